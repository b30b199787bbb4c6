/*
 * Immutable email and password pair; either may be null, which the Search Console sign-in treats
 * as missing.
 */
package com.calnobex.commons.io.utils;

public class EmailPasswordPair {
	private final String email;
	private final String password;

	public EmailPasswordPair(final String email, final String password) {
		this.email = email;
		this.password = password;
	}

	public String getEmail() {
		return email;
	}

	public String getPassword() {
		return password;
	}
}
