/*
 * Contract for producing a token as bytes or as a string; either call may raise cipher exceptions.
 */
package org.misatra.commons.id;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public interface Token {
	
	byte[] genTokenBytes() throws IllegalBlockSizeException, BadPaddingException;
	
	String genTokenString() throws IllegalBlockSizeException, BadPaddingException;
	
}
