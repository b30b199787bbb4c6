/*
 * Immutable pair of client id and program version; ServerRequest.createString writes both into
 * JSON under clientId and programVersion.
 */
package com.calnobex.commons.io.pagereader.api.serverrequest;

/**
 * What identifies the client to the Blex server.
 */
public class ServerRequestInfo {
	private final String clientId;
	private final String programVersion;

	public ServerRequestInfo(final String clientId, final String programVersion) {
		this.clientId = clientId;
		this.programVersion = programVersion;
	}

	public String getClientId() {
		return clientId;
	}

	public String getProgramVersion() {
		return programVersion;
	}
}
