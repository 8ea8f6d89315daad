package org.misatra.commons.format.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * bean字段元素注解定义<br>
 * <br>
 * 在 BeanField 中使用，描述字段的元素
 * 
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface BeanElement {
    /**
     * 当前元素最大长度
     */
    int maxLen() default -1;

    /**
     * 当前元素最小长度
     */
    int minLen() default 0;

    /**
     * 当前元素是否检查长度
     */
    boolean checkLen() default false;

    /**
     * 当前元素是否可为空
     */
    boolean nullable() default true;

    /**
     * 当前元素的格式化模式
     */
    String pattern() default "";

    /**
     * 当前元素类型 <br>
     * 除非必需使用 否则使用auto识别
     */
    BeanElementType type() default BeanElementType.auto;
    
    /**
     * 当前元素的类型 当type为 classType classField时设置的自定义类 <br>
     * 若type不是 classType 或 classField时 这个的定义无意义
     */
    Class<?> clz() default Object.class;
}
