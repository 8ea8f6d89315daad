/*
 * Untyped data-access contract over a Hibernate Session. It offers native SQL and HQL queries and
 * updates with positional varargs, Criteria, DetachedCriteria and DetachedCriteriaEx queries,
 * query-by-example, BigInteger counts, deletes by entity name or class, and boolean existence
 * checks. Most results are raw List or Object, so typed callers such as GenericHibernateDaoSupport
 * cast them to the entity type. Apart from the Class-based find, nothing here ties a call to one
 * entity type.
 */
package org.misatra.commons.query.dao;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.misatra.commons.query.criterion.DetachedCriteriaEx;
import org.misatra.commons.query.criterion.Page;
import org.misatra.commons.query.criterion.annotation.view.ViewCondition;

public interface HibernateDaoEx {
	/**
	 * GenericHibernateDaoSupport uses this Session for save, update, delete, evict and get,
	 * bypassing the query methods below.
	 */
	public Session getSession();

	public void saveList(List<?> entitys);

	public int executeUpdateBySql(String sql, Object... value);
	
	public int executeUpdate(String hql, Object... value);
	
	public Object getFirstBySql(final String sql, final Object... args);
	
	/**
	 * Raw List: the element type depends on the SQL's select list, not on a mapped entity.
	 */
	public List findBySql(final String sql, final Object... args);
	
	public List<?> findBySql(final Page page, final String sql, final Object... args);

	/**
	 * No SQL string is passed here, because the ViewCondition builds its own query text and
	 * parameters through genSql.
	 */
	public List<?> findByViewCondition(final ViewCondition viewCondition, final Page page);

	public List find(String hql, Object... params);

	public List findBySqlWithRange(final String sql, final int startIndex, final int endIndex,final Object... args);
	
	public BigInteger countBySql(final String sql, final Object... args);
	
	public Object getFirst(String hql, Object... params);
	
	public BigInteger count(String hql, Object... params);

	public List findWithRange(String hql, int startIndex, int endIndex, Object... params);

	public Object getFirstByDetachedCriteria(final DetachedCriteria detachedCriteria);
	
	public List findByDetachedCriteria(final DetachedCriteria detachedCriteria, final int firstResult,final int maxResults);

	public List findByCriteria(Criteria criteria);

	/**
	 * The class literal types the returned list, which is how GenericHibernateDaoSupport.find()
	 * gets a List<T> without a cast.
	 */
	public <T> List<T> find(Class<T> clazz);
	
	public List findByCriteria(final Criteria criteria,final int firstResult,final int maxResults);

	public BigInteger count(final DetachedCriteria detachedCriteria);

	public <T> T getFirstOneByExample(final T exampleEntity);
	
	public <T> List<T> findByExample(final T exampleEntity);

	public List findByExample(String entityName, final Object exampleEntity);
	
	public List findByExample(final Object exampleEntity,final int firstResult,final int maxResults);
	
	/**
	 * Entity-name overloads let an untyped example object target a mapped entity named by string.
	 */
	public List findByExample(final String entityName,final Object exampleEntity,final int firstResult,final int maxResults);
	
	public BigInteger countByExample(final String entityName, final Object exampleEntity);
	
	public Object getFirstOneByCriteriaEx(final DetachedCriteriaEx criteriaEx);
	
	public Object getFirstOneByCriteriaExWithoutOrders(final DetachedCriteriaEx criteriaEx);
	
	public List findByCriteriaEx(DetachedCriteriaEx criteriaEx);
	
	public List findByCriteriaEx(final DetachedCriteriaEx criteriaEx,final int firstResult,final int maxResults);

	public List findByCriteriaEx(final DetachedCriteriaEx criteriaEx,Page page);
	
	public  BigInteger count(final DetachedCriteriaEx criteriaEx);


	public void deleteById(String entityName, Serializable pk);

	/**
	 * Two ways to name the entity for a delete by id: by mapped entity name or by Class.
	 */
	public void deleteById(Class<?> classType, Serializable pk);

	/**
	 * The hasRecord variants answer a yes-or-no question for each query style above: example, HQL,
	 * native SQL and DetachedCriteriaEx.
	 */
	public boolean hasRecordByExample(final Object exampleEntity);

	public boolean hasRecord(String hql, Object... params);

	public boolean hasRecordBySql(final String sql, final Object... args);

	public boolean hasRecordByCriteriaEx(final DetachedCriteriaEx criteriaEx);
}
