package com.calnobex.backlinks.impl.gsc;

import com.calnobex.backlinks.api.BacklinkSource;
import com.calnobex.backlinks.api.GoogleSearchConsoleBacklinkSettings;
import com.calnobex.backlinks.api.GoogleSearchConsoleBacklinkSettingsImpl;
import com.calnobex.backlinks.api.data.GoogleSearchConsoleBacklinkResult;
import com.calnobex.backlinks.api.query.BacklinkQuery;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.io.googlesearchconsole.GoogleSearchConsoleAuthorizationService;
import com.calnobex.commons.io.googlesearchconsole.WebsitesNotFoundException;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.searchengine.ParserBrokenException;
import com.calnobex.commons.io.searchengine.captcha.EmailAndPasswordRequester;
import com.calnobex.commons.io.searchengine.captcha.GoogleSearchConsoleRequester;
import com.calnobex.commons.io.searchengine.captcha.GoogleVerificationRequester;
import com.calnobex.commons.io.utils.EmailPasswordPair;
import com.calnobex.commons.io.utils.GoogleSearchConsoleSelectWebsiteUtil;
import com.calnobex.commons.io.utils.IOLogger;
import com.calnobex.commons.io.utils.IOUtilMessages;
import com.calnobex.commons.util.RegPatternUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLFactory;
import com.calnobex.commons.util.UrlBuilder;
import com.calnobex.commons.util.Util;
import com.calnobex.commons.util.csv.CsvReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import java.util.regex.Pattern;

import jxbrowser.impl.DownloadHandlerImpl;
import jxbrowser.impl.JxBrowser;
import jxbrowser.util.CannotFindElementException;

