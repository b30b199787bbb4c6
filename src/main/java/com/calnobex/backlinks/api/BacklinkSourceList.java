/*
 * Base factory for backlink sources: callers pass one of the three shared BacklinkSourceType
 * constants, and createBacklinkSource dispatches to the matching abstract create method that a
 * subclass implements. The SearchEngineManager goes to the Analytics source only as its account
 * requester and to the Search Console source whole, while the Blex source gets only the settings.
 */
package com.calnobex.backlinks.api;

import com.calnobex.backlinks.api.data.BacklinkResult;
import com.calnobex.backlinks.api.query.BacklinkQuery;
import com.calnobex.commons.io.searchengine.captcha.GoogleAnalyticsAccountRequester;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;

import java.util.Collection;

public abstract class BacklinkSourceList {
	public static final BacklinkSourceType BLEX_BACKLINK_SOURCE_TYPE = new BacklinkSourceType("Blex");
	public static final BacklinkSourceType ANALYTICS_BACKLINK_SOURCE_TYPE = new BacklinkSourceType("Google Analytics");
	public static final BacklinkSourceType GOOGLE_SEARCH_CONSOLE_BACKLINK_SOURCE = new BacklinkSourceType("Google Search Console");

	/**
	 * Subclasses list the types they offer; the example prints this collection.
	 */
	public abstract Collection<BacklinkSourceType> getBacklinkSourceTypes();

	/**
	 * Creates the source of the given type; the caller names the query and result types of that source.
	 */
	@SuppressWarnings("unchecked")
	public <Q extends BacklinkQuery, T extends BacklinkResult> BacklinkSource<Q, T> createBacklinkSource(BacklinkSourceType type,
	                                                                                                    IBacklinkSourceSettings sourceSettings,
	                                                                                                    SearchEngineManager searchEngineManager) {
		// Compared with ==, since BacklinkSourceType does not override equals, so only these
		// constant objects match; a new instance with the same name does not.
		if (type == BLEX_BACKLINK_SOURCE_TYPE) {
			return (BacklinkSource<Q, T>) createBlexBacklinkSource(sourceSettings);
		} else if (type == ANALYTICS_BACKLINK_SOURCE_TYPE) {
			// Here the manager serves only as a GoogleAnalyticsAccountRequester.
			return (BacklinkSource<Q, T>) createAnalyticsBacklinkSource(sourceSettings, searchEngineManager);
		} else if (type == GOOGLE_SEARCH_CONSOLE_BACKLINK_SOURCE) {
			return (BacklinkSource<Q, T>) createGoogleSearchConsoleBacklinkSource(searchEngineManager, sourceSettings);
		}
		// A null type also ends here.
		throw new IllegalArgumentException("Unknown backlink source: " + type);
	}

	protected abstract BacklinkSource<?, ?> createAnalyticsBacklinkSource(IBacklinkSourceSettings sourceSettings,
	                                                                   GoogleAnalyticsAccountRequester analyticsAccountRequester);

	protected abstract BacklinkSource<?, ?> createBlexBacklinkSource(IBacklinkSourceSettings sourceSettings);

	protected abstract BacklinkSource<?, ?> createGoogleSearchConsoleBacklinkSource(SearchEngineManager searchEngineManager,
	                                                                             IBacklinkSourceSettings sourceSettings);
}
