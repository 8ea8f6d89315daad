package org.misatra.commons.format.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * bean字段注解定义<br>
 * <br>
 * 定义在 字段 上 <br>
 * <br>
 * 需要定义在每个字段上 <br>
 * 比较重要
 * 
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BeanField {

	/**
	 * Marks a field as unindexed: such fields are ordered by name and placed after all indexed
	 * fields.
	 */
	int NO_INDEX = -1;
	
	/**
	 * 字段名称，为空时使用字段名
	 */
	String name() default "";
	
	/**
	 * 首字符是否大写
	 */
	boolean firstLetterUpper() default false;
	
	/**
	 * 字段排序（未定义时按名称排在有序号的字段之后）
	 */
	int index() default NO_INDEX;
	
	/**
	 * 字段的元素
	 */
	BeanElement element() default @BeanElement();
	
    /**
     * 集合类字段中子元素的定义
     */
    BeanElement subElement() default @BeanElement();

	
}
