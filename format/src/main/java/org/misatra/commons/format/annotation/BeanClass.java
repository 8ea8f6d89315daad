package org.misatra.commons.format.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * bean类注解定义<br>
 * <br>
 * 定义在 实体类 上 <br>
 * <br>
 * 使用只是为了缓存类中的字段
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BeanClass {

}
