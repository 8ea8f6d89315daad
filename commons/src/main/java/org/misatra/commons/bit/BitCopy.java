/*
 * Splits a source and a target bit offset into a byte index and a bit-within-byte part, then loads
 * source bytes into the top of an int buffer.
 */
package org.misatra.commons.bit;

public class BitCopy {

	void copyx(byte[] src, int srcBitOffset, int srcBitLen, byte[] target, int targetBitOffset) {
		
		
		int sByteOffset = srcBitOffset >>> 3;//srcBitOffset / 8;
		int sByteBitOffset = (srcBitOffset & 7);// srcBitOffset % 8;
		int tByteOffset = targetBitOffset >>> 3;//targetBitOffset / 8;
		int tByteBitOffset = (targetBitOffset & 7);// targetBitOffset % 8;

		//建立数据源缓冲
		int s = 0;
		// Shift binds looser than subtraction, so this is 255 << (24 - sByteBitOffset); a bit
		// offset of 3 gives 255 << 21.
		int targetMask = 255 << 24 - sByteBitOffset;
		
		
		//左边8位
		s = src[sByteOffset] << 24;
		if (sByteBitOffset != 0) {
			//左边16位
			s |= src[sByteOffset + 1] << 16;
		}
		
	}
	
	
	void copy(byte[] src, int srcBitOffset, int srcBitLen, byte[] target, int targetBitOffset) {
		
	}
	
}
