/*
 * Extends the base query with a Blex mode, a row limit and a per-domain limit, all fixed at
 * construction and read by BlexBacklinkSource when it builds the request URL.
 */
package com.calnobex.backlinks.api.query;

import com.calnobex.commons.util.UnicodeURL;

public class BlexBacklinkSearchQuery extends BacklinkQuery {
	private final BlexMode mode;
	private final int limit;
	/**
	 * Integer.MAX_VALUE means no per-domain cap: BlexBacklinkSource.buildRequestUrl adds the
	 * per-domain parameter only when this value differs from it.
	 */
	private final int limitFromDomain;

	public BlexBacklinkSearchQuery(final UnicodeURL url, final BlexMode mode, final int limit, final int limitFromDomain) {
		super(url);
		this.mode = mode;
		this.limit = limit;
		this.limitFromDomain = limitFromDomain;
	}

	public BlexMode getMode() {
		return mode;
	}

	public int getLimit() {
		return limit;
	}

	public int getLimitFromDomain() {
		return limitFromDomain;
	}
}
