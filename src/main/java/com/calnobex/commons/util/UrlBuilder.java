package com.calnobex.commons.util;

import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class UrlBuilder {
	private final StringBuilder url;

	private UrlBuilder(final String base) {
		url = new StringBuilder(base);
	}

	public static UrlBuilder url(final String base) {
		return new UrlBuilder(base);
	}

	/**
	 * Appends each segment to the path.
	 */
	public UrlBuilder append(final String... segments) {
		for (String segment : segments) {
			if (url.charAt(url.length() - 1) != '/')
				url.append('/');
			url.append(segment);
		}
		return this;
	}

	/**
	 * Adds a query parameter; the value is URL-encoded.
	 */
	public UrlBuilder queryParam(final String name, final String value) {
		url.append(url.indexOf("?") < 0 ? '?' : '&').append(name).append('=')
				.append(URLEncoder.encode(value, StandardCharsets.UTF_8));
		return this;
	}

	public UnicodeURL buildUnicodeUrl() throws MalformedURLException {
		return new UnicodeURL(toString());
	}

	@Override
	public String toString() {
		return url.toString();
	}
}
