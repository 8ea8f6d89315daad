/*
 * Converts between a File and a value of type T in both directions; either conversion may throw
 * any Throwable.
 */
package org.misatra.commons.format.file;

import java.io.File;

public interface FileTranslator<T> {

    T fromFile(File file) throws Throwable;

    File fromObject(T t) throws Throwable;
}
