/*
 * Type-level annotation holding one Class value; RUNTIME retention lets reflection read it from
 * the annotated class while the program runs.
 */
package org.misatra.commons.query.criterion.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解，使用CriteriaBean类上，指明Criteria所对应的Entity类型
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CriteriaClass {

	Class<?> value();

}
