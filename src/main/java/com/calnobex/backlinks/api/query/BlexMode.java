package com.calnobex.backlinks.api.query;

/**
 * Which backlinks the Blex index returns for the queried url.
 */
public enum BlexMode {
	URL("url"),
	HOST("host"),
	DOMAIN("domain");

	private final String mode;

	BlexMode(final String mode) {
		this.mode = mode;
	}

	/**
	 * @return The value sent to the Blex server
	 */
	public String getMode() {
		return mode;
	}
}
