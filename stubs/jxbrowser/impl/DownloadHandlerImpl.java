// Stand-in for the browser wrapper's download handler: saves the download to its file, counts the latch down
// and hands the file on.
package jxbrowser.impl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

public class DownloadHandlerImpl {
	private final File file;
	private final CountDownLatch latch;
	private final Consumer<File> consumer;

	public DownloadHandlerImpl(File file, CountDownLatch latch, Consumer<File> consumer) {
		this.file = file;
		this.latch = latch;
		this.consumer = consumer;
	}

	void download(InputStream content) throws IOException {
		Files.copy(content, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		latch.countDown();
		consumer.accept(file);
	}
}
