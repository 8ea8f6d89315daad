/*
 * Two-way conversion between an object and its encoded value form.
 */
package org.misatra.commons.format.codec;

public interface BeanCodec<OBJECT, VALUE> {
	public VALUE encode(OBJECT obj);
	public OBJECT decode(VALUE val);
}
