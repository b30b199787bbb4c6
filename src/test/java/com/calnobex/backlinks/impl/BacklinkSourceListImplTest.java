package com.calnobex.backlinks.impl;

import com.calnobex.backlinks.api.BacklinkSource;
import com.calnobex.backlinks.api.BacklinkSourceList;
import com.calnobex.backlinks.api.GoogleSearchConsoleBacklinkSettings;
import com.calnobex.backlinks.api.IBacklinkSourceSettings;
import com.calnobex.backlinks.api.data.GoogleAnalyticsBacklinkResult;
import com.calnobex.backlinks.api.query.BacklinkQuery;
import com.calnobex.backlinks.impl.analytics.GoogleAnalyticsBacklinkSource;
import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

class BacklinkSourceListImplTest {
	private final BacklinkSourceListImpl sourceList = new BacklinkSourceListImpl();
	private final IBacklinkSourceSettings settings = new IBacklinkSourceSettings() {
		@Override
		public GoogleAnalyticsSettings getGoogleAnalyticsSettings() {
			return new GoogleAnalyticsSettings("123", "token");
		}

		@Override
		public ServerRequestInfo getServerRequestInfo() {
			return null;
		}

		@Override
		public GoogleSearchConsoleBacklinkSettings getGoogleSearchConsoleSettings() {
			return null;
		}
	};

	@Test
	void listsTheSourceTypesInOrder() {
		assertEquals(List.of(BacklinkSourceList.BLEX_BACKLINK_SOURCE_TYPE, BacklinkSourceList.ANALYTICS_BACKLINK_SOURCE_TYPE,
						BacklinkSourceList.GOOGLE_SEARCH_CONSOLE_BACKLINK_SOURCE),
				new ArrayList<>(sourceList.getBacklinkSourceTypes()));
	}

	@Test
	void analyticsSourceGivesThePagesOfTheReferralReport() throws Exception {
		BacklinkSource<BacklinkQuery, GoogleAnalyticsBacklinkResult> source =
				sourceList.createBacklinkSource(BacklinkSourceList.ANALYTICS_BACKLINK_SOURCE_TYPE, settings, null);
		assertInstanceOf(GoogleAnalyticsBacklinkSource.class, source);

		List<String> requested = new ArrayList<>();
		List<GoogleAnalyticsBacklinkResult> results = new ArrayList<>();
		source.search(results::addAll, url -> {
			requested.add(url.toString());
			return new PageReaderContent("{\"rows\":[[\"blog.example.org/reviews\",\"3\",\"33.3\"],[\"(direct)\",\"5\",\"20.0\"],"
					+ "[\"google\",\"2\",\"50.0\"],[\"forum.example.net/t/42\",\"1\",\"100.0\"]]}");
		}, null, message -> {});

		assertEquals(List.of("https://www.googleapis.com/analytics/v3/data/ga?ids=ga%3A123&start-date=30daysAgo&end-date=today"
				+ "&metrics=ga%3Asessions%2Cga%3AbounceRate&dimensions=ga%3AfullReferrer&access_token=token"), requested);
		//	(direct) and google name no page
		assertEquals(2, results.size());
		assertEquals("http://blog.example.org/reviews", results.get(0).getUrl().toString());
		assertEquals(3, results.get(0).getVisits());
		assertEquals(33.3, results.get(0).getBounceRate());
		assertEquals("http://forum.example.net/t/42", results.get(1).getUrl().toString());
	}
}
