/*
 * Expects escape-and-hex encoding: the separator and the escape character itself become the escape
 * plus two hex digits, and strings are joined by the separator. A null encodes like an empty
 * string and decodes back as "".
 */
package org.misatra.commons.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class StringStringsCodecTest {

	@Test
	public void encodesAndDecodesBack() {
		StringStringsCodec c = new StringStringsCodec();
		// Defaults are '%' and ';' with upper-case hex, so ';' is %3B and '%' is %25, and the
		// literal "%3B" turns into %253B.
		String s = c.encodeStrings("a;b", "50%", null, "%3B", "");
		assertEquals("a%3Bb;50%25;;%253B;", s);
		assertArrayEquals(new String[] { "a;b", "50%", "", "%3B", "" }, c.decodeToStrings(s));
	}

	@Test
	public void lowerCaseHex() {
		StringStringsCodec c = new StringStringsCodec('#', ':', false);
		assertEquals("a#3ab#23", c.encodeStrings("a:b#"));
		assertArrayEquals(new String[] { "a:b#" }, c.decodeToStrings("a#3ab#23"));
	}

	@Test
	public void refusesBadEscapeOrSeparator() {
		// Control characters are refused as escape or separator, and so is an escape equal to the
		// separator.
		assertThrows(RuntimeException.class, () -> new StringStringsCodec('\n', ';', true));
		assertThrows(RuntimeException.class, () -> new StringStringsCodec('%', '\t', true));
		assertThrows(RuntimeException.class, () -> new StringStringsCodec('%', '%', true));
	}
}
