// Stand-in for the Google Analytics Core Reporting API v3, an analytics and sign-in service that is not rebuilt.
// It answers the referral report (data/ga) on this machine from a CSV of visits, one visit a line after a header:
// the referrer as Google Analytics writes it, and the number of pages viewed. It counts the sessions and the
// bounce rate (the share of one-page visits, in percent) of each referrer, and refuses a view or a token other
// than those it was started with.
// Usage: GoogleAnalyticsStandIn VISITS.csv VIEW_ID ACCESS_TOKEN PORT
package googleanalytics;

import com.calnobex.commons.util.csv.CsvReader;

import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoogleAnalyticsStandIn {
	public static void main(String[] args) throws IOException {
		String view = args[1];
		String token = args[2];
		JSONObject report = createReport(args[0]);

		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[3])), 0);
		server.createContext("/data/ga", exchange -> {
			Map<String, String> query = new HashMap<>();
			for (String parameter : exchange.getRequestURI().getRawQuery().split("&")) {
				String[] pair = parameter.split("=", 2);
				query.put(pair[0], pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
			}
			boolean allowed = ("ga:" + view).equals(query.get("ids")) && token.equals(query.get("access_token"));
			byte[] body = (allowed ? report : new JSONObject().put("error", "Unknown view or access token")).toString()
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(allowed ? 200 : 403, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("Google Analytics stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	private static JSONObject createReport(String visitsFile) throws IOException {
		Map<String, int[]> referrers = new LinkedHashMap<>();	// referrer -> sessions, one-page visits
		try (Reader in = new FileReader(visitsFile, StandardCharsets.UTF_8)) {
			for (String[] visit : new CsvReader(in, ',', '"', 1).readAll()) {
				int[] counts = referrers.computeIfAbsent(visit[0], referrer -> new int[2]);
				counts[0]++;
				if (Integer.parseInt(visit[1].trim()) == 1)
					counts[1]++;
			}
		}
		JSONArray rows = new JSONArray();
		referrers.forEach((referrer, counts) -> rows.put(new JSONArray()
				.put(referrer).put(String.valueOf(counts[0])).put(String.valueOf(100.0 * counts[1] / counts[0]))));
		return new JSONObject().put("rows", rows);
	}
}
