package com.calnobex.commons.io.googlesearchconsole;

import jxbrowser.impl.JxBrowser;

/**
 * Holds the one browser that all Search Console work shares.
 */
public final class SearchConsoleBrowserStorage {
	private static final SearchConsoleBrowserStorage INSTANCE = new SearchConsoleBrowserStorage();

	private final JxBrowser browser = new JxBrowser();

	private SearchConsoleBrowserStorage() {
	}

	public static SearchConsoleBrowserStorage getInstance() {
		return INSTANCE;
	}

	public JxBrowser getBrowser() {
		return browser;
	}
}
