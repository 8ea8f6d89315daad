/*
 * Writes numbers as their toString text and parses text back by calling the String constructor of
 * the given class. For example, "42" with Integer gives an Integer of 42.
 */
package org.misatra.commons.format.codec.impl;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.lang3.StringUtils;
import org.misatra.commons.format.codec.BeanCodec;

public class NumberFieldCodec implements BeanCodec<Number, String>{

	private final Class<?> clz;
	public NumberFieldCodec(Class<?> clz) {
		this.clz = clz;
	}
	
	@Override
	public String encode(Number val) {
		return val.toString();
	}

	@Override
	public Number decode(String val) {
		// Blank text such as "" or "  " decodes to null instead of failing.
		if(StringUtils.isBlank(val)) {
			return null;
		}

		try {
			Constructor<?> c = clz.getConstructor(String.class);
			// Malformed text such as "4x" with Integer makes the constructor throw, which reaches
			// the catch as an InvocationTargetException.
			return (Number)c.newInstance(val);
		} catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {
			throw new RuntimeException(e);
		}
	}

}
