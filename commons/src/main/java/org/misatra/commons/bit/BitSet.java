package org.misatra.commons.bit;

public class BitSet {
	
	private static final byte[] LIB = new byte[] { 1, 2, 4, 8, 16, 32, 64, (byte) 0x80 };

	public void set(byte[] data, int offset, int len, int index, int value) {

		//向下取整
		int byteIndex = index >>> 3;//index / 8;
		int bitIndex = index & 7;//index % 8;
		//offset 起始字节index为0
		int off = offset + byteIndex;
		// Index 10 is bit 0x04 of data[offset + 1]: value 0 clears it, any other value sets it.
		if (value == 0) {
			data[off] &= ~LIB[bitIndex];
		} else {
			data[off] |= LIB[bitIndex];
		}
		
	}
	
}
