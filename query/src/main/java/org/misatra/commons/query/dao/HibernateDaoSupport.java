package org.misatra.commons.query.dao;

import org.hibernate.SessionFactory;
import org.misatra.commons.query.dao.impl.HibernateDaoExImpl;

/**
 * Holds the SessionFactory; each call works on the factory's current session.
 */
public abstract class HibernateDaoSupport {

	private SessionFactory sessionFactory;

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	public HibernateDaoEx getHibernateDaoEx() {
		return new HibernateDaoExImpl(sessionFactory.getCurrentSession());
	}

}
