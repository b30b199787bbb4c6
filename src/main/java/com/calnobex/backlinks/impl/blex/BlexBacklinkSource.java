/*
 * Reads backlinks from the Blex service in pages of 5000. For each page it builds a request URL
 * from the service address, the encrypted request info and the query options, fetches it through
 * the PageReader, and parses the JSON reply into a requestor. If the reply status is OK, the
 * requestor fetches the rows, which are sorted newest check date first and copied into
 * BlexBacklinkResult objects. Otherwise the page is empty, which ends the paging loop in
 * AbstractBacklinkSource.
 */
package com.calnobex.backlinks.impl.blex;

import com.calnobex.backlinks.api.data.BlexBacklinkResult;
import com.calnobex.backlinks.api.query.BlexBacklinkSearchQuery;
import com.calnobex.backlinks.impl.AbstractBacklinkSource;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequest;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.searchengine.ParserBrokenException;
import com.calnobex.commons.io.utils.EncodeUtils;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.os.Platform;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public class BlexBacklinkSource extends AbstractBacklinkSource<BlexBacklinkSearchQuery, BlexBacklinkResult> {
	/**
	 * Read once in the constructor from an environment variable, with a fallback from the string
	 * table, and used as the start of every request URL.
	 */
	private String serviceUrl;
	private ServerRequestInfo serverRequestInfo;

	/**
	 * Filled once by the static block below and read only at fixed indices, so the order of its
	 * entries must not change.
	 */
	private static final String[] STRINGS;

	// Decodes the obfuscated string table
	static {
		// The table has room for exactly 12 entries, which matches the highest index used,
		// STRINGS[11].
		String[] decoded = new String[12];
		int count = 0;
		String data = "";
		int dataLength = ""
				.length();
		char chunkLength = '\u001c';
		int offset = -1;
		outer:
		while (true) {
			offset++;
			String chunk = data.substring(offset, offset + chunkLength);
			int part = -1;
			while (true) {
				int currentPart = part;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int index = 0;
				int end = charCount;
				char[] buffer = chars;
				int checkEnd;
				if (charCount <= 1) {
					checkEnd = 0;
				} else {
					checkEnd = 1;
				}
				while (true) {
					if (checkEnd != 0) {
						if (end <= index) {
							String value = new String(buffer).intern();
							switch (currentPart) {
								case 0:
									decoded[count++] = value;
									if ((offset += chunkLength) < dataLength) {
										chunkLength = data.charAt(offset);
										break;
									}
									STRINGS = decoded;
									break outer;
								default:
									decoded[count++] = value;
									if ((offset += chunkLength) < dataLength) {
										chunkLength = data.charAt(offset);
										continue outer;
									}
									data = "";
									dataLength = "".length();
									chunkLength = '\b';
									offset = -1;
									break;
							}
							offset++;
							chunk = data.substring(offset, offset + chunkLength);
							part = 0;
							break;
						}
						checkEnd = 0;
						continue;
					}
					char[] target = buffer;
					int targetIndex = index;
					while (true) {
						char original = target[targetIndex];
						int key;
						switch (index % 7) {
							case 0:
								key = 86;
								break;
							case 1:
								key = 83;
								break;
							case 2:
								key = 71;
								break;
							case 3:
								key = 52;
								break;
							case 4:
								key = 124;
								break;
							case 5:
								key = 127;
								break;
							default:
								key = 40;
								break;
						}
						target[targetIndex] = (char) (original ^ key);
						index++;
						if (end != 0) {
							checkEnd = 1;
							break;
						}
						target = buffer;
						targetIndex = end;
					}
				}
			}
		}
	}

	public BlexBacklinkSource(ServerRequestInfo serverRequestInfo) {
		this.serverRequestInfo = serverRequestInfo;
		// The environment variable overrides the default service address, so a deployment can
		// point the source at another server without a rebuild.
		serviceUrl = Platform.getEnviromentVariable(STRINGS[9], STRINGS[5]);
	}

	@Override
	protected List<BlexBacklinkResult> readBacklinks(PageReader pageReader, BlexBacklinkSearchQuery query, int page) throws IOException, InterruptedException {
		// Offset is page times the page size, so page 0 asks for rows 0 to 4999 and page 2 starts
		// at offset 10000.
		final AbstractBlexRequestor requestor = createRequestor(pageReader, query,
				5000, page * 5000);

		// A status other than OK yields an empty page, which AbstractBacklinkSource treats as the
		// end of the search.
		if (requestor.isOkStatus()) {
			//	Process requests
			List<BlexBacklinkResult> results = new ArrayList<>();
			List<BlexRequestResult> brResults = requestor.request(pageReader);
			// The comparator compares r2 with r1, so the most recently checked backlinks come
			// first.
			Collections.sort(brResults, (r1, r2) -> r2.getCheckDate().compareTo(r1.getCheckDate()));
			for (BlexRequestResult r : brResults) {
				BlexBacklinkResult br = new BlexBacklinkResult(r.getBacklinkUrl(), r.getAnchorUrl(), r.getAnchorText(), r.getImageUrl());
				// A row with no image URL is a text link; any non-null image URL marks it as an
				// image link.
				br.setLinkType(r.getImageUrl() == null ? BlexBacklinkResult.LinkType.TEXT : BlexBacklinkResult.LinkType.IMAGE);
				br.setNofollow(r.isNofollow());
				br.setFirstFoundDate(r.getFoundDate());
				br.setLastFoundDate(r.getCheckDate());
				br.setPageTitle(r.getSourceTitle());
				br.setDomainIp(r.getDomainIp());
				br.setExternalLinks(r.getExternalLinks());
				// The total counts both kinds of links on the source page, for example 3 external
				// and 7 internal gives 10.
				br.setTotalLinks(r.getExternalLinks() + r.getInternalLinks());
				results.add(br);
			}

			return results;
		} else {
			return Collections.emptyList();
		}
	}

	@NotNull
	private AbstractBlexRequestor createRequestor(PageReader pageReader, BlexBacklinkSearchQuery query, int limit, int offset) throws IOException, InterruptedException {
		UnicodeURL unicodeURL = buildRequestUrl(query, limit, offset);
		try {
			PageReaderContent content = pageReader.getContent(unicodeURL);
			// Building the requestor parses the reply and throws IOException if the reply reports
			// an error status.
			return new BlexRequestorImpl(content.createPage());
		} catch (JSONException e) {
			// Malformed JSON is reported as a broken parser instead of a plain JSON error.
			throw new ParserBrokenException(e);
		}
	}

	private UnicodeURL buildRequestUrl(BlexBacklinkSearchQuery query, int limit, int offset) throws MalformedURLException {
		StringBuilder requestUrl = new StringBuilder(serviceUrl);

		// The encrypted request info goes straight after the service address, before any query
		// option.
		requestUrl.append(STRINGS[11]).append(encryptRequestInfo());
		UnicodeURL url = query.getUrl();
		String file = url.getFile();
		// A URL with an empty file part is rebuilt from protocol, Unicode host and port alone, so
		// bare host URLs are sent in one uniform form.
		if (file == null || file.length() == 0) {
			url = new UnicodeURL(new URL(url.getProtocol(), url.getUnicodeHost(), url.getPort(), ""));
		}
		// The target URL is URL-encoded as UTF-8 so its own separators cannot break the request's
		// parameters.
		requestUrl.append(STRINGS[0]).append(URLEncoder.encode(url.toString(), StandardCharsets.UTF_8));
		requestUrl.append(STRINGS[8]).append(limit);
		requestUrl.append(STRINGS[7]);
		requestUrl.append(STRINGS[1]);
		requestUrl.append(STRINGS[10]).append(offset);
		requestUrl.append(STRINGS[6]).append(query.getMode().getMode());
		// With the default of Integer.MAX_VALUE, the per-domain parameter is left out of the
		// request entirely.
		if (query.getLimitFromDomain() != Integer.MAX_VALUE) {
			requestUrl.append(STRINGS[4]).append(query.getLimitFromDomain()).append(STRINGS[3]);
		}

		return new UnicodeURL(requestUrl.toString());
	}

	private String encryptRequestInfo() {
		// Serializes the server request info into one string, which is then encrypted so it can be
		// sent inside the URL.
		String requestInfoString = ServerRequest.createString(serverRequestInfo);

		try {
			return EncodeUtils.encodeStringAES(requestInfoString, STRINGS[2]);
		} catch (GeneralSecurityException e) {
			// Crypto failures are rethrown unchecked because buildRequestUrl declares only
			// MalformedURLException.
			throw new RuntimeException(e);
		}
	}
}
