/*
 * Pins down BitShift's sign convention: a positive count shifts right and treats the value as
 * unsigned, while a negative count shifts left. Byte arrays shift as one big-endian number with
 * zero fill, either whole or over an index range.
 */
package org.misatra.commons.bit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class BitShiftTest {

	private static byte[] bytes(int... v) {
		byte[] b = new byte[v.length];
		for (int i = 0; i < v.length; i++) {
			b[i] = (byte) v[i];
		}
		return b;
	}

	/**
	 * Shifts the array built from the ints in place and returns it, so each assertion reads as
	 * input followed by expected output.
	 */
	private static byte[] shifted(int bits, int... v) {
		byte[] b = bytes(v);
		BitShift.shift(b, bits);
		return b;
	}

	@Test
	public void shiftsValues() {
		// 0x80000000 moves right with zero fill, not sign fill; -3 means 1 << 3 = 8; -1L >>> 60
		// leaves only the low four bits, 0xF.
		assertEquals(0x08000000, BitShift.shift(0x80000000, 4));
		assertEquals(8, BitShift.shift(1, -3));
		assertEquals(0xFL, BitShift.shift(-1L, 60));
		assertEquals(1L << 40, BitShift.shift(1L, -40));
		// Bytes count as unsigned: 0x80 >> 1 is 0x40, and 0x81 << 1 = 0x102 keeps only its low
		// byte, 2.
		assertEquals(0x40, BitShift.shift((byte) 0x80, 1));
		assertEquals(2, BitShift.shift((byte) 0x81, -1));
	}

	@Test
	public void shiftsWholeArrays() {
		// Shifts cross byte borders: 0x123456 >>> 12 is 0x000123, and << 4 is 0x234560 with the
		// top nibble dropped.
		assertArrayEquals(bytes(0x00, 0x01, 0x23), shifted(12, 0x12, 0x34, 0x56));
		assertArrayEquals(bytes(0x23, 0x45, 0x60), shifted(-4, 0x12, 0x34, 0x56));
		assertArrayEquals(bytes(0x00, 0x12, 0x34), shifted(8, 0x12, 0x34, 0x56));
		assertArrayEquals(bytes(0x56, 0x00, 0x00), shifted(-16, 0x12, 0x34, 0x56));
		// Counts at or beyond the array width (24 bits on three bytes, 20 on two) zero every byte.
		assertArrayEquals(bytes(0, 0, 0), shifted(24, 0x12, 0x34, 0x56));
		assertArrayEquals(bytes(0, 0), shifted(-20, 0x12, 0x34));
		assertArrayEquals(bytes(0x09), shifted(1, 0x12));
	}

	@Test
	public void shiftsRangeOnly() {
		byte[] b = bytes(0xFF, 0x12, 0x34, 0xFF);
		// Only b[1] and b[2] move, so 0x1234 >> 4 becomes 0x0123 while the 0xFF bytes on either
		// side stay; a 16-bit shift then empties the range.
		BitShift.shiftRight(b, 1, 2, 4);
		assertArrayEquals(bytes(0xFF, 0x01, 0x23, 0xFF), b);
		BitShift.shiftRight(b, 1, 2, 16);
		assertArrayEquals(bytes(0xFF, 0, 0, 0xFF), b);
	}

	@Test
	public void refusesNegativeBits() {
		byte[] b = bytes(1, 2);
		// Negative counts are rejected by the direction-named methods, for whole arrays and ranges
		// alike.
		assertThrows(RuntimeException.class, () -> BitShift.shiftRight(b, -1));
		assertThrows(RuntimeException.class, () -> BitShift.shiftLeft(b, -1));
		assertThrows(RuntimeException.class, () -> BitShift.shiftRight(b, 0, 2, -1));
	}
}
