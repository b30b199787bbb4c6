/*
 * Holds an IP address as text, unparsed; toString returns it unchanged.
 */
package com.calnobex.commons.io.utils.ip.data;

public final class IP {
	private final String address;

	public IP(final String address) {
		this.address = address;
	}

	@Override
	public String toString() {
		return address;
	}
}
