/*
 * Field annotation that ViewCondition turns into one "column operator ?" term for each annotated
 * field whose value is non-null. operator defaults to eq, and likeMatchMode is read only when
 * operator is like or ilike.
 */
package org.misatra.commons.query.criterion.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.misatra.commons.query.criterion.annotation.LikeMatchMode;
import org.misatra.commons.query.criterion.annotation.Operator;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewColumnCondition {


	public String column();

	public Operator operator() default Operator.eq;
	/**
	 * 如需使用like查询
	 */
	public LikeMatchMode likeMatchMode() default LikeMatchMode.exact;


}
