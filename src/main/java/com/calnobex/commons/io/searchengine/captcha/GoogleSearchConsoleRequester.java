package com.calnobex.commons.io.searchengine.captcha;

import java.util.List;

public interface GoogleSearchConsoleRequester {
	/**
	 * Asks the user to choose one of the websites of the Search Console account.
	 *
	 * @return The chosen website, or null when the user cancels
	 */
	String requestSelectedWebsiteGoogleSearchConsole(List<String> websites);
}
