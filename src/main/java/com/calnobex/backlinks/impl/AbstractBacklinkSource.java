/*
 * Drives a paged backlink search for any source that can fetch one page at a time. search asks the
 * subclass's readBacklinks for pages 0, 1, 2 and so on, logs each step, and passes each non-empty
 * page to the caller's tester. The loop ends at the first empty page or the first time the tester
 * returns false, so a subclass ends a search by returning an empty list.
 */
package com.calnobex.backlinks.impl;

import com.calnobex.backlinks.api.BacklinkSource;
import com.calnobex.backlinks.api.data.BacklinkResult;
import com.calnobex.backlinks.api.query.BacklinkQuery;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.utils.IOLogger;
import com.calnobex.commons.io.utils.IOUtilMessages;
import com.calnobex.commons.util.Util;

import java.io.IOException;
import java.util.List;
import java.util.function.Predicate;

public abstract class AbstractBacklinkSource<Q extends BacklinkQuery, T extends BacklinkResult> implements BacklinkSource<Q, T> {

	@Override
	public void search(final Predicate<List<T>> tester, final PageReader pageReader,
	                   final Q query, final IOLogger logger) throws Exception {
		// The page index is zero-based for readBacklinks but logged one-based, so page 0 shows as
		// page 1.
		for (int page = 0; ; page++) {
			// Checked before every request so an interrupt can end the search between pages rather
			// than after the last one.
			Util.checkInterrupted();
			logger.log(IOUtilMessages.READING_KNOWN_PAGE.getString(page + 1));
			//	Read backlinks
			final List<T> backlinks = readBacklinks(pageReader, query, page);
			logger.log(IOUtilMessages.ANALYZING_PAGE.getString());

			//	No results, stop analyze
			if (backlinks.isEmpty()) {
				break;
			}

			// The tester both consumes the page and decides whether to continue; false stops the
			// search without reading further pages.
			if (!tester.test(backlinks)) {
				break;
			}
		}
	}

	/**
	 * Must return an empty list, not null, when the page has no results, because search calls
	 * isEmpty on it.
	 */
	protected abstract List<T> readBacklinks(PageReader pageReader, Q query, int page) throws IOException, InterruptedException;
}
