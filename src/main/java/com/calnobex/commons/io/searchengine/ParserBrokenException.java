package com.calnobex.commons.io.searchengine;

import java.io.IOException;

/**
 * A page or an answer is not in the form that its parser reads.
 */
public class ParserBrokenException extends IOException {
	public ParserBrokenException(final String message) {
		super(message);
	}

	public ParserBrokenException(final Throwable cause) {
		super(cause);
	}
}
