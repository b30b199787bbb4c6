/*
 * Joins the mapped texts in iteration order with the separator, so a and b with ", " give "a, b".
 */
package com.calnobex.commons.util;

import java.util.Collection;
import java.util.function.Function;
import java.util.stream.Collectors;

public final class StringUtil {
	private StringUtil() {
	}

	public static <T> String merge(final Collection<T> items, final Function<? super T, String> toText, final String separator) {
		return items.stream().map(toText).collect(Collectors.joining(separator));
	}
}
