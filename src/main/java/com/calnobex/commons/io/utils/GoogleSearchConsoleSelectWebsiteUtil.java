package com.calnobex.commons.io.utils;

import com.calnobex.commons.util.RegPatternUtil;
import com.calnobex.commons.util.UrlBuilder;
import com.calnobex.commons.util.os.Platform;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxbrowser.impl.JxBrowser;

/**
 * The Search Console links pages: a website is chosen by the resource_id parameter of the page address.
 */
public final class GoogleSearchConsoleSelectWebsiteUtil {
	private static final String SEARCH_CONSOLE_URL = Platform.getEnviromentVariable("GOOGLE_SEARCH_CONSOLE_URL",
			"https://search.google.com/search-console");
	private static final String WEBSITE_PARAMETER = "resource_id";
	private static final Pattern WEBSITE_PATTERN = Pattern.compile(WEBSITE_PARAMETER + "=([^&\"'#\\s]+)");

	private GoogleSearchConsoleSelectWebsiteUtil() {
	}

	public static String getDefaultRequestUrl() {
		return UrlBuilder.url(SEARCH_CONSOLE_URL).append("links").toString();
	}

	public static String getRequestUrl(final String website) {
		return UrlBuilder.url(getDefaultRequestUrl()).queryParam(WEBSITE_PARAMETER, website).toString();
	}

	/**
	 * @return The website of the page the browser shows, or null where it shows none
	 */
	public static String getCurrentWebsite(final JxBrowser browser) {
		final String website = RegPatternUtil.getMatch(browser.getUrl(), WEBSITE_PATTERN, 1);
		return website == null ? null : URLDecoder.decode(website, StandardCharsets.UTF_8);
	}

	/**
	 * @return The websites that the page the browser shows links to
	 */
	public static List<String> getWebsiteList(final JxBrowser browser) {
		final Set<String> websites = new LinkedHashSet<>();
		final Matcher matcher = WEBSITE_PATTERN.matcher(browser.getHtml());
		while (matcher.find()) {
			websites.add(URLDecoder.decode(matcher.group(1), StandardCharsets.UTF_8));
		}
		return new ArrayList<>(websites);
	}
}
