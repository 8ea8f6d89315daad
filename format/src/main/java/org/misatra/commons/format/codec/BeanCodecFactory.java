/*
 * Declares how bean fields get codecs: a field class and its annotations are classified into an
 * element type, then a codec is built for that type.
 */
package org.misatra.commons.format.codec;

import org.misatra.commons.format.BeanCodecContext;
import org.misatra.commons.format.annotation.BeanElement;
import org.misatra.commons.format.annotation.BeanElementType;

public interface BeanCodecFactory {
	public BeanCodec getElementCodec(BeanCodecContext context,BeanElement element,BeanElement subElement,BeanElementType type,Class<?> clz);
	public BeanCodec getBaseTypeCodec(BeanElement element,BeanElementType type,Class<?> clz);
	public BeanElementType getElementType(BeanElement element,BeanElement subElement,Class<?> clz);
}
