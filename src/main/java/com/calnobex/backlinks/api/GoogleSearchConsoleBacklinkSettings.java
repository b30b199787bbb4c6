/*
 * Login, password and website for a Search Console source.
 */
package com.calnobex.backlinks.api;

public interface GoogleSearchConsoleBacklinkSettings {
	String getLogin();

	String getPassword();

	String getWebsite();
}
