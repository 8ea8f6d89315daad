/*
 * Type annotation read by ViewCondition.genSql: value is the base query text, and a non-empty
 * orderBy appends an order by clause.
 */
package org.misatra.commons.query.criterion.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 声明式地生成view的查询语句
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewClass {

	String value();
	
	String orderBy() default "";
	
}
