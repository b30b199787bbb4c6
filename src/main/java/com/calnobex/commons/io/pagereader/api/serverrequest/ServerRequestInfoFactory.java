package com.calnobex.commons.io.pagereader.api.serverrequest;

/**
 * Gives the request info of the calling program; the calling program implements it.
 */
public interface ServerRequestInfoFactory {
	ServerRequestInfo createServerRequestInfo();
}
