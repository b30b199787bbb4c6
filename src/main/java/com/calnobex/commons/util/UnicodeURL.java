/*
 * Wraps java.net.URL and renders it two ways: toString converts the host to ASCII with IDN and
 * toUnicodeString to Unicode, both rebuilt from protocol, host, port and file. The port is left
 * out when it is -1, meaning none was given.
 */
package com.calnobex.commons.util;

import java.net.IDN;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A URL whose host may be written in Unicode.
 */
public class UnicodeURL {
	private final URL url;

	public UnicodeURL(final String spec) throws MalformedURLException {
		this(new URL(spec));
	}

	public UnicodeURL(final URL url) {
		this.url = url;
	}

	public String getFile() {
		return url.getFile();
	}

	public String getProtocol() {
		return url.getProtocol();
	}

	public String getUnicodeHost() {
		return IDN.toUnicode(url.getHost());
	}

	public int getPort() {
		return url.getPort();
	}

	/**
	 * @return The URL with its host in ASCII (Punycode)
	 */
	@Override
	public String toString() {
		return withHost(IDN.toASCII(url.getHost()));
	}

	public String toUnicodeString() {
		return withHost(getUnicodeHost());
	}

	private String withHost(final String host) {
		// User info and fragment are dropped, since only protocol, host, port and file are joined.
		return url.getProtocol() + "://" + host + (url.getPort() == -1 ? "" : ":" + url.getPort()) + url.getFile();
	}
}
