package org.misatra.commons.format.codec.impl;

import org.misatra.commons.format.codec.BeanCodec;

/**
 * Writes an enum constant as its name and reads it back by that name.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class EnumCodec implements BeanCodec<Enum, String>{

	private final Class clz;
	public EnumCodec(Class<?> clz) {
		this.clz = clz;
	}

	@Override
	public String encode(Enum val) {
		return val.name();
	}

	@Override
	public Enum decode(String val) {
		return Enum.valueOf(clz, val);
	}

}
