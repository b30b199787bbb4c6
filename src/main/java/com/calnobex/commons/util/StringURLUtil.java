package com.calnobex.commons.util;

public final class StringURLUtil {
	private StringURLUtil() {
	}

	public static String removeWWW(final String url) {
		return url.startsWith("www.") ? url.substring("www.".length()) : url;
	}

	/**
	 * @return The url without its protocol and without a slash at its end
	 */
	public static String removeProtocolAndSlash(final String url) {
		final String result = url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://", "");
		return result.endsWith("/") ? result.substring(0, result.length() - 1) : result;
	}
}
