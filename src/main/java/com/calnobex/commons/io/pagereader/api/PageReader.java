package com.calnobex.commons.io.pagereader.api;

import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;

/**
 * Reads pages for the backlink sources; the calling program implements it.
 */
public interface PageReader {
	PageReaderContent getContent(UnicodeURL url) throws IOException, InterruptedException;
}
