package com.calnobex.commons.util;

public final class Util {
	private Util() {
	}

	public static void checkInterrupted() throws InterruptedException {
		if (Thread.interrupted())
			throw new InterruptedException();
	}

	/**
	 * Something did not happen in the time it was given.
	 */
	public static class TimeoutException extends RuntimeException {
	}
}
