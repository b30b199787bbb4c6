/*
 * Turns the Blex server's JSON answer into BlexRequestResult objects: request reads the page at
 * the parent's request URL through the caller's PageReader, walks the array in order and builds
 * one result per element.
 */
package com.calnobex.backlinks.impl.blex;

import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.searchengine.ParserBrokenException;
import com.calnobex.commons.io.utils.ip.data.IP;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlexRequestorImpl extends AbstractBlexRequestor {

	public BlexRequestorImpl(final String responseString) throws JSONException, IOException {
		super(responseString);
	}

	/**
	 * Reads the backlinks that the request has made ready: a JSON list with one object a backlink.
	 */
	@Override
	public List<BlexRequestResult> request(final PageReader server) throws IOException, InterruptedException {
		final String page = server.getContent(new UnicodeURL(getRequestUrl())).createPage();
		try {
			// Any JSON fault, such as a missing url or date key or an element that is not an
			// object, becomes ParserBrokenException; a URL string that does not parse escapes as
			// MalformedURLException instead.
			final JSONArray backlinks = new JSONArray(page);
			final List<BlexRequestResult> results = new ArrayList<>();
			for (int i = 0; i < backlinks.length(); i++) {
				final JSONObject backlink = backlinks.getJSONObject(i);
				// Required keys are url, firstIndexedDate and lastCheckedDate, the dates read as
				// milliseconds by Date(long); absent optional keys give null for texts, URLs and
				// ip, false for flags and 0 for counts.
				results.add(new BlexRequestResult(new UnicodeURL(backlink.getString("url")),
						toUrl(backlink, "anchorLocation"),
						backlink.optString("anchor", null),
						toUrl(backlink, "image"),
						backlink.optString("title", null),
						new Date(backlink.getLong("firstIndexedDate")),
						new Date(backlink.getLong("lastCheckedDate")),
						backlink.optBoolean("text"),
						backlink.optBoolean("nofollow"),
						backlink.has("ip") ? new IP(backlink.getString("ip")) : null,
						backlink.optInt("externalLinks"),
						backlink.optInt("internalLinks")));
			}
			return results;
		} catch (JSONException e) {
			throw new ParserBrokenException(e);
		}
	}

	/**
	 * Null when the key is absent; a present value that is not a URL throws MalformedURLException.
	 */
	private static UnicodeURL toUrl(final JSONObject backlink, final String key) throws MalformedURLException {
		return backlink.has(key) ? new UnicodeURL(backlink.getString(key)) : null;
	}
}
