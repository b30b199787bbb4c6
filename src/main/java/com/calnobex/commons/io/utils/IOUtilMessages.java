/*
 * Progress message templates; getString fills the %s placeholders through String.format, so
 * READING_KNOWN_PAGE with a URL gives "Reading page" followed by it.
 */
package com.calnobex.commons.io.utils;

public enum IOUtilMessages {
	READING_KNOWN_PAGE("Reading page %s"),
	ANALYZING_PAGE("Analyzing page"),
	READING_PAGE("Reading page");

	private final String message;

	IOUtilMessages(final String message) {
		this.message = message;
	}

	public String getString(final Object... arguments) {
		return String.format(message, arguments);
	}
}
