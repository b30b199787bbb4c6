package com.calnobex.commons.util.os;

public final class Platform {
	private Platform() {
	}

	/**
	 * @return The value of the environment variable, or the default where it is not set
	 */
	public static String getEnviromentVariable(final String name, final String defaultValue) {
		final String value = System.getenv(name);
		return value == null ? defaultValue : value;
	}
}
