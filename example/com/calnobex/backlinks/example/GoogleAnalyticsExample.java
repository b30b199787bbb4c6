// The library's example: it does the calling program's part (a PageReader over plain HTTP, the settings, and a
// SearchEngineManager that asks on the console) and prints the Google Analytics backlinks.
package com.calnobex.backlinks.example;

import com.calnobex.backlinks.api.BacklinkSource;
import com.calnobex.backlinks.api.BacklinkSourceList;
import com.calnobex.backlinks.api.GoogleSearchConsoleBacklinkSettings;
import com.calnobex.backlinks.api.IBacklinkSourceSettings;
import com.calnobex.backlinks.api.data.GoogleAnalyticsBacklinkResult;
import com.calnobex.backlinks.api.query.BacklinkQuery;
import com.calnobex.backlinks.impl.BacklinkSourceListImpl;
import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.utils.EmailPasswordPair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

public class GoogleAnalyticsExample {
	public static void main(String[] args) throws Exception {
		HttpClient client = HttpClient.newHttpClient();
		// Reads each page with a plain GET; url.toString() gives the host in ASCII, and any status
		// of 400 or more becomes an IOException carrying the body.
		PageReader pageReader = url -> {
			HttpResponse<String> response = client.send(HttpRequest.newBuilder(URI.create(url.toString())).build(),
					HttpResponse.BodyHandlers.ofString());
			if (response.statusCode() >= 400)
				throw new IOException("HTTP " + response.statusCode() + ": " + response.body());
			return new PageReaderContent(response.body());
		};
		// All three settings are null, so nothing is configured ahead;
		// AnalyticsBacklinkCollector.check, given null settings, asks its requester for an account
		// instead.
		IBacklinkSourceSettings settings = new IBacklinkSourceSettings() {
			@Override
			public GoogleAnalyticsSettings getGoogleAnalyticsSettings() {
				return null;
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
		// One reader on standard input, shared by both prompts so their lines are read in order.
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		SearchEngineManager searchEngineManager = new SearchEngineManager() {
			@Override
			public GoogleAnalyticsSettings requestGoogleAnalyticsAccount() {
				try {
					System.out.print("Google Analytics view id: ");
					String viewId = console.readLine();
					System.out.print("Access token: ");
					String accessToken = console.readLine();
					// End of input on either prompt gives null, the cancel answer, and the
					// collector then returns without reading a report.
					return viewId == null || accessToken == null ? null : new GoogleAnalyticsSettings(viewId.trim(), accessToken.trim());
				} catch (IOException e) {
					// The interface method declares no checked exception, so read failures leave
					// as unchecked ones.
					throw new UncheckedIOException(e);
				}
			}

			// Only the Analytics prompt is answered; the other two prompts return null.
			@Override
			public EmailPasswordPair requestEmailAndPassword(String email) {
				return null;
			}

			@Override
			public String requestSelectedWebsiteGoogleSearchConsole(List<String> websites) {
				return null;
			}
		};

		BacklinkSourceListImpl sourceList = new BacklinkSourceListImpl();
		System.out.println("Backlink sources: " + sourceList.getBacklinkSourceTypes());
		// The caller names the query and result types; because createBacklinkSource casts without
		// checking, a wrong choice surfaces only as a ClassCastException where results are read.
		BacklinkSource<BacklinkQuery, GoogleAnalyticsBacklinkResult> source =
				sourceList.createBacklinkSource(BacklinkSourceList.ANALYTICS_BACKLINK_SOURCE_TYPE, settings, searchEngineManager);
		// The query is null and log messages are printed; the tester always returns true, so it
		// never ends the search early.
		source.search(backlinks -> {
			// A bounce rate of 42.86 prints as 42.9%, with %% giving the percent sign.
			for (GoogleAnalyticsBacklinkResult backlink : backlinks)
				System.out.printf("%s  visits: %d  bounce rate: %.1f%%%n", backlink.getUrl().toUnicodeString(), backlink.getVisits(), backlink.getBounceRate());
			return true;
		}, pageReader, null, System.out::println);
	}
}
