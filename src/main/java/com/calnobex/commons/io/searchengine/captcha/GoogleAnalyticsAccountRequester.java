package com.calnobex.commons.io.searchengine.captcha;

import com.calnobex.commons.analytics.GoogleAnalyticsSettings;

public interface GoogleAnalyticsAccountRequester {
	/**
	 * Asks the user to connect a Google Analytics account and to choose a view.
	 *
	 * @return The settings of that view, or null when the user cancels
	 */
	GoogleAnalyticsSettings requestGoogleAnalyticsAccount();
}
