package com.calnobex.commons.io.googlesearchconsole;

import com.calnobex.commons.io.searchengine.captcha.EmailAndPasswordRequester;
import com.calnobex.commons.io.searchengine.captcha.GoogleVerificationRequester;
import com.calnobex.commons.io.utils.EmailPasswordPair;
import com.calnobex.commons.io.utils.IOLogger;
import com.calnobex.commons.io.utils.IOUtilMessages;

import java.io.IOException;

import jxbrowser.impl.JxBrowser;

/**
 * Signs in to Search Console through the browser. Google's sign-in is not rebuilt here: this plain form
 * asks for the email and password that are missing and opens the page; no verification is asked.
 */
public class GoogleSearchConsoleAuthorizationService {
	private final JxBrowser browser;
	private final EmailAndPasswordRequester passwordRequester;

	public GoogleSearchConsoleAuthorizationService(final JxBrowser browser, final GoogleVerificationRequester verificationRequester,
	                                               final EmailAndPasswordRequester passwordRequester) {
		this.browser = browser;
		this.passwordRequester = passwordRequester;
	}

	/**
	 * @return The pair that signed in
	 */
	public EmailPasswordPair authorize(EmailPasswordPair pair, final String url, final IOLogger logger) throws IOException, InterruptedException {
		if (pair.getEmail() == null || pair.getPassword() == null) {
			pair = passwordRequester.requestEmailAndPassword(pair.getEmail());
			if (pair == null)
				throw new IOException("Sign-in to Search Console cancelled");
		}
		logger.log(IOUtilMessages.READING_PAGE.getString());
		browser.loadBlocked(url);
		return pair;
	}
}
