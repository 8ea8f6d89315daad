/*
 * Identity codec for text: encode and decode return the string they are given, null included. The
 * stored element is never read.
 */
package org.misatra.commons.format.codec.impl;

import org.misatra.commons.format.annotation.BeanElement;
import org.misatra.commons.format.codec.BeanCodec;

public class StringCodec implements BeanCodec<String, String>{
	private BeanElement element;
	public StringCodec(BeanElement element) {
		this.element = element;
	}
	
	@Override
	public String encode(String val) {
		return val;
	}
	
	@Override
	public String decode(String val) {
		return val;
	}

}
