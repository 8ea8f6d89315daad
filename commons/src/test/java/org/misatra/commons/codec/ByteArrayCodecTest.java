/*
 * Checks the byte conversions. The short forms write and read the whole array big-endian, while
 * the offset forms take a start index, a byte count and a big-endian flag.
 */
package org.misatra.commons.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteArrayCodecTest {

	@Test
	public void bigEndianRoundTrip() {
		// -2 as a short is 0xFFFE, high byte first.
		byte[] s = ByteArrayCodec.toBytes((short) -2);
		assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xFE }, s);
		assertEquals(-2, ByteArrayCodec.toShort(s));
		byte[] i = ByteArrayCodec.toBytes(0x12345678);
		assertArrayEquals(new byte[] { 0x12, 0x34, 0x56, 0x78 }, i);
		assertEquals(0x12345678, ByteArrayCodec.toInt(i));
		byte[] l = ByteArrayCodec.toBytes(0x0102030405060708L);
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }, l);
		assertEquals(0x0102030405060708L, ByteArrayCodec.toLong(l));
	}

	@Test
	public void littleEndianWithOffset() {
		byte[] buf = new byte[6];
		// false writes little-endian, so the low byte 0x78 lands at buf[1] and buf[0] and buf[5]
		// stay untouched.
		ByteArrayCodec.toBytes(0x12345678, buf, 1, 4, false);
		assertArrayEquals(new byte[] { 0, 0x78, 0x56, 0x34, 0x12, 0 }, buf);
		assertEquals(0x12345678, ByteArrayCodec.toInt(buf, 1, 4, false));
		ByteArrayCodec.toBytes((short) 0x1234, buf, 4, 2, false);
		assertEquals(0x1234, ByteArrayCodec.toShort(buf, 4, 2, false));
		// The little-endian low byte of -3 is 0xFD, and the sign comes back on read.
		byte[] l = ByteArrayCodec.toBytes(-3L, new byte[8], 0, 8, false);
		assertEquals((byte) 0xFD, l[0]);
		assertEquals(-3L, ByteArrayCodec.toLong(l, 0, 8, false));
	}

	@Test
	public void shorterLenKeepsHighBytes() {
		// With two bytes of room, the big-endian write keeps the top bytes 0x12 and 0x34, and
		// reading two bytes puts them back in the high half, 0x12340000. One little-endian byte
		// reads as the low value 0x12.
		byte[] b = ByteArrayCodec.toBytes(0x12345678, new byte[2], 0, 2, true);
		assertArrayEquals(new byte[] { 0x12, 0x34 }, b);
		assertEquals(0x12340000, ByteArrayCodec.toInt(b, 0, 2));
		assertEquals(0x12L, ByteArrayCodec.toLong(new byte[] { 0x12 }, 0, 1, false));
	}
}
