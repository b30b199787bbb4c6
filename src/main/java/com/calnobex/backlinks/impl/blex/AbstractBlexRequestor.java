package com.calnobex.backlinks.impl.blex;

import com.calnobex.commons.io.pagereader.api.PageReader;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractBlexRequestor {
	private String status;
	private boolean hasMore;
	private String requestId;
	private String requestUrl;

	private static final String[] STRINGS;

	// Decodes the obfuscated string table
	static {
		String[] decoded = new String[7];
		int count = 0;
		String data = "";
		int dataLength = ""
				.length();
		char chunkLength = '\u000f';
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
									chunkLength = '\u0007';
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
								key = 114;
								break;
							case 1:
								key = 41;
								break;
							case 2:
								key = 50;
								break;
							case 3:
								key = 71;
								break;
							case 4:
								key = 89;
								break;
							case 5:
								key = 73;
								break;
							default:
								key = 70;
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

	protected AbstractBlexRequestor(final String responseString) throws JSONException, IOException {
		parseResponse(responseString);
	}

	private void parseResponse(final String responseString) throws JSONException, IOException {
		final JSONObject json = new JSONObject(responseString);

		status = json.getString(STRINGS[4]);

		//	Check for error
		if (STRINGS[1].equals(status)) {
			throw new IOException(json.getString(STRINGS[5]));
		}
		hasMore = json.getString(STRINGS[0]).equals("");
		requestId = json.getString(STRINGS[2]);
		requestUrl = json.getString(STRINGS[3]);
	}

	public abstract List<BlexRequestResult> request(PageReader server) throws IOException, InterruptedException;

	/**
	 * @return True if request processed without errors, false otherwise
	 */
	public boolean isOkStatus() {
		return status.equalsIgnoreCase(STRINGS[6]);
	}

	/**
	 * @return True if request result has more results
	 */
	public boolean hasNext() {
		return hasMore;
	}

	/**
	 * @return Request id
	 */
	public String getRequestId() {
		return requestId;
	}

	/**
	 * @return Request url
	 */
	public String getRequestUrl() {
		return requestUrl;
	}
}
