package com.calnobex.commons.io.searchengine.captcha;

/**
 * Everything the backlink sources ask the user; the calling program implements it.
 */
public interface SearchEngineManager extends EmailAndPasswordRequester, GoogleVerificationRequester,
		GoogleSearchConsoleRequester, GoogleAnalyticsAccountRequester {
}
