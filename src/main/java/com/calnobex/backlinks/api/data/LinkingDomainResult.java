/*
 * Linking domain summary: the page URL from the base class plus a first date and two counts, all
 * fixed at construction with no range checks, so negative counts pass through.
 */
package com.calnobex.backlinks.api.data;

import com.calnobex.commons.util.UnicodeURL;

import java.util.Date;

public class LinkingDomainResult extends BacklinkResult {
	private final Date firstDate;
	private final int backlinksCount;
	private final int domainsCount;

	public LinkingDomainResult(final UnicodeURL url, final Date firstDate, final int backlinksCount, final int domainsCount) {
		super(url);
		this.firstDate = firstDate;
		this.backlinksCount = backlinksCount;
		this.domainsCount = domainsCount;
	}

	public Date getFirstDate() {
		return firstDate;
	}

	public int getBacklinksCount() {
		return backlinksCount;
	}

	public int getDomainsCount() {
		return domainsCount;
	}
}
