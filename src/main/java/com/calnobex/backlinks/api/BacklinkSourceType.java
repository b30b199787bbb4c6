/*
 * Named tag for a backlink source, compared by identity because equals is not overridden.
 */
package com.calnobex.backlinks.api;

public final class BacklinkSourceType {
	private final String name;

	public BacklinkSourceType(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
