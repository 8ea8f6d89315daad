/*
 * Abstract base for entity DAOs. It resolves T from the subclass's generic superclass when an
 * instance is built. Every query goes to the HibernateDaoEx returned by the inherited
 * getHibernateDaoEx(). save, update, delete, evict and get call that object's Session directly
 * instead. The class holds no state apart from entityClass, so concurrent use depends only on the
 * helper and the Session it returns.
 */
package org.misatra.commons.query.dao;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.misatra.commons.query.criterion.DetachedCriteriaEx;
import org.misatra.commons.query.criterion.Page;
import org.misatra.commons.query.utils.ReflectionUtils;

public abstract class GenericHibernateDaoSupport<T> extends HibernateDaoSupport implements GenericHibernateDao<T> {
	/**
	 * Resolved from getClass() at construction, so it names T only when a concrete subclass binds
	 * T in its extends clause. What it holds for a subclass that leaves T unbound is decided by
	 * ReflectionUtils. find(), deleteById and get depend on it.
	 */
	public final Class<T> entityClass = ReflectionUtils.getSuperClassGenricType(getClass());

	public void saveList(List<T> entities) {
		getHibernateDaoEx().saveList(entities);
	}

	public List<T> find(String hql, Object... args) {
		return getHibernateDaoEx().find(hql,args);
	}
	
	/**
	 * The (T) casts and raw-List returns are unchecked. A result of another type fails only where
	 * the caller first uses it as T.
	 */
	public T getFirst(String hql, Object... args){
		return (T) getHibernateDaoEx().getFirst(hql,args);
	}
	
	public BigInteger count(String hql, Object... args) {
		return getHibernateDaoEx().count(hql,args);
	}

	public List<T> findWithRange(String hql, int startIndex, int endIndex, Object... args) {
		return getHibernateDaoEx().findWithRange(hql, startIndex, endIndex, args);
	}
	
	public T getFirstByDetachedCriteria(DetachedCriteria detachedCriteria){
		return (T) getHibernateDaoEx().getFirstByDetachedCriteria(detachedCriteria);
	}
	
	public List<T> findByDetachedCriteria(DetachedCriteria detachedCriteria, int firstResult,int maxResults) {
		return getHibernateDaoEx().findByDetachedCriteria(detachedCriteria,firstResult,maxResults);
	}
	
	public List<T> findByCriteria(Criteria criteria) {
		return getHibernateDaoEx().findByCriteria(criteria);
	}
	
	/**
	 * Uses entityClass as the whole query, so it returns every persisted row of T that the
	 * helper's find(Class) yields.
	 */
	public List<T> find(){
		return getHibernateDaoEx().find(entityClass);
	}

	public List<T> findByCriteria(final Criteria criteria,final int firstResult,final int maxResults) {
		return getHibernateDaoEx().findByCriteria(criteria,firstResult,maxResults);
	}

	public BigInteger count(DetachedCriteria detachedCriteria) {
		return getHibernateDaoEx().count(detachedCriteria);
	}

	public T getFirstOneByExample(T exampleEntity) {
		return getHibernateDaoEx().getFirstOneByExample(exampleEntity);
	}

	public List<T> findByExample(T exampleEntity){
		return getHibernateDaoEx().findByExample(exampleEntity);
	}
	
	/**
	 * entityName is not checked against T, so the list may hold objects of another mapped type
	 * despite its List<T> signature.
	 */
	public List<T> findByExample(String entityName, Object exampleEntity){
		return getHibernateDaoEx().findByExample(entityName, exampleEntity);
	}

	public List<T> findByExample(T exampleEntity,int firstResult,int maxResults){
		return getHibernateDaoEx().findByExample(exampleEntity,firstResult,maxResults);
	}

	public BigInteger countByExample(String entityName, Object exampleEntity) {
		return getHibernateDaoEx().countByExample(entityName, exampleEntity);
	}
	
	public T getFirstOneByCriteriaEx(DetachedCriteriaEx criteriaEx) {
		return (T) getHibernateDaoEx().getFirstOneByCriteriaEx(criteriaEx);
	}
	
	public T getFirstOneByCriteriaExWithoutOrders(DetachedCriteriaEx criteriaEx) {
		return (T) getHibernateDaoEx().getFirstOneByCriteriaExWithoutOrders(criteriaEx);
	}
	
	public List<T> findByCriteriaEx(DetachedCriteriaEx criteriaEx) {
		return getHibernateDaoEx().findByCriteriaEx(criteriaEx);
	}

	public List<T> findByCriteriaEx(final DetachedCriteriaEx criteriaEx,final int firstResult,final int maxResults) {
		return getHibernateDaoEx().findByCriteriaEx(criteriaEx,firstResult,maxResults);
	}

	public List<T> findByCriteriaEx(final DetachedCriteriaEx criteriaEx,final Page page){
		return getHibernateDaoEx().findByCriteriaEx(criteriaEx,page);
	}

	public BigInteger count(DetachedCriteriaEx criteriaEx) {
		return getHibernateDaoEx().count(criteriaEx);
		
	}
	
	/**
	 * Deletes through the helper's Class-based overload with the resolved entityClass, not the
	 * entity-name overload.
	 */
	public void deleteById(Serializable pk) {
		getHibernateDaoEx().deleteById(entityClass, pk);
	}
	
	/**
	 * Writes go straight to the Session and are not flushed or committed here. When they reach the
	 * database depends on the session and transaction that getSession() supplies.
	 */
	public void save(T entity) {
		getHibernateDaoEx().getSession().save(entity);
	}
	
	public void update(T entity) {
		getHibernateDaoEx().getSession().update(entity);
	}
	
	public void delete(T entity) {
		getHibernateDaoEx().getSession().delete(entity);
	}
	
	public void evict(T entity) {
		getHibernateDaoEx().getSession().evict(entity);
	}
	
	public T get(Serializable pk) {
		// Hibernate's Session.get returns null when no row has that id, so callers must handle
		// null instead of an exception.
		return (T) getHibernateDaoEx().getSession().get(entityClass, pk);
	}
}
