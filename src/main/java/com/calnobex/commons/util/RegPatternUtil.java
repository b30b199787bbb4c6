package com.calnobex.commons.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegPatternUtil {
	private RegPatternUtil() {
	}

	/**
	 * @return The group of the first match in the text, or null where nothing matches
	 */
	public static String getMatch(final String text, final Pattern pattern, final int group) {
		final Matcher matcher = pattern.matcher(text);
		return matcher.find() ? matcher.group(group) : null;
	}
}
