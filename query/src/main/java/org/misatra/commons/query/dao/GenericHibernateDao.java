/*
 * Typed contract for data access on one entity type T. It covers CRUD by entity and by
 * Serializable id, HQL with positional arguments, Criteria and DetachedCriteria, query-by-example,
 * DetachedCriteriaEx with offset or Page paging, and counts returned as BigInteger.
 * GenericHibernateDaoSupport implements it by forwarding to HibernateDaoEx and to that object's
 * Session.
 */
package org.misatra.commons.query.dao;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.misatra.commons.query.criterion.DetachedCriteriaEx;
import org.misatra.commons.query.criterion.Page;

public interface GenericHibernateDao<T> {
	public void save(T entity);

	public void update(T entity);

	public void delete(T entity);

	public void saveList(List<T> entitys);

	public void evict(T entity);
	
	public void deleteById(Serializable pk);
	
	public T get(Serializable pk);

	/**
	 * Varargs arguments are passed on in order as the query's positional parameters.
	 */
	public List<T> find(String hql, Object... args);
	
	public T getFirst(String hql, Object... args);
	
	public BigInteger count(String hql, Object... args);

	public List<T> findWithRange(String hql, int startIndex, int endIndex, Object... args);
	
	public T getFirstByDetachedCriteria(DetachedCriteria detachedCriteria);
	
	public List<T> findByDetachedCriteria(DetachedCriteria detachedCriteria, int firstResult,int maxResults);

	public List<T> findByCriteria(Criteria criteria);

	/**
	 * Takes no filter. The support class answers it by passing its resolved entity class to
	 * HibernateDaoEx.find.
	 */
	public List<T> find();
	
	public List<T> findByCriteria(final Criteria criteria,final int firstResult,final int maxResults);

	public BigInteger count(DetachedCriteria detachedCriteria);
	
	public T getFirstOneByExample(T exampleEntity);
	
	public List<T> findByExample(T exampleEntity);

	/**
	 * The entity-name variants take an untyped example, so the entity to query is named by string
	 * rather than fixed by T.
	 */
	public List<T> findByExample(String entityName, Object exampleEntity);

	public List<T> findByExample(T exampleEntity,int firstResult,int maxResults);

	public BigInteger countByExample(String entityName, Object exampleEntity);

	public T getFirstOneByCriteriaEx(DetachedCriteriaEx criteriaEx);

	public T getFirstOneByCriteriaExWithoutOrders(DetachedCriteriaEx criteriaEx);

	public List<T> findByCriteriaEx(DetachedCriteriaEx criteriaEx);

	public List<T> findByCriteriaEx(final DetachedCriteriaEx criteriaEx,final int firstResult,final int maxResults);

	/**
	 * The Page variant puts paging into one Page object instead of separate firstResult and
	 * maxResults ints.
	 */
	public List<T> findByCriteriaEx(final DetachedCriteriaEx criteriaEx,final Page page);

	public BigInteger count(DetachedCriteriaEx criteriaEx);

	
}
