package org.misatra.commons.format.codec.impl;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;

import org.apache.commons.lang3.StringUtils;
import org.misatra.commons.format.annotation.BeanElement;
import org.misatra.commons.format.codec.BeanCodec;

public class BigDecimalCodec implements BeanCodec<BigDecimal, String>{
	private String pattern;
	
	public BigDecimalCodec(BeanElement beanElement) {
		if(beanElement != null) {
			this.pattern = beanElement.pattern();
		}
	}

	/**
	 * A blank or absent pattern uses the default-locale DecimalFormat, which groups digits, with
	 * every fraction digit kept. For example, 1234.5678 becomes "1,234.5678" in an English locale.
	 */
	private DecimalFormat getDf() {
		if(StringUtils.isBlank(pattern)) {
			DecimalFormat df = new DecimalFormat();
			df.setMaximumFractionDigits(Integer.MAX_VALUE);
			return df;
		} else {
			return new DecimalFormat(pattern);
		}
	}
	
	@Override
	public String encode(BigDecimal val) {
		if(val == null) {
			return null;
		}
		return getDf().format(val);
	}

	@Override
	public BigDecimal decode(String val) {
		if(val == null) {
			return null;
		}
		// Decoding parses with the same format as encode, so "1,234.5" gives 1234.5.
		DecimalFormat df = getDf();
		df.setParseBigDecimal(true);
		try {
			return (BigDecimal) df.parse(val);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}
	
}
