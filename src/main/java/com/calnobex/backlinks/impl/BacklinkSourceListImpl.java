/*
 * Lists the three backlink source types this build offers and supplies the factory methods that
 * build each source from the user's settings. The analytics and Blex sources take their part of
 * the settings directly, while the Search Console source also takes a shared browser from a
 * process-wide storage and the search engine manager.
 */
package com.calnobex.backlinks.impl;

import com.calnobex.backlinks.api.BacklinkSourceList;
import com.calnobex.backlinks.api.BacklinkSourceType;
import com.calnobex.backlinks.api.IBacklinkSourceSettings;
import com.calnobex.backlinks.impl.analytics.GoogleAnalyticsBacklinkSource;
import com.calnobex.backlinks.impl.blex.BlexBacklinkSource;
import com.calnobex.backlinks.impl.gsc.GoogleSearchConsoleBacklinkSource;
import com.calnobex.commons.io.googlesearchconsole.SearchConsoleBrowserStorage;
import com.calnobex.commons.io.searchengine.captcha.GoogleAnalyticsAccountRequester;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import jxbrowser.impl.JxBrowser;

public class BacklinkSourceListImpl extends BacklinkSourceList {
	private Set<BacklinkSourceType> backlinkSourceTypes;

	public BacklinkSourceListImpl() {
		// LinkedHashSet keeps the order the types are added below and ignores a second add of the
		// same type.
		backlinkSourceTypes = new LinkedHashSet<>();

		backlinkSourceTypes.add(BLEX_BACKLINK_SOURCE_TYPE);
		backlinkSourceTypes.add(ANALYTICS_BACKLINK_SOURCE_TYPE);
		backlinkSourceTypes.add(GOOGLE_SEARCH_CONSOLE_BACKLINK_SOURCE);
	}

	@Override
	public Collection<BacklinkSourceType> getBacklinkSourceTypes() {
		// Returns the internal set itself, so a caller that changes it changes this list.
		return backlinkSourceTypes;
	}

	@Override
	protected GoogleAnalyticsBacklinkSource createAnalyticsBacklinkSource(IBacklinkSourceSettings sourceSettings,
	                                                                      GoogleAnalyticsAccountRequester analyticsAccountRequester) {
		return new GoogleAnalyticsBacklinkSource(sourceSettings.getGoogleAnalyticsSettings(), analyticsAccountRequester);
	}

	@Override
	protected BlexBacklinkSource createBlexBacklinkSource(IBacklinkSourceSettings sourceSettings) {
		return new BlexBacklinkSource(sourceSettings.getServerRequestInfo());
	}

	@Override
	protected GoogleSearchConsoleBacklinkSource createGoogleSearchConsoleBacklinkSource(SearchEngineManager searchEngineManager, IBacklinkSourceSettings sourceSettings) {
		// The browser comes from a single shared storage instance, so every Search Console source
		// built here uses the same browser.
		JxBrowser browser = SearchConsoleBrowserStorage.getInstance().getBrowser();
		// The one search engine manager is passed for three separate constructor parameters, so it
		// fills each of those roles.
		return new GoogleSearchConsoleBacklinkSource(browser, searchEngineManager, searchEngineManager, searchEngineManager, sourceSettings.getGoogleSearchConsoleSettings());
	}
}
