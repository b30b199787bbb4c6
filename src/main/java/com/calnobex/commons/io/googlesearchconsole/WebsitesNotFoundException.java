/*
 * IOException naming the login for which no Search Console website was found.
 */
package com.calnobex.commons.io.googlesearchconsole;

import java.io.IOException;

public class WebsitesNotFoundException extends IOException {
	public WebsitesNotFoundException(final String login) {
		super("No Search Console website found for " + login);
	}
}
