/*
 * Date-and-time codec whose default pattern includes milliseconds. A pattern from the element
 * annotation that is not blank overrides it.
 */
package org.misatra.commons.format.codec.impl;

import org.misatra.commons.format.annotation.BeanElement;

public class DateTimeCodec extends AbstractDateCodec{
public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";
	
	
	public DateTimeCodec(BeanElement element) {
		String p = element == null ? null : element.pattern();
		setPattern(DEFAULT_PATTERN, p);
	}

	

}
