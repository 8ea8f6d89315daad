/*
 * Joins strings with a separator character and splits them back, writing each escape or separator
 * character inside a string as the escape character followed by its hex code. A null array, an
 * empty array and a lone empty string all encode to an empty string, which decodes to one empty
 * string, and null elements come back empty.
 */
package org.misatra.commons.codec;

import java.util.regex.Pattern;

import org.apache.commons.lang.CharUtils;

/**
 * 字符串数组编码解码器
 */
public class StringStringsCodec {

	private final String _escape;	//转意字符
	private final String escapeStr;	//转意串 O str(escape)
	private final String _separator;	//分隔符
	private final String separatorStr;	//分隔串 O str(separator)
	
	public StringStringsCodec() {	//默认配置构造
		this('%', ';', true);
	}
	
	/**
	 * 
	 * @param escape 		ascii可打印字符 转意字符
	 * @param separator 	ascii可打印字符 分隔字符 必须不等于转意字符
	 * @param isUpperCase 	true - 大写
	 */
	public StringStringsCodec(char escape, char separator, boolean isUpperCase) {
		
		if(CharUtils.isAsciiPrintable(escape) == false){
			throw new RuntimeException("escape[" + escape + "] must be  asciiPrintable");
		}

		if(CharUtils.isAsciiPrintable(separator) == false){
			throw new RuntimeException("separator [" + separator + "]" + "must be  asciiPrintable");
		}

		if(separator == escape){
			throw new RuntimeException("separator [" + separator + "]" + "must not equals" + "[" + escape + "]");
		}
		
		_escape = "" + escape;
		_separator = "" + separator;
		
		// Printable ASCII codes run from 0x20 to 0x7E, so each hex code has two digits; with the
		// defaults '%' becomes %25 and ';' becomes %3B.
		String e = Integer.toHexString(escape);
		String s = Integer.toHexString(separator);
		if(isUpperCase) {
			e = e.toUpperCase();
			s = s.toUpperCase();
		} else {
			e = e.toLowerCase();
			s = s.toLowerCase();
		}
		
		escapeStr = escape + e;
		separatorStr = escape + s;
	}
	
	/**
	 * 编码字符串数组
	 * @param value
	 * @return
	 */
	public String encodeStrings(String... value) {

		StringBuilder sb = new StringBuilder();
		boolean b = false;
		if (value != null) {
			for (String s : value) {
				if (b) {
					sb.append(_separator);
				} else {
					b = true;
				}
				sb.append(encodeString(s));
			}
		}
		return sb.toString();

	}

	/**
	 * 
	 * @param value
	 * @return
	 */
	public String[] decodeToStrings(String value) {
		// The limit -1 keeps trailing empty fields, so "a;" decodes to two strings.
		String[] ss = value.split(Pattern.quote(_separator), -1);

		for (int i = 0; i < ss.length; i++) {
			ss[i] = decodeToString(ss[i]);
		}
		return ss;
	}

	private String decodeToString(String value){
		
		// Separator codes are restored first: a literal %3B encodes to %253B, which holds no %3B,
		// and only then does %25 turn back into %.
		String v = value.replace(separatorStr, _separator);
		v = v.replace(escapeStr, _escape);

		return v;
	}
	
	
	/**
	 * 编码字符串，null转为空串
	 * 
	 * @param value
	 * @return
	 */
	private String encodeString(String value) {

		if (value == null) {	//null -> empty string
			return "";
		}
		
		String v = value.replace(_escape, escapeStr);
		v = v.replace(_separator, separatorStr);

		return v;
	}

}
