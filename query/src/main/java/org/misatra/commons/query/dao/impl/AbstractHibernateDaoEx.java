/*
 * Base for DAOs over one Hibernate Session that binds varargs values to positional parameters in
 * order from index 0, optionally applies a row window, and runs the query. Subclasses build
 * queries from the shared session and pass them to executeUpdate or list. They then reduce the
 * results with getFirstValue and toBigInteger.
 */
package org.misatra.commons.query.dao.impl;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.misatra.commons.query.dao.HibernateDaoEx;

public abstract class AbstractHibernateDaoEx implements HibernateDaoEx {

	/**
	 * Set once in the constructor; every query the subclasses build comes from this session.
	 */
	protected final Session session;

	public AbstractHibernateDaoEx(Session session) {
		this.session = session;
	}

	public Session getSession() {
		return this.session;
	}

	/**
	 * Binds params[i] to positional index i; a null array binds nothing.
	 */
	private void setParams(Query q, Object... params) {

		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				q.setParameter(i, params[i]);
			}
		}
	}

	protected int executeUpdate(Query q, Object... params) {
		setParams(q, params);
		return q.executeUpdate();
	}

	@SuppressWarnings("rawtypes")
	protected List list(Query q, int firstResult, int maxResults,
			Object... params) {

		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				q.setParameter(i, params[i]);
			}
		}

		// A negative firstResult leaves the start unset and a maxResults of zero or less means no
		// limit, so list(q, -1, -1) returns every row.
		if (firstResult >= 0) {
			q.setFirstResult(firstResult);
		}

		if (maxResults > 0) {
			q.setMaxResults(maxResults);
		}

		return q.list();
	}

	/**
	 * 转换结果到 BigInteger
	 * 
	 * @param obj
	 * @return
	 */
	protected BigInteger toBigInteger(Object obj) {
		// A null result maps to zero, so a count query that returned no row reads as 0.
		if (null == obj) {
			return BigInteger.ZERO;
		}
		if (obj instanceof Number) {
			if (obj instanceof BigInteger) {
				return (BigInteger) obj;
			} else if (obj instanceof Long) {
				return BigInteger.valueOf((Long) obj);
			} else if (obj instanceof Integer) {
				return BigInteger.valueOf((Integer) obj);
			} else if (obj instanceof BigDecimal) {
				BigDecimal bd = (BigDecimal) obj;
				// longValueExact throws ArithmeticException for a fractional value such as 2.5 or
				// one beyond long range; other Number types such as Double fall through to the
				// exception below.
				return BigInteger.valueOf(bd.longValueExact());
			}
		}

		throw new RuntimeException("the class [" + obj.getClass()
				+ "] can not cast to " + BigInteger.class);
	}

	/**
	 * 获取结果列表的首个结果
	 * @param l
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	protected Object getFirstValue(List l) {
		// A null or empty list both give null, which toBigInteger then reads as zero.
		if(null == l){
			return null;
		}
		return l.isEmpty() ? null : l.get(0);
	}
}
