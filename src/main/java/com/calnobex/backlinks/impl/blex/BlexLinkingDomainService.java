package com.calnobex.backlinks.impl.blex;

import com.calnobex.backlinks.api.data.LinkingDomainResult;
import com.calnobex.backlinks.api.query.BlexMode;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequest;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfoFactory;
import com.calnobex.commons.io.searchengine.ParserBrokenException;
import com.calnobex.commons.io.utils.EncodeUtils;
import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UrlBuilder;
import com.calnobex.commons.util.os.Platform;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlexLinkingDomainService {

    private static final String[] strings;

    // Decodes the packed string table: length-prefixed segments, each XORed with a 7-char key.
    static {
        String[] decoded = new String[17];
        int i = 0;
        String packed = "";
        int packedLength = "".length();
        char segmentLength = '\u0010';
        int position = -1;
        boolean lastPart = false;
        for (; ; )
        {
            position++;
            String str = packed.substring(position, position + segmentLength);
            char[] chars = str.toCharArray();
            int index = 0;
            do
            {
                int k = index % 7;
                char key = k != 0 ? k != 1 ? k != 2 ? k != 3 ? k != 4 ? k != 5 ? 'L' : '-' : '\023' : 'Y' : 'E' : 'I' : '8';
                chars[index] = (char) (key ^ chars[index]);
                index++;
            }
            while (index < chars.length);
            decoded[i++] = new String(chars).intern();

            position += segmentLength;
            if (position < packedLength)
            {
                segmentLength = packed.charAt(position);
                continue;
            }
            if (lastPart)
            {
                break;
            }
            packed = "";
            packedLength = "".length();
            segmentLength = '\u0007';
            position = -1;
            lastPart = true;
        }
        strings = decoded;
    }
    private final ServerRequestInfoFactory requestInfoFactory;
    private final String serviceUrl;

    public BlexLinkingDomainService(ServerRequestInfoFactory factory) {
        requestInfoFactory = factory;
        this.serviceUrl = Platform.getEnviromentVariable(strings[9], strings[2]);
    }

    public List<LinkingDomainResult> getLinkingDomainResults(PageReader pageReader, UnicodeURL pageUrl, List<UnicodeURL> linkingDomains, BlexMode blexMode) throws IOException, InterruptedException {
        Map<String, UnicodeURL> domainMap = toDomainMap(linkingDomains);
        PageReaderContent content = requestContent(pageReader, pageUrl, domainMap.keySet(), blexMode);

        return parseResults(content.createPage(), domainMap);
    }

    private Map<String, UnicodeURL> toDomainMap(Collection<UnicodeURL> domains) {
        Map<String, UnicodeURL> domainMap = new HashMap<>();

        for (UnicodeURL url : domains) {
            domainMap.put(normalizeUrl(url.toUnicodeString()), url);
        }

        return domainMap;
    }

    private List<LinkingDomainResult> parseResults(String json, Map<String, UnicodeURL> domainMap) throws IOException {
        try {
            List<LinkingDomainResult> results = new ArrayList<>();

            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has(strings[12])) {
                Object data = jsonObject.get(strings[5]);
                if (data instanceof JSONArray) {
                    JSONArray array = jsonObject.getJSONArray(strings[5]);
                    for (int i = 0; i < array.length(); i++) {
                        LinkingDomainResult result = parseResult(domainMap, array.getJSONObject(i));
                        if (result != null) {
                            results.add(result);
                        }
                    }
                } else {
                    LinkingDomainResult result = parseResult(domainMap, (JSONObject) data);
                    if (result != null) {
                        results.add(result);
                    }
                }
            }
            return results;
        } catch (JSONException e) {
            throw new ParserBrokenException(e);
        }
    }

    private LinkingDomainResult parseResult(Map<String, UnicodeURL> domainMap, JSONObject obj) throws JSONException {
        UnicodeURL url = domainMap.get(obj.getString(strings[10]));
        if (url == null) {
            return null;
        }
        Date firstDate = new Date(obj.getLong(strings[4]));
        int backlinksCount = obj.getInt(strings[8]);
        int domainsCount = obj.getInt(strings[16]);
        return new LinkingDomainResult(url, firstDate, backlinksCount, domainsCount);
    }

    private PageReaderContent requestContent(PageReader pageReader, UnicodeURL pageUrl, Collection<String> domains, BlexMode blexMode) throws InterruptedException, IOException {
        UrlBuilder urlBuilder = UrlBuilder.url(this.serviceUrl)
                .append(strings[13])
                .append(strings[3]);

        urlBuilder = urlBuilder.queryParam(strings[6], createRequestToken())
                .queryParam(strings[7], strings[14])
                .queryParam(strings[1], blexMode.getMode())
                .queryParam(strings[11], normalizeUrl(pageUrl.toUnicodeString()))
                .queryParam(strings[15], StringUtil.merge(domains, Function.identity(), ""));

        return pageReader.getContent(urlBuilder.buildUnicodeUrl());
    }

    private static String normalizeUrl(String url) {
        return StringURLUtil.removeWWW(StringURLUtil.removeProtocolAndSlash(url));
    }

    private String createRequestToken() {
        String serverRequestString = ServerRequest.createString(this.requestInfoFactory.createServerRequestInfo());
        try {
            return EncodeUtils.encodeStringAES(serverRequestString, strings[0]);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }
}
