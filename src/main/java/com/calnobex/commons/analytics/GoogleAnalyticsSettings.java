package com.calnobex.commons.analytics;

/**
 * The connected Google Analytics account: the view (profile) to read and the access token.
 */
public class GoogleAnalyticsSettings {
	private final String viewId;
	private final String accessToken;

	public GoogleAnalyticsSettings(final String viewId, final String accessToken) {
		this.viewId = viewId;
		this.accessToken = accessToken;
	}

	public String getViewId() {
		return viewId;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
