/*
 * Fetches a 30-day referrer report from a Google Analytics reporting endpoint and appends one
 * UrlData per referring page to the caller's list. check first makes sure it has a view id and an
 * access token, asking the requester when either is missing, then reads the report through the
 * PageReader and parses its rows. The list is shared with the caller and only appended to; nothing
 * is returned.
 */
package com.calnobex.commons.analytics;

import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.searchengine.ParserBrokenException;
import com.calnobex.commons.io.searchengine.captcha.GoogleAnalyticsAccountRequester;
import com.calnobex.commons.io.utils.IOLogger;
import com.calnobex.commons.io.utils.IOUtilMessages;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UrlBuilder;
import com.calnobex.commons.util.os.Platform;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the pages that referred visits, with their sessions and bounce rate over the last 30 days,
 * from the Google Analytics Core Reporting API v3.
 */
public class AnalyticsBacklinkCollector {
	private final String analyticsUrl = Platform.getEnviromentVariable("GOOGLE_ANALYTICS_URL", "https://www.googleapis.com/analytics/v3/");

	public void check(final List<UrlData> backlinks, final IOLogger logger, GoogleAnalyticsSettings settings,
	                  final GoogleAnalyticsAccountRequester requester, final PageReader pageReader) throws IOException, InterruptedException {
		// Settings with any null part are replaced whole by the requester's answer; a null answer
		// ends the check with the list untouched.
		if (settings == null || settings.getViewId() == null || settings.getAccessToken() == null) {
			settings = requester.requestGoogleAnalyticsAccount();
			if (settings == null)
				return;
		}

		logger.log(IOUtilMessages.READING_PAGE.getString());
		// For view 123 this asks data/ga with ids=ga:123 for sessions and bounce rate per full
		// referrer, with the token as a query parameter.
		final UnicodeURL reportUrl = UrlBuilder.url(analyticsUrl).append("data", "ga")
				.queryParam("ids", "ga:" + settings.getViewId())
				.queryParam("start-date", "30daysAgo")
				.queryParam("end-date", "today")
				.queryParam("metrics", "ga:sessions,ga:bounceRate")
				.queryParam("dimensions", "ga:fullReferrer")
				.queryParam("access_token", settings.getAccessToken())
				.buildUnicodeUrl();
		final String report = pageReader.getContent(reportUrl).createPage();

		logger.log(IOUtilMessages.ANALYZING_PAGE.getString());
		try {
			// A report without rows adds nothing rather than failing.
			final JSONArray rows = new JSONObject(report).optJSONArray("rows");
			for (int i = 0; rows != null && i < rows.length(); i++) {
				final JSONArray row = rows.getJSONArray(i);
				//	The full referrer is host/path; sources such as (direct) or google name no page
				final String referrer = row.getString(0);
				if (referrer.contains("/"))
					backlinks.add(new UrlData(new UnicodeURL("http://" + referrer), row.getInt(1), row.getDouble(2)));
			}
		} catch (JSONException e) {
			// Malformed JSON or cells of the wrong type become ParserBrokenException; a referrer
			// that is no URL escapes as MalformedURLException.
			throw new ParserBrokenException(e);
		}
	}

	/**
	 * Plain value holder for one referring page, filled by check.
	 */
	public static class UrlData {
		private final UnicodeURL url;
		private final int visits;
		private final double bounceRate;

		public UrlData(final UnicodeURL url, final int visits, final double bounceRate) {
			this.url = url;
			this.visits = visits;
			this.bounceRate = bounceRate;
		}

		public UnicodeURL getUrl() {
			return url;
		}

		public int getVisits() {
			return visits;
		}

		/**
		 * @return The share of one-page visits, in percent
		 */
		public double getBounceRate() {
			return bounceRate;
		}
	}
}
