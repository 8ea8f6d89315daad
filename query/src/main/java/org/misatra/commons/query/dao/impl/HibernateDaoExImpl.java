/*
 * Concrete DAO that runs native SQL, HQL, Criteria and query-by-example against the inherited
 * session. Finders all end in the base list or in findByCriteria, and the getFirst variants fetch
 * the window (0, 1) and take element 0. Count variants turn the query into a count(*) or rowCount
 * form and convert the single value with toBigInteger, and the hasRecord methods compare that
 * count to zero. The Page-based finders use the Page as both input and output: they count if
 * asked, store totals, adjust the page offset, fetch one page and write back its size and record
 * offset.
 */
package org.misatra.commons.query.dao.impl;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.LockOptions;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Projections;
import org.misatra.commons.query.criterion.DetachedCriteriaEx;
import org.misatra.commons.query.criterion.Page;
import org.misatra.commons.query.criterion.annotation.view.ViewCondition;
import org.springframework.util.Assert;

public class HibernateDaoExImpl extends AbstractHibernateDaoEx {

	public HibernateDaoExImpl(Session session) {
		super(session);
	}

	@Override
	public int executeUpdateBySql(String sql, Object... params) {
		Query q = session.createSQLQuery(sql);
		return executeUpdate(q, params);
	}

	@Override
	public int executeUpdate(String hql, Object... params) {
		Query q = session.createQuery(hql);
		return executeUpdate(q, params);
	}

	@Override
	public Object getFirstBySql(String sql, Object... params) {
		// The window (0, 1) fetches at most one row.
		@SuppressWarnings("rawtypes")
		List l = findBySqlWithRange(sql, 0, 1, params);
		return getFirstValue(l);
	}

	@Override
	public List<?> findBySql(String sql, Object... params) {
		// -1 for both bounds leaves the start and limit unset, so every row is returned.
		return findBySqlWithRange(sql, -1, -1, params);
	}

	@Override
	public List<?> findByViewCondition(ViewCondition vc, Page page) {
		// genSql yields the SQL text and its positional values, which go straight to the paged
		// finder.
		ViewCondition.Sql sql = vc.genSql();
		return this.findBySql(page, sql.sqlStr, sql.params);
	}

