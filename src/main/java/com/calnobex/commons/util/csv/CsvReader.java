package com.calnobex.commons.util.csv;

import java.io.IOException;
import java.io.Reader;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

public class CsvReader {
	private final Reader reader;
	private final CSVFormat format;
	private final int linesToSkip;

	public CsvReader(final Reader reader, final char separator, final char quote, final int linesToSkip) {
		this.reader = reader;
		this.format = CSVFormat.DEFAULT.builder().setDelimiter(separator).setQuote(quote).get();
		this.linesToSkip = linesToSkip;
	}

	/**
	 * @return Every record after the skipped lines, one array of fields a record
	 */
	public List<String[]> readAll() throws IOException {
		try (CSVParser parser = CSVParser.parse(reader, format)) {
			return parser.stream().skip(linesToSkip).map(CSVRecord::values).collect(Collectors.toList());
		}
	}
}
