package com.calnobex.commons.io.pagereader.api.serverrequest;

import org.json.JSONObject;

public final class ServerRequest {
	private ServerRequest() {
	}

	/**
	 * @return The request info as the text that is sent, encrypted, to the server
	 */
	public static String createString(final ServerRequestInfo info) {
		return new JSONObject()
				.put("clientId", info.getClientId())
				.put("programVersion", info.getProgramVersion())
				.toString();
	}
}