	@Override
	public List<?> findBySql(Page page, String sql, Object... params) {

		// Capacity is the divisor for the page count, so it must be positive when counting.
		int c = page.getCapacity();
		int recAmt = 0;
		int pageAmt = 0;

		if (page.isCount()) {
			BigInteger big = this.countBySql(sql, params);
			// Totals are kept as int, so a count above Integer.MAX_VALUE is rejected before
			// intValue would truncate it.
			if (big.compareTo(BigInteger.valueOf(Integer.MAX_VALUE)) > 0) {
				throw new RuntimeException("BigInteger[" + big
						+ "] bigger than Long.MAX_VALUE(" + Integer.MAX_VALUE
						+ ").");
			}
			recAmt = big.intValue();
			// Ceiling division: 25 records at capacity 10 gives (25+9)/10 = 3 pages, and 0 records
			// gives 0 pages.
			pageAmt = (recAmt + c - 1) / c;
		}

		// Without a count, pageAmt stays 0, so any offset of 0 or more takes the past-the-end
		// branch below. Without autoFix that branch returns an empty list; with autoFix the offset
		// is kept and the page is fetched.
		page.setRecAmt(recAmt);
		page.setPageAmt(pageAmt);

		// With a negative offset and no autoFix, nothing is fetched and the record offset is still
		// reported, e.g. -2 * 10 = -20.
		if (page.getPageOffset() < 0) {
			if (page.isAutoFix()) {
				page.setPageOffset(0);
			} else {
				page.setSize(0);
				page.setRecOffset(page.getPageOffset() * page.getCapacity());
				return new ArrayList<>(0);
			}
		} else if (page.getPageOffset() >= pageAmt) {
			if (!page.isAutoFix()) {
				page.setSize(0);
				page.setRecOffset(page.getPageOffset() * c);
				return new ArrayList<>(0);
			} else if (page.isCount()) {
				// With autoFix and a count, an offset past the end is moved back to the last page,
				// pageAmt - 1, or to page 0 when nothing matches.
				page.setPageOffset(Math.max(pageAmt - 1, 0));
			}
		}

		// Page 2 at capacity 10 asks for rows from firstResult 20 with maxResults 10.
		int offset = page.getPageOffset() * c;
		page.setRecOffset(offset);
		List<?> l = findBySqlWithRange(sql, offset, c, params);

		// The size is the rows actually returned, so it can be below capacity on the last page.
		page.setSize(l.size());
		return l;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List findBySqlWithRange(String sql, int firstResult,
			int maxResults, Object... values) {
		SQLQuery q = session.createSQLQuery(sql);
		System.out.println(q.getNamedParameters());
		return list(q, firstResult, maxResults, values);
	}

	@Override
	public BigInteger countBySql(String sql, Object... params) {
		// Wrapping the query as a derived table counts its rows whatever its select list, grouping
		// or ordering, e.g. "select id from t" becomes "select count(*) from ( select id from t )
		// as total".
		sql = "select count(*) from ( " + sql + " ) as total";
		Object obj = getFirstBySql(sql, params);
		return toBigInteger(obj);
	}

	@Override
	public Object getFirst(String hql, Object... params) {
		@SuppressWarnings("rawtypes")
		List l = findWithRange(hql, 0, 1, params);
		return getFirstValue(l);
	}

	@Override
	public BigInteger count(String hql, Object... params) {

		hql = hql.trim();

		// HQL starting with "from " only needs a select count(*) prefix. Anything else has its
		// select clause replaced by count(*), as HQL allows no subquery in the from clause.
		if (StringUtils.startsWithIgnoreCase(hql, "from ")) {
			hql = "select count(*) " + hql;
		} else {
			// "select a.name from A a where x" becomes "select count(*) from A a where x". If the
			// text has no " from ", the index is -1 and substring throws.
			hql = "select count(*)" + hql.substring(StringUtils.indexOfIgnoreCase(hql, " from "));
		}

		Object obj = getFirst(hql, params);
		return toBigInteger(obj);
	}

	@Override
	public List<?> findWithRange(String hql, int firstResult, int maxResults,
			Object... params) {
		Query q = session.createQuery(hql);
		return list(q, firstResult, maxResults, params);
	}

	@Override
	public List<?> find(String hql, Object... params) {
		Query q = session.createQuery(hql);
		// A firstResult of 0 sets the start explicitly; -1 sets no limit.
		return list(q, 0, -1, params);
	}

	@Override
	public Object getFirstByDetachedCriteria(DetachedCriteria criteria) {
		@SuppressWarnings("rawtypes")
		List l = findByDetachedCriteria(criteria, 0, 1);
		return getFirstValue(l);
	}

	@Override
	public List findByDetachedCriteria(final DetachedCriteria criteria,
			final int firstResult, final int maxResults) {
		Assert.notNull(criteria, "DetachedCriteria must not be null");
		// Binds the detached criteria to this session so it can run.
		Criteria executableCriteria = criteria.getExecutableCriteria(session);
		return findByCriteria(executableCriteria, firstResult, maxResults);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List findByCriteria(Criteria criteria, int firstResult,
			int maxResults) {
		Assert.notNull(criteria, "Criteria must not be null");
		if (firstResult >= 0) {
			criteria.setFirstResult(firstResult);
		}
		if (maxResults > 0) {
			criteria.setMaxResults(maxResults);
		}

		return criteria.list();
	}

	@Override
	public BigInteger count(DetachedCriteria criteria) {
		// setProjection changes the caller's DetachedCriteria itself, so after this call it stays
		// a rowCount query.
		criteria.setProjection(Projections.rowCount());
		Object obj = getFirstByDetachedCriteria(criteria);
		return toBigInteger(obj);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getFirstOneByExample(T exampleEntity) {
		@SuppressWarnings("rawtypes")
		List l = findByExample(exampleEntity, 0, 1);
		return (T) getFirstValue(l);
	}

	@Override
	public <T> List<T> findByExample(T exampleEntity) {
		// A null entity name makes the criteria come from the example's runtime class.
		return findByExample(null, exampleEntity, -1, -1);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List findByExample(String entityName, Object exampleEntity) {
		return findByExample(entityName, exampleEntity, -1, -1);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List findByExample(Object exampleEntity, int firstResult,
			int maxResults) {
		return findByExample(null, exampleEntity, firstResult, maxResults);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public List findByExample(String entityName, Object exampleEntity,
			int firstResult, int maxResults) {
		Assert.notNull(exampleEntity, "Example entity must not be null");
		Criteria executableCriteria = (entityName != null ? session
				.createCriteria(entityName) : session.createCriteria(exampleEntity
				.getClass()));
		// Example.create matches on the example's property values, and by default it skips
		// properties that are null.
		executableCriteria.add(Example.create(exampleEntity));
		return findByCriteria(executableCriteria, firstResult, maxResults);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public BigInteger countByExample(String entityName, Object exampleEntity) {
		Assert.notNull(exampleEntity, "Example entity must not be null");

		Criteria cri = (entityName != null ? session
				.createCriteria(entityName) : session.createCriteria(exampleEntity
				.getClass()));
		cri.add(Example.create(exampleEntity));
		// The rowCount projection reduces the result to one count value, which is then read as the
		// first element.
		cri.setProjection(Projections.rowCount());

		List l = cri.list();
		Object obj = getFirstValue(l);
		return toBigInteger(obj);
	}

	@Override
	public Object getFirstOneByCriteriaEx(DetachedCriteriaEx criteriaEx) {
		@SuppressWarnings("rawtypes")
		List l = findByDetachedCriteria(criteriaEx.getDetachedCriteria(), 0, 1);
		return getFirstValue(l);
	}

	@Override
	public Object getFirstOneByCriteriaExWithoutOrders(DetachedCriteriaEx criteriaEx) {
		@SuppressWarnings("rawtypes")
		List l = findByDetachedCriteria(criteriaEx.getDetachedCriteriaWithoutOrders(), 0, 1);
		return getFirstValue(l);
	}

	@Override
	public List<?> findByCriteriaEx(DetachedCriteriaEx criteriaEx) {
		return findByDetachedCriteria(criteriaEx.getDetachedCriteria(), -1, -1);
	}

	@Override
	public List<?> findByCriteriaEx(DetachedCriteriaEx criteriaEx,
			int firstResult, int maxResults) {
		return findByDetachedCriteria(criteriaEx.getDetachedCriteria(),
				firstResult, maxResults);
	}

	@Override
	public List<?> findByCriteriaEx(DetachedCriteriaEx criteriaEx, Page page) {


		// Same paging flow as the SQL page finder, except that counting goes through
		// count(DetachedCriteriaEx).
		int c = page.getCapacity();
		int recAmt = 0;
		int pageAmt = 0;

		if (page.isCount()) {
			BigInteger big = this.count(criteriaEx);

			if (big.compareTo(BigInteger.valueOf(Integer.MAX_VALUE)) > 0) {
				throw new RuntimeException("BigInteger[" + big
						+ "] bigger than Long.MAX_VALUE(" + Integer.MAX_VALUE
						+ ").");
			}
			recAmt = big.intValue();
			pageAmt = (recAmt + c - 1) / c;
		}

		page.setRecAmt(recAmt);
		page.setPageAmt(pageAmt);

		if (page.getPageOffset() < 0) {
			if (page.isAutoFix()) {
				page.setPageOffset(0);
			} else {
				page.setSize(0);
				page.setRecOffset(page.getPageOffset() * page.getCapacity());
				return new ArrayList<>(0);
			}
		} else if (page.getPageOffset() >= pageAmt) {
			if (!page.isAutoFix()) {
				page.setSize(0);
				page.setRecOffset(page.getPageOffset() * c);
				return new ArrayList<>(0);
			} else if (page.isCount()) {
				page.setPageOffset(Math.max(pageAmt - 1, 0));
			}
		}

		int offset = page.getPageOffset() * c;
		page.setRecOffset(offset);
		// The page itself is read with the ordered criteria, so its rows follow the orders.
		List<?> l = findByDetachedCriteria(criteriaEx.getDetachedCriteria(), offset,
				c);

		page.setSize(l.size());
		return l;
	}

	@Override
	public BigInteger count(DetachedCriteriaEx criteriaEx) {
		// Counts with the order-free criteria, since ordering does not change a row count.
		return count(criteriaEx.getDetachedCriteriaWithoutOrders());
	}

	@Override
	public void deleteById(String entityName, Serializable id) {
		// LockOptions.UPGRADE loads the row under a pessimistic write lock for the rest of the
		// transaction; an unknown id deletes nothing.
		Object entity = session.get(entityName, id, LockOptions.UPGRADE);
		if (entity != null) {
			session.delete(entityName, entity);
		}
	}

	@Override
	public void deleteById(Class<?> entityClass, Serializable id) {
		Object entity = this.session.get(entityClass, id, LockOptions.UPGRADE);
		if (entity != null) {
			session.delete(entity);
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List findByCriteria(Criteria criteria) {
		// Start 0 and no row limit, so every matching row is returned.
		return findByCriteria(criteria, 0, -1);
	}

	@Override
	public <T> List<T> find(Class<T> entityClass) {
		DetachedCriteria c = DetachedCriteria.forClass(entityClass);
		return (List<T>) findByDetachedCriteria(c, 0, -1);
	}

	@Override
	public void saveList(List<?> list) {
		// Saves each element in list order through the shared session.
		for (Object o : list) {
			session.save(o);
		}
	}

	@Override
	public boolean hasRecordByExample(Object example) {
		BigInteger n = this.countByExample(null, example);
		// True when at least one row matches; a null count result has already become zero.
		return n.compareTo(BigInteger.ZERO) > 0;
	}

	@Override
	public boolean hasRecord(String hql, Object... params) {
		BigInteger n = this.count(hql, params);
		return n.compareTo(BigInteger.ZERO) > 0;
	}

	@Override
	public boolean hasRecordBySql(String sql, Object... params) {
		BigInteger n = this.countBySql(sql, params);
		return n.compareTo(BigInteger.ZERO) > 0;
	}

	@Override
	public boolean hasRecordByCriteriaEx(DetachedCriteriaEx criteriaEx) {
		BigInteger n = this.count(criteriaEx);
		return n.compareTo(BigInteger.ZERO) > 0;
	}

}
