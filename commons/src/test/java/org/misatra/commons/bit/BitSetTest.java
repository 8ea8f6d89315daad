/*
 * Sets two bits in the two bytes starting at offset 1. Position 0 is expected as 1 in data[1] and
 * position 10 (8 + 2) as 4 in data[2], then position 10 is cleared again.
 */
package org.misatra.commons.bit;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class BitSetTest {

	@Test
	public void setsAndClearsOneBit() {
		byte[] data = new byte[3];
		BitSet bs = new BitSet();
		bs.set(data, 1, 2, 10, 1);
		bs.set(data, 1, 2, 0, 7);
		assertArrayEquals(new byte[] { 0, 1, 4 }, data);
		bs.set(data, 1, 2, 10, 0);
		assertArrayEquals(new byte[] { 0, 1, 0 }, data);
	}
}
