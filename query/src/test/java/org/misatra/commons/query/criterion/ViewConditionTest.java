/*
 * Expects genSql to append one "column operator ?" clause for each non-null annotated field,
 * joined with and, followed by the class's order by. The bound values are collected alongside,
 * with like values given % according to their match mode.
 */
package org.misatra.commons.query.criterion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.misatra.commons.query.criterion.annotation.LikeMatchMode;
import org.misatra.commons.query.criterion.annotation.Operator;
import org.misatra.commons.query.criterion.annotation.view.ViewClass;
import org.misatra.commons.query.criterion.annotation.view.ViewColumnCondition;
import org.misatra.commons.query.criterion.annotation.view.ViewCondition;

public class ViewConditionTest {

	/**
	 * orderBy always goes last, after every condition.
	 */
	@ViewClass(value = "select * from Person", orderBy = "age desc")
	static class PersonView extends ViewCondition {
		@ViewColumnCondition(column = "name", operator = Operator.like, likeMatchMode = LikeMatchMode.start)
		String start;
		@ViewColumnCondition(column = "age")
		Integer age;
		@ViewColumnCondition(column = "name", operator = Operator.ilike, likeMatchMode = LikeMatchMode.end)
		String end;
		@ViewColumnCondition(column = "name", operator = Operator.like, likeMatchMode = LikeMatchMode.anywhere)
		String anywhere;
		/**
		 * With no likeMatchMode given, the value "d" gets no %, the same as exact.
		 */
		@ViewColumnCondition(column = "name", operator = Operator.like)
		String exact;
		/**
		 * Unannotated, so this field is ignored even though it is non-null.
		 */
		String notAColumn = "x";
	}

	@ViewClass("select * from Person where age > 0")
	static class AdultView extends ViewCondition {
		@ViewColumnCondition(column = "age")
		Integer age = 30;
	}

	@Test
	public void genSql() {
		PersonView v = new PersonView();
		// With every field null there is no where, only the base SQL and the order by.
		assertEquals("select * from Person order by age desc", v.genSql().sqlStr);
		v.start = "a";
		v.age = 30;
		v.end = "b";
		v.anywhere = "c";
		v.exact = "d";
		ViewCondition.Sql sql = v.genSql();
		// Clauses follow field declaration order, and each ? matches the params entry at the same
		// position.
		assertEquals("select * from Person where name like ? and age = ? and name ilike ? and name like ?"
				+ " and name like ? order by age desc", sql.sqlStr);
		// start gives a%, end gives %b and anywhere gives %c%, while the Integer is passed as it
		// is.
		assertArrayEquals(new Object[] { "a%", 30, "%b", "%c%", "d" }, sql.params);
	}

	@Test
	public void joinsWithAndAfterExistingWhere() {
		ViewCondition.Sql sql = new AdultView().genSql();
		// The base SQL already has a where, so the condition joins with and instead of opening a
		// new where.
		assertEquals("select * from Person where age > 0 and age = ?", sql.sqlStr);
		assertArrayEquals(new Object[] { 30 }, sql.params);
	}
}
