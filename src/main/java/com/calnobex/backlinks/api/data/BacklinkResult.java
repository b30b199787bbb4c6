/*
 * Base of every result type: the linking page's URL, fixed at construction and never changed.
 */
package com.calnobex.backlinks.api.data;

import com.calnobex.commons.util.UnicodeURL;

public class BacklinkResult {
	private final UnicodeURL url;

	public BacklinkResult(final UnicodeURL url) {
		this.url = url;
	}

	/**
	 * @return The linking page
	 */
	public UnicodeURL getUrl() {
		return url;
	}
}