import org.apache.commons.io.input.BOMInputStream;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GoogleSearchConsoleBacklinkSource implements BacklinkSource<BacklinkQuery, GoogleSearchConsoleBacklinkResult> {
    private static final Pattern dataPattern;


    private final GoogleSearchConsoleRequester requester;
    private final GoogleSearchConsoleAuthorizationService authorizationService;
    private final JxBrowser browser;
    private GoogleSearchConsoleBacklinkSettings settings;

    public GoogleSearchConsoleBacklinkSource(JxBrowser browser,
                                             GoogleVerificationRequester verificationRequester,
                                             EmailAndPasswordRequester passwordRequester,
                                             GoogleSearchConsoleRequester requester,
                                             GoogleSearchConsoleBacklinkSettings settings) {
        this.browser = browser;
        this.requester = requester;
        this.settings = settings;
        this.authorizationService = new GoogleSearchConsoleAuthorizationService(browser, verificationRequester, passwordRequester);
    }

    @Override
    public void search(Predicate<List<GoogleSearchConsoleBacklinkResult>> predicate, PageReader pageReader, BacklinkQuery searchQuery, IOLogger ioLogger) throws Exception {
        downloadBackLinksFile(new CsvResultConsumer(predicate), createDownloadFile(), ioLogger);
    }

    public void downloadBackLinksFile(Consumer<File> fileConsumer, File file, IOLogger ioLogger) throws Exception {
        synchronized (browser) {
            try {
                var url = settings.getWebsite() == null
                        ? GoogleSearchConsoleSelectWebsiteUtil.getDefaultRequestUrl()
                        : GoogleSearchConsoleSelectWebsiteUtil.getRequestUrl(settings.getWebsite());
                authorize(ioLogger, url);
                browser.waitReady();
                var currentWebsite = GoogleSearchConsoleSelectWebsiteUtil.getCurrentWebsite(browser);

                if (isCurrentWebsite(currentWebsite))
                    loadExportPage(fileConsumer, file, browser, ioLogger);
                else
                    downloadFromWebsiteSelection(requester, fileConsumer, file, browser, currentWebsite, ioLogger);

            } catch (CannotFindElementException | Util.TimeoutException e) {
                throw new ParserBrokenException(e);
            }
        }
    }

    private void authorize(IOLogger ioLogger, String url) throws IOException, InterruptedException {
        var input = new EmailPasswordPair(settings.getLogin(), settings.getPassword());
        var result = authorizationService.authorize(input, url, ioLogger);
        this.settings = new GoogleSearchConsoleBacklinkSettingsImpl(result.getEmail(), result.getPassword(), settings.getWebsite());
    }

    private void downloadFromWebsiteSelection(GoogleSearchConsoleRequester requester, Consumer<File> fileConsumer,
                                              File file, JxBrowser browser, String currentWebsite, IOLogger ioLogger) throws InterruptedException, ParserBrokenException, WebsitesNotFoundException, MalformedURLException, UnsupportedEncodingException {
        List<String> websiteList = currentWebsite != null
                ? Collections.singletonList(currentWebsite)
                : GoogleSearchConsoleSelectWebsiteUtil.getWebsiteList(browser);

        if (websiteList.isEmpty())
            throw new WebsitesNotFoundException(settings.getLogin());

        String selectedWebsite = requester.requestSelectedWebsiteGoogleSearchConsole(websiteList);

        if (selectedWebsite != null) {
            settings = new GoogleSearchConsoleBacklinkSettingsImpl(settings.getLogin(), settings.getPassword(), selectedWebsite);
            browser.loadBlocked(GoogleSearchConsoleSelectWebsiteUtil.getRequestUrl(settings.getWebsite()));
            browser.waitReady();

            loadExportPage(fileConsumer, file, browser, ioLogger);
        } else {
            throw new WebsitesNotFoundException(settings.getLogin());
        }
    }

    private boolean isCurrentWebsite(String currentWebsite) {
        if (settings.getWebsite() == null)
            return false;

        return settings.getWebsite().equals(currentWebsite);
    }

    private void loadExportPage(Consumer<File> fileDownloadedConsumer, File file, JxBrowser browser, IOLogger ioLogger) throws ParserBrokenException, UnsupportedEncodingException, InterruptedException {
        ioLogger.log(IOUtilMessages.READING_PAGE.getString());

        CountDownLatch downloadLatch = new CountDownLatch(1);
        DownloadHandlerImpl downloadHandler = new DownloadHandlerImpl(file, downloadLatch, fileDownloadedConsumer);
        browser.setDownloadHandler(downloadHandler);

        String exportUrl = buildExportUrl(browser);
        browser.load(exportUrl);

        ioLogger.log(IOUtilMessages.ANALYZING_PAGE.getString());

        if (!downloadLatch.await(30L, TimeUnit.SECONDS))
            throw new Util.TimeoutException();
    }

    private String buildExportUrl(JxBrowser browser) throws ParserBrokenException, UnsupportedEncodingException {
        String match = RegPatternUtil.getMatch(browser.getHtml(), dataPattern, 1);
        if (match == null)
            throw new ParserBrokenException(strings[7]);

        try {
            JSONObject object = new JSONObject(match);
            String feParam = object.getString(strings[14]);
            if (feParam == null)
                throw new ParserBrokenException(strings[10]);
            return UrlBuilder.url(strings[15])
                    .queryParam(strings[6], strings[9])
                    .queryParam(strings[1], settings.getWebsite())
                    .queryParam(strings[2], strings[11])
                    .queryParam(strings[4], "")
                    .queryParam(strings[8], "")
                    .queryParam(strings[12], "")
                    .queryParam(strings[0], feParam)
                    .toString();
        } catch (JSONException e) {
            throw new ParserBrokenException(strings[10]);
        }
    }

    private File createDownloadFile() {
        return IOUtils.createRandomFile(new File(System.getProperty(strings[13])), strings[5]);
    }

    // Reads length-prefixed entries; the length of the first entry is passed separately.
    private static int unpack(String packed, char firstLength, UnaryOperator<String> decoder, String[] table, int count) {
        int length = firstLength;
        int position = 0;
        while (true) {
            table[count++] = decoder.apply(packed.substring(position, position + length));
            position += length;
            if (position >= packed.length())
                return count;
            length = packed.charAt(position);
            position++;
        }
    }

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 7) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 54;
                    break;
                case 2:
                    key = 61;
                    break;
                case 3:
                    key = 59;
                    break;
                case 4:
                    key = 126;
                    break;
                case 5:
                    key = 26;
                    break;
                default:
                    key = 85;
                    break;
            }
            chars[i] ^= key;
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    private static class CsvResultConsumer implements Consumer<File> {
        private final static Logger log = LoggerFactory.getLogger(CsvResultConsumer.class);
        private final static ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
            private static final String datePattern;

            static {
                char[] chars = "".toCharArray();
                int i = 0;
                do {
                    int key;
                    switch (i % 7) {
                        case 0:
                            key = 45;
                            break;
                        case 1:
                            key = 66;
                            break;
                        case 2:
                            key = 73;
                            break;
                        case 3:
                            key = 111;
                            break;
                        case 4:
                            key = 3;
                            break;
                        case 5:
                            key = 62;
                            break;
                        default:
                            key = 82;
                            break;
                    }
                    chars[i] ^= key;
                    i++;
                } while (i < chars.length);
                datePattern = new String(chars).intern();
            }

            @Override
            protected SimpleDateFormat initialValue() {
                return new SimpleDateFormat(datePattern, Locale.US);
            }
        };

        private final static ThreadLocal<SimpleDateFormat> altDateFormat = new ThreadLocal<SimpleDateFormat>() {
            private static final String altDatePattern;

            static {
                char[] chars = "".toCharArray();
                int i = 0;
                do {
                    int key;
                    switch (i % 7) {
                        case 0:
                            key = 38;
                            break;
                        case 1:
                            key = 64;
                            break;
                        case 2:
                            key = 20;
                            break;
                        case 3:
                            key = 87;
                            break;
                        case 4:
                            key = 43;
                            break;
                        case 5:
                            key = 107;
                            break;
                        default:
                            key = 20;
                            break;
                    }
                    chars[i] ^= key;
                    i++;
                } while (i < chars.length);
                altDatePattern = new String(chars).intern();
            }

            @Override
            protected SimpleDateFormat initialValue() {
                return new SimpleDateFormat(altDatePattern, Locale.US);
            }
        };

        private final Predicate<List<GoogleSearchConsoleBacklinkResult>> predicate;
        private static final String[] strings;

        static {
            String[] table = new String[4];
            int count = 0;
            count = unpack("", '\n', CsvResultConsumer::decode, table, count);
            unpack("", '\u0003', CsvResultConsumer::decode, table, count);
            strings = table;
        }

        private CsvResultConsumer(Predicate<List<GoogleSearchConsoleBacklinkResult>> predicate) {
            this.predicate = predicate;
        }

        @Override
        public void accept(File file) {
            boolean readCompleted = false;
            try {
                try {
                    try (InputStreamReader in = new InputStreamReader(new BOMInputStream(new FileInputStream(file)), StandardCharsets.UTF_8)) {
                        List<GoogleSearchConsoleBacklinkResult> resultList = new ArrayList<>();
                        List<String[]> records = new CsvReader(in, ',', '"', 1).readAll();
                        for (String[] record : records) {
                            UnicodeURL url = UnicodeURLFactory.getInstance().createUnicodeURL(record[0]);

                            Date indexedDate = null;
                            try {
                                indexedDate = parseDate(record[1]);
                            } catch (ParseException e) {
                                log.error("", e); // NON-NLS
                            }
                            resultList.add(new GoogleSearchConsoleBacklinkResult(url, indexedDate));
                        }
                        Collections.sort(resultList, (o1, o2) -> {
                            if (o1.getIndexedDate() == null && o2.getIndexedDate() == null)
                                return 0;
                            else if (o1.getIndexedDate() == null) {
                                return 1;
                            } else if (o2.getIndexedDate() == null) {
                                return -1;
                            }
                            return o2.getIndexedDate().compareTo(o1.getIndexedDate());
                        });
                        predicate.test(resultList);

                    }
                    readCompleted = true;
                } catch (Exception e) {
                    log.error("", e); // NON-NLS
                }
            } finally {
                if (!file.delete())
                    log.warn((readCompleted ? strings[1] : strings[3]) + file.getAbsolutePath());
            }
        }

        @Nullable
        private Date parseDate(String pDate) throws ParseException {
            if (pDate.equals(strings[0]) || pDate.equals(strings[2])) {
                return null;
            }

            try {
                return dateFormat.get().parse(pDate);
            } catch (ParseException ignored) {
            }
            return altDateFormat.get().parse(pDate);
        }

        private static String decode(String encoded) {
            char[] chars = encoded.toCharArray();
            int i = 0;
            do {
                int key;
                switch (i % 7) {
                    case 0:
                        key = 37;
                        break;
                    case 1:
                        key = 31;
                        break;
                    case 2:
                        key = 56;
                        break;
                    case 3:
                        key = 17;
                        break;
                    case 4:
                        key = 86;
                        break;
                    case 5:
                        key = 5;
                        break;
                    default:
                        key = 73;
                        break;
                }
                chars[i] ^= key;
                i++;
            } while (i < chars.length);
            return new String(chars).intern();
        }
    }
    static {
        String[] table = new String[16];
        int count = 0;
        count = unpack("", '\u0002', GoogleSearchConsoleBacklinkSource::decode, table, count);
        unpack("", '\u0006', GoogleSearchConsoleBacklinkSource::decode, table, count);
        strings = table;
        dataPattern = Pattern.compile(table[3], Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }
    public static int guardCount;
    private static final String[] strings;
}
