/*
 * Reads a class's generic superclass argument through reflection.
 */
package org.misatra.commons.query.utils;

import java.lang.reflect.ParameterizedType;

public class ReflectionUtils {

	/**
	 * 父类声明的第一个泛型参数，如 class A extends B<C> 取得 C
	 */
	@SuppressWarnings("unchecked")
	public static <T> Class<T> getSuperClassGenricType(Class<?> clazz) {
		// The direct superclass must be parameterized and its first argument a plain class, or a
		// cast throws.
		ParameterizedType type = (ParameterizedType) clazz.getGenericSuperclass();
		return (Class<T>) type.getActualTypeArguments()[0];
	}

}
