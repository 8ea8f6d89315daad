/*
 * Converts dates to and from text with a SimpleDateFormat pattern that a subclass sets through
 * setPattern. A blank pattern falls back to the subclass default.
 */
package org.misatra.commons.format.codec.impl;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.misatra.commons.format.codec.BeanCodec;

public abstract class AbstractDateCodec implements BeanCodec<Date, String>{
	private String pattern;
	protected void setPattern(String defaultPattern,String pattern) {
		this.pattern = StringUtils.isBlank(pattern) ? defaultPattern : pattern;
	} 
	@Override
	public String encode(Date val) {
		// A new format is built on each call because SimpleDateFormat keeps mutable parse state.
		// setPattern must run first, or the pattern is null.
		DateFormat df = new SimpleDateFormat(pattern);
		return df.format(val);
	}

	@Override
	public Date decode(String val) {
		if(val == null) {
			return null;
		}
		DateFormat df = new SimpleDateFormat(pattern);
		try {
			return df.parse(val);
		} catch (ParseException e) {
			// Unparsable text comes out as an unchecked exception that wraps the ParseException.
			throw new RuntimeException(e);
		}
	}

}
