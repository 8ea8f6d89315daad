/*
 * Byte-array output stream whose getByteArray exposes the internal buffer uncopied; only the first
 * size() bytes hold written data.
 */
package org.misatra.commons.servlet.filters.etag;

import java.io.ByteArrayOutputStream;

public class BufferOutputStream extends ByteArrayOutputStream{
	
	public BufferOutputStream(int initCapacity) {
		super(initCapacity);
	}
	
	public byte[] getByteArray() {  
        return this.buf ;  
    }  
}
