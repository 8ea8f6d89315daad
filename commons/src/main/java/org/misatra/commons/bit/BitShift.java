/*
 * Shifts single ints, longs and bytes, and byte arrays read as one big-endian bit string with
 * index 0 holding the most significant bits. A positive count shifts right and a negative one
 * shifts left. Array shifts work in place: they move whole bytes by count / 8, carry the remaining
 * count % 8 bits between neighbouring bytes through an int buffer, and zero-fill the bytes left
 * empty.
 */
package org.misatra.commons.bit;

import java.util.Arrays;

public class BitShift {

	public static final int shift(int val, int bits) {
		if (bits > 0) {
			// 正值右移
			return val >>> bits;
		} else {
			// Java uses only the low 5 bits of the count, so a count of 32 leaves the value
			// unchanged.
			return val << -bits;
		}
	}

	public static final long shift(long val, int bits) {
		if (bits > 0) {
			// 正值右移
			return val >>> bits;
		} else {
			return val << -bits;
		}
	}

	public static final byte shift(byte val, int bits) {
		// Masking to 0..255 makes a right shift bring in zeros, so 0x80 shifted by 1 gives 0x40
		// rather than 0xC0.
		int i = val & 0xFF;
		i = BitShift.shift(i, bits);
		return (byte) (i & 0xFF);
	}

	/**
	 * 负值左移 正值右移
	 * @param bytes
	 * @param bits
	 */
	public static void shift(byte[] bytes, int bits) {
		if(bits > 0){
			BitShift.shiftRight(bytes, bits);
		}else{
			// A count of 0 goes to shiftLeft, which returns at once; Integer.MIN_VALUE stays
			// negative when negated, so shiftLeft throws.
			BitShift.shiftLeft(bytes, -bits);
		}
		
	}
	
	/**
	 * 
	 * @param bytes
	 * @param offset
	 * @param len 长度
	 * @param shiftBits
	 * @throws RuntimeException
	 */
	public static void shiftRight(byte[] bytes, int offset, int len, int shiftBits) {

		if(shiftBits < 0) {
			throw new RuntimeException("bits=" + shiftBits + ", param bits can not less than 0");
		}
		
		if(offset < 0) {
			throw new RuntimeException("offset=" + offset + ", param offset can not less than 0");
		}
		
		if (shiftBits == 0) {
			return;
		}

		// A shift of 8 or more clears the byte below; Java would mask a count of 32 or more.
		if (len == 1 && shiftBits < 8) {
			int t = bytes[offset] & 0xFF;
			t >>>= shiftBits;
			bytes[offset] = (byte) t;
			return;
		}

		if (shiftBits >= len * 8) {//向右移动位数超过长度,全部数据抹零
			Arrays.fill(bytes, offset, offset + len, (byte) 0);
			return;
		}

		// Example: len 3 holding AB CD EF shifted by 12 gives byteOffset 1 and bitOffset 4, and
		// the result is 00 0A BC.
		int byteOffset = shiftBits / 8;
		int bitOffset = shiftBits % 8;
		// Writing runs from the last byte down and src never exceeds target, so each source byte
		// is read before it can be overwritten.
		int target = offset + len - 1;// 当前目标字节
		int src = target - byteOffset;// 保存一个加数

		// 没有位移的字节
		if (bitOffset == 0) {
			while (src >= offset) {
				bytes[target] = bytes[src];
				src--;
				target--;
			}

			while (target >= offset) {
				bytes[target--] = 0;
			}
			return;
		}

		// 有位移的字节
		int shift = 8 - bitOffset;// 增位移
		int buf = bytes[src] & 0xFF;// 第一个加数
		buf >>>= bitOffset;// 第一部分移动

		while (src >= offset) {

			int temp = 0;
			if (src > offset) {
				temp = bytes[src - 1] & 0xFF;// 增量部分的位置
				temp <<= shift;// 增量位移
			}

			buf |= temp;

			bytes[target] = (byte) (buf & 0xFF);
			// The bits of bytes[src - 1] not yet written stay in buf and become the low part of
			// the next output byte; in the example buf holds 0xABC, writes BC and keeps 0A.
			buf >>>= 8;// buf向高位移动

			target--;
			src--;
		}

		// 没有补位的字节
		while (target >= offset) {
			bytes[target--] = 0;
		}

	}

