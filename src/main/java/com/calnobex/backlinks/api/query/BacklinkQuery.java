/*
 * Holds the URL that a backlink search is run for; subclasses add options for a particular source
 * on top of it.
 */
package com.calnobex.backlinks.api.query;

import com.calnobex.commons.util.UnicodeURL;

public class BacklinkQuery {
	private final UnicodeURL url;

	public BacklinkQuery(final UnicodeURL url) {
		this.url = url;
	}

	public UnicodeURL getUrl() {
		return url;
	}
}
