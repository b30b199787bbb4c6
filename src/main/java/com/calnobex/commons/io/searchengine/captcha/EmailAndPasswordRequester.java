package com.calnobex.commons.io.searchengine.captcha;

import com.calnobex.commons.io.utils.EmailPasswordPair;

public interface EmailAndPasswordRequester {
	/**
	 * Asks the user for the email and the password of a Google account.
	 *
	 * @return The pair, or null when the user cancels
	 */
	EmailPasswordPair requestEmailAndPassword(String email);
}
