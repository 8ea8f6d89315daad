/*
 * Checked exception that carries only a message string, with no cause attached.
 */
package org.misatra.commons.format.json;

public class JSONException extends Exception {
    public JSONException(String msg){
        super(msg);
    }
}
