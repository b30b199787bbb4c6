package com.calnobex.commons.io.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class EncodeUtils {
	private EncodeUtils() {
	}

	/**
	 * Encrypts the text with AES under a 128-bit key made from the SHA-256 of the key text.
	 *
	 * @return The encrypted text, URL-safe Base64
	 */
	public static String encodeStringAES(final String text, final String key) throws GeneralSecurityException {
		final byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), 16);
		final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
		return Base64.getUrlEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}
}
