/*
 * A Blex backlink whose anchor URL, anchor text and image URL are fixed by the constructor, while
 * the remaining details are filled in afterwards through setters. Until a setter is called, its
 * field keeps the Java default: null for objects, false for the flag and 0 for the counts.
 */
package com.calnobex.backlinks.api.data;

import com.calnobex.commons.io.utils.ip.data.IP;
import com.calnobex.commons.util.UnicodeURL;

import java.util.Date;

public class BlexBacklinkResult extends BacklinkResult {
	/**
	 * Either TEXT or IMAGE; nothing here keeps it in line with imageUrl, so callers set both.
	 */
	public enum LinkType {
		TEXT,
		IMAGE
	}

	private final UnicodeURL anchorUrl;
	private final String anchorText;
	private final UnicodeURL imageUrl;
	/**
	 * Not final and stays null until setLinkType is called.
	 */
	private LinkType linkType;
	/**
	 * False unless setNofollow(true) is called.
	 */
	private boolean nofollow;
	/**
	 * The two dates hold the Date references as passed to their setters, with no copy.
	 */
	private Date firstFoundDate;
	private Date lastFoundDate;
	private String pageTitle;
	private IP domainIp;
	/**
	 * Both link counts stay 0 when never set, so 0 cannot be told apart from unset.
	 */
	private int externalLinks;
	private int totalLinks;

	public BlexBacklinkResult(final UnicodeURL url, final UnicodeURL anchorUrl, final String anchorText, final UnicodeURL imageUrl) {
		super(url);
		this.anchorUrl = anchorUrl;
		this.anchorText = anchorText;
		this.imageUrl = imageUrl;
	}

	public UnicodeURL getAnchorUrl() {
		return anchorUrl;
	}

	public String getAnchorText() {
		return anchorText;
	}

	public UnicodeURL getImageUrl() {
		return imageUrl;
	}

	public LinkType getLinkType() {
		return linkType;
	}

	public void setLinkType(final LinkType linkType) {
		this.linkType = linkType;
	}

	public boolean isNofollow() {
		return nofollow;
	}

	public void setNofollow(final boolean nofollow) {
		this.nofollow = nofollow;
	}

	public Date getFirstFoundDate() {
		return firstFoundDate;
	}

	public void setFirstFoundDate(final Date firstFoundDate) {
		this.firstFoundDate = firstFoundDate;
	}

	public Date getLastFoundDate() {
		return lastFoundDate;
	}

	public void setLastFoundDate(final Date lastFoundDate) {
		this.lastFoundDate = lastFoundDate;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public void setPageTitle(final String pageTitle) {
		this.pageTitle = pageTitle;
	}

	public IP getDomainIp() {
		return domainIp;
	}

	public void setDomainIp(final IP domainIp) {
		this.domainIp = domainIp;
	}

	public int getExternalLinks() {
		return externalLinks;
	}

	public void setExternalLinks(final int externalLinks) {
		this.externalLinks = externalLinks;
	}

	public int getTotalLinks() {
		return totalLinks;
	}

	public void setTotalLinks(final int totalLinks) {
		this.totalLinks = totalLinks;
	}
}