	/**
	 * 
	 * @param bytes
	 * @param bits
	 * @throws RuntimeException
	 */
	public static void shiftRight(byte[] bytes, int bits) {

		if (bits < 0) {
			throw new RuntimeException("bits=" + bits + ", param bits can not less than 0");
		}

		if (bits == 0) {
			return;
		}

		if (bytes.length == 1 && bits < 8) {
			int t = bytes[0] & 0xFF;
			t >>>= bits;
			bytes[0] = (byte) t;
			return;
		}

		if (bits >= bytes.length * 8) {
			Arrays.fill(bytes, (byte) 0);
			return;
		}

		int byteOffset = bits / 8;
		int bitOffset = bits % 8;
		int target = bytes.length - 1;// 当前目标字节
		int src = target - byteOffset;// 保存一个加数

		// 没有位移的字节
		if (bitOffset == 0) {
			while (src >= 0) {
				bytes[target] = bytes[src];
				src--;
				target--;
			}

			while (target >= 0) {
				bytes[target--] = 0;
			}
			return;
		}

		// 有位移的字节
		int shift = 8 - bitOffset;// 增位移
		int buf = bytes[src] & 0xFF;// 第一个加数
		buf >>>= bitOffset;// 第一部分移动

		while (src >= 0) {

			int temp = 0;
			if (src > 0) {
				temp = bytes[src - 1] & 0xFF;// 增量部分的位置
				temp <<= shift;// 增量位移
			}

			buf |= temp;

			bytes[target] = (byte) (buf & 0xFF);
			buf >>>= 8;// buf向高位移动

			target--;
			src--;
		}

		// 没有补位的字节
		while (target >= 0) {
			bytes[target--] = 0;
		}

	}

	/**
	 * 
	 * @param bytes
	 * @param bits
	 * @throws RuntimeException
	 */
	public static void shiftLeft(byte[] bytes, int bits) {

		if (bits < 0) {
			//左移位数不对
			throw new RuntimeException("bits=" + bits + ", param bits can not less than 0");
		}

		if (bits == 0) {
			return;
		}

		if (bytes.length == 1 && bits < 8) {
			int t = bytes[0] & 0xFF;
			t <<= bits;
			bytes[0] = (byte) t;
			return;
		}

		// The long multiply keeps this length check from overflowing for very large arrays.
		if (bits >= bytes.length * 8L) {
			Arrays.fill(bytes, (byte) 0);
			return;
		}

		int byteOffset = bits / 8;
		int bitOffset = bits % 8;
		int target = 0;// 当前目标字节
		int src = target + byteOffset;// 保存一个加数

		// 没有位移的字节
		if (bitOffset == 0) {
			while (src < bytes.length) {
				bytes[target] = bytes[src];
				src++;
				target++;
			}

			while (target < bytes.length) {
				bytes[target++] = 0;
			}
			return;
		}

		// 有位移的字节
		int buf = bytes[src] & 0xFF;// 第一个加数
		// buf builds each output byte in bits 8 to 15, leaving room below for the next byte's
		// bits; AB CD EF shifted left by 12 starts from 0xCD000, ORs in 0xEF0, and writes DE, then
		// F0, then a zero fill.
		buf <<= bitOffset + 8;
		
		while (src < bytes.length) {

			int temp = 0;
			if (src < bytes.length - 1) {
				temp = bytes[src + 1] & 0xFF;// 增量部分的位置
				temp <<= bitOffset;// 增量位移
			}

			buf |= temp;// +n位buffer

			bytes[target] = (byte) ((buf >>> 8) & 0xFF);
			buf <<= 8;// buf向高位移动

			target++;
			src++;
		}

		// 没有补位的字节
		while (target < bytes.length) {
			bytes[target++] = 0;
		}

	}

}
