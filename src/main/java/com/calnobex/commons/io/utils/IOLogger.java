/*
 * Receives progress messages, such as the IOUtilMessages texts, one string a call.
 */
package com.calnobex.commons.io.utils;

public interface IOLogger {
	void log(String message);
}
