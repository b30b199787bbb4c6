/*
 * Single shared factory whose createUnicodeURL just calls the UnicodeURL string constructor, so
 * malformed input throws MalformedURLException.
 */
package com.calnobex.commons.util;

import java.net.MalformedURLException;

public final class UnicodeURLFactory {
	private static final UnicodeURLFactory INSTANCE = new UnicodeURLFactory();

	private UnicodeURLFactory() {
	}

	public static UnicodeURLFactory getInstance() {
		return INSTANCE;
	}

	public UnicodeURL createUnicodeURL(final String url) throws MalformedURLException {
		return new UnicodeURL(url);
	}
}
