/*
 * Converts shorts, ints and longs to and from byte arrays in big- or little-endian order. Every
 * toBytes overload ends in one writer and every reader ends in toLong, each driven by a TYPE whose
 * bit size fixes the starting shift and the maximum byte count. The short forms default to
 * big-endian and the full type width, and they return the buffer they wrote into.
 */
package org.misatra.commons.codec;

public class ByteArrayCodec {
	
	public static enum TYPE {
		BYTE(8), SHORT(16), INT(32), LONG(64);
		/**
		 * Width in bits; size / 8 is the most bytes read or written for the type.
		 */
		private final int size;
		private TYPE(int size) {
			this.size = size;
		}
		public int size() {
			return this.size;
		}
	}
	
	/**
	 *  
	 * @param val
	 * @return	byte[] BigEndian
	 */
	public final static byte[] toBytes(short val){
		return toBytes(val, new byte[2], 0);
	}
	
	public final static byte[] toBytes(short val, byte[] buf){
		return toBytes(val, buf, 0);
	}
	
	public final static byte[] toBytes(short val, byte[] buf, int offset){
		return toBytes(val, buf, offset, 2, true);
	}
	
	/**
	 *  
	 * @param val
	 * @return 
	 */
	public final static byte[] toBytes(int val){
		return toBytes(val, new byte[4], 0);
	}
	
	public final static byte[] toBytes(int val, byte[] buf){
		return toBytes(val, buf, 0);
	}
	
	/**
	 * 
	 * @param val
	 * @param buf
	 * @param offset 偏移量
	 * @return	byte[] BigEndian 大端 大字节码算法
	 */
	public final static byte[] toBytes(int val, byte[] buf, int offset){
		return toBytes(val, buf, offset, 4, true);
	}
	
	/**
	 *  
	 * @param val
	 * @return 
	 */
	public final static byte[] toBytes(long val){
		return toBytes(val, new byte[8], 0);
	}
	
	public final static byte[] toBytes(long val, byte[] buf){
		return toBytes(val, buf, 0);
	}
	
	/**
	 * 
	 * @param val
	 * @param buf
	 * @param offset 偏移量
	 * @return	byte[] BigEndian 大端 大字节码算法
	 */
	public final static byte[] toBytes(long val, byte[] buf, int offset){
		return toBytes(val, buf, offset, 8, true);
	}
	
	public final static byte[] toBytes(short val, byte[] buf, int offset, int len, boolean isBigEndian){
		// The short is widened with its sign, but the SHORT type only reads its low 16 bits.
		return toBytes(val, buf, offset, len, isBigEndian, TYPE.SHORT);
	}
	
	public final static byte[] toBytes(int val, byte[] buf, int offset, int len, boolean isBigEndian){
		return toBytes(val, buf, offset, len, isBigEndian, TYPE.INT);
	}
	
	public final static byte[] toBytes(long val, byte[] buf, int offset, int len, boolean isBigEndian){
		return toBytes(val, buf, offset, len, isBigEndian, TYPE.LONG);
	}
	
	/**
	 * 
	 * @param val
	 * @param buf
	 * @param offset 偏移量
	 * @param isBigEndian	大端 大字节码算法
	 * @return 
	 */
	public final static byte[] toBytes(long val, byte[] buf, int offset, int len, boolean isBigEndian, TYPE type){
		
		int step = 8;
		int i = 0;
		// Little-endian starts at shift 0 and rises by 8; big-endian starts at size - 8 and falls
		// by 8, so INT 0x12345678 writes 12 34 56 78.
		if(isBigEndian){
			step = -step;
			i = type.size + step;
		}
		
		int t = type.size / 8;
		// Longer requests are cut to the type width. In big-endian a shorter len keeps the high
		// bytes, so INT 0x12345678 with len 2 writes 12 34.
		len = len < t ? len : t;
		
		int j = len + offset;
		
		// Only the len bytes from offset are written; a zero or negative len writes nothing.
		while(offset < j){
			buf[offset++] = (byte)(val >>> i & 0xFFL);
			i += step;
		}
		
		return buf;
	}
	
	/**
	 * 
	 * @param buf
	 * @param offset
	 * @param len 
	 * @param isBigEndian 大端 大字节码算法
	 * @return
	 */
	public final static long toLong(byte[] buf, int offset, int len, boolean isBigEndian, TYPE type){
		
		int step = 8;
		int i = 0;
		
		long ret = 0;
		if(isBigEndian){
			step = -step;
			// Bytes are placed the way toBytes writes them, so big-endian INT bytes 12 34 with len
			// 2 read back as 0x12340000, not 0x1234.
			i = type.size + step;
		}
		
		int t = type.size / 8;
		len = len < t ? len : t;
		int j = len + offset;
		
		
		while(offset < j){
			// The 0xFF mask stops sign extension: four FF bytes as INT give 0xFFFFFFFF here, and
			// the cast in toInt turns that into -1.
			ret |= (buf[offset++] & 0xFFL) << i;
			i += step;
		}
		
		return ret;
	}
	
	public final static long toLong(byte[] buf, int offset, int len, boolean isBigEndian){
		return toLong(buf, offset, len, isBigEndian, TYPE.LONG);
	}
	
	public final static long toLong(byte[] buf, int offset, int len){
		return toLong(buf, offset, len, true, TYPE.LONG);
	}
	
	public final static long toLong(byte[] buf){
		return toLong(buf, 0, buf.length, true, TYPE.LONG);
	}
	
	public final static int toInt(byte[] buf, int offset, int len, boolean isBigEndian){
		return (int)toLong(buf, offset, len, isBigEndian, TYPE.INT);
	}
	
	public final static int toInt(byte[] buf, int offset, int len){
		return (int)toLong(buf, offset, len, true, TYPE.INT);
	}
	
	public final static int toInt(byte[] buf){
		return (int)toLong(buf, 0, buf.length, true, TYPE.INT);
	}
	
	public final static short toShort(byte[] buf, int offset, int len, boolean isBigEndian){
		return (short)toLong(buf, offset, len, isBigEndian, TYPE.SHORT);
	}
	
	public final static short toShort(byte[] buf, int offset, int len){
		return (short)toLong(buf, offset, len, true, TYPE.SHORT);
	}
	
	public final static short toShort(byte[] buf){
		// The cast keeps only the low 16 bits.
		return (short)toLong(buf, 0, buf.length, true, TYPE.SHORT);
	}
	
}
