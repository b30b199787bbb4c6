package com.calnobex.commons.io.searchengine.captcha;

/**
 * Asks the user to confirm a Google sign-in.
 */
public interface GoogleVerificationRequester {
}
