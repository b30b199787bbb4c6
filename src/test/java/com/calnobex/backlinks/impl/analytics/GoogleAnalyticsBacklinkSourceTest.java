package com.calnobex.backlinks.impl.analytics;

import com.calnobex.backlinks.api.data.GoogleAnalyticsBacklinkResult;
import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.searchengine.ParserBrokenException;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

class GoogleAnalyticsBacklinkSourceTest {
	private final List<GoogleAnalyticsBacklinkResult> results = new ArrayList<>();

	@Test
	void missingViewAsksTheRequesterAndCancelCollectsNothing() throws Exception {
		List<String> asked = new ArrayList<>();
		new GoogleAnalyticsBacklinkSource(new GoogleAnalyticsSettings(null, "token"), () -> {
			asked.add("account");
			return null;
		}).search(results::addAll, url -> fail("read " + url), null, message -> {});

		assertEquals(List.of("account"), asked);
		assertTrue(results.isEmpty());
	}

	@Test
	void answerThatIsNoReportThrowsParserBroken() {
		GoogleAnalyticsBacklinkSource source = new GoogleAnalyticsBacklinkSource(new GoogleAnalyticsSettings("123", "token"), null);
		assertThrows(ParserBrokenException.class, () -> source.search(results::addAll,
				url -> new PageReaderContent("<html>Sign in</html>"), null, message -> {}));
	}
}
