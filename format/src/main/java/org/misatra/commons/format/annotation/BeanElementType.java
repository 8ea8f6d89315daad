package org.misatra.commons.format.annotation;

/**
 * Value types a field element can take. auto is resolved from the field's declared type by the
 * codec factory; classType and classField also use BeanElement.clz.
 */
public enum BeanElementType {
    /**
     * 未定义，将由系统自动匹配
     */
    auto,
    /**
     * 字符串
     */
    string,
    /**
     * 整数
     */
    integer,
    /**
     * 长整数
     */
    longInteger, 
    /**
     * 小数
     */
    decimal, 
    /**
     * 大数
     */
    bigDecimal,
    /**
     * 日期
     */
    date, 
    /**
     * 时间
     */
    datetime, 
    /**
     * 对象
     */
    classType, 
    /**
     * 对象字段
     */
    classField,
    /**
     * list
     */
    list,
    /**
     * Enum
     */
    enumType,
}
