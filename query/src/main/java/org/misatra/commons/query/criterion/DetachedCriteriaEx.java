package org.misatra.commons.query.criterion;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;

/**
 * Keeps the entity class, criteria and orders apart and builds a new DetachedCriteria on each
 * call, so a count can drop the orders and its projection never reaches a later list.
 */
public class DetachedCriteriaEx {

	private final Class<?> entityClass;
	private final List<Criterion> criterions = new ArrayList<>();
	private final List<Order> orders = new ArrayList<>();

	public DetachedCriteriaEx(Class<?> entityClass) {
		this.entityClass = entityClass;
	}

	public DetachedCriteriaEx add(Criterion criterion) {
		criterions.add(criterion);
		return this;
	}

	public DetachedCriteriaEx addOrder(Order order) {
		orders.add(order);
		return this;
	}

	public DetachedCriteria getDetachedCriteria() {
		DetachedCriteria dc = getDetachedCriteriaWithoutOrders();
		for (Order order : orders) {
			dc.addOrder(order);
		}
		return dc;
	}

	public DetachedCriteria getDetachedCriteriaWithoutOrders() {
		DetachedCriteria dc = DetachedCriteria.forClass(entityClass);
		for (Criterion criterion : criterions) {
			dc.add(criterion);
		}
		return dc;
	}

}
