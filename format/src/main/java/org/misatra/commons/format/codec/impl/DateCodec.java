/*
 * Date-only codec that uses yyyy-MM-dd unless the element annotation gives a pattern that is not
 * blank.
 */
package org.misatra.commons.format.codec.impl;

import org.misatra.commons.format.annotation.BeanElement;

public class DateCodec extends AbstractDateCodec{
	public static final String DEFAULT_PATTERN = "yyyy-MM-dd";
	public DateCodec(BeanElement element) {
		String p = element == null ? null : element.pattern();
		setPattern(DEFAULT_PATTERN, p);
	}

}
