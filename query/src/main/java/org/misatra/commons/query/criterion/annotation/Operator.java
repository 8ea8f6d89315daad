/*
 * Each constant fixes the SQL comparison word that getSql() returns, such as "=" for eq.
 */
package org.misatra.commons.query.criterion.annotation;

/**
 * 条件运算符，getSql() 为列名与 ? 之间的 SQL
 */
public enum Operator {

	eq("="), like("like"), ilike("ilike");

	private final String sql;

	private Operator(String sql) {
		this.sql = sql;
	}

	public String getSql() {
		return sql;
	}

}
