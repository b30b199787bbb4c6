/*
 * Search Console backlink with the date it was indexed; the Date reference is stored and returned
 * as given.
 */
package com.calnobex.backlinks.api.data;

import com.calnobex.commons.util.UnicodeURL;

import java.util.Date;

public class GoogleSearchConsoleBacklinkResult extends BacklinkResult {
	private final Date indexedDate;

	public GoogleSearchConsoleBacklinkResult(final UnicodeURL url, final Date indexedDate) {
		super(url);
		this.indexedDate = indexedDate;
	}

	public Date getIndexedDate() {
		return indexedDate;
	}
}
