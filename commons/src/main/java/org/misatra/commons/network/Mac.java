/*
 * Declares a public class with no fields or methods.
 */
package org.misatra.commons.network;

public class Mac {
	
}
