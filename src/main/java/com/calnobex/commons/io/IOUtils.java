package com.calnobex.commons.io;

import java.io.File;
import java.util.UUID;

public final class IOUtils {
	private IOUtils() {
	}

	/**
	 * @return A file of the given extension with a random name in the folder; the file is not created
	 */
	public static File createRandomFile(final File dir, final String extension) {
		return new File(dir, UUID.randomUUID() + "." + extension);
	}
}
