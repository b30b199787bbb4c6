package com.calnobex.backlinks.api;

import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;

/**
 * The settings of the calling program that the backlink sources are created with.
 */
public interface IBacklinkSourceSettings {
	GoogleAnalyticsSettings getGoogleAnalyticsSettings();

	ServerRequestInfo getServerRequestInfo();

	GoogleSearchConsoleBacklinkSettings getGoogleSearchConsoleSettings();
}
