package com.calnobex.commons.io.pagereader.api;

/**
 * What a PageReader has read.
 */
public class PageReaderContent {
	private final String page;

	public PageReaderContent(final String page) {
		this.page = page;
	}

	/**
	 * @return The text of the page
	 */
	public String createPage() {
		return page;
	}
}
