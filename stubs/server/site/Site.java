/*
 * Stand-in for the site behind Const.DOMAIN, which can't be reached from here: the two endpoints
 * that the app's own code calls, on 127.0.0.1.
 * - include/gcm_ver.asp answers {"version":"N"} with N from its setting (an empty setting answers
 *   an empty body);
 * - include/gcm_reg.asp takes the posted push registration form and keeps what it carries.
 * Start it alone with: java stubs/server/site/Site.java [port] [version]
 */
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Site {

	private final HttpServer server;
	private final String version;
	private final List<Map<String, String>> registrations = new ArrayList<>();

	public Site(int port, String version) throws IOException {
		this.version = version;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/include/gcm_ver.asp", this::answerVersion);
		server.createContext("/include/gcm_reg.asp", this::takeRegistration);
		server.start();
	}

	/** The site's root, as Const.DOMAIN would be. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** The registration forms posted so far, oldest first. */
	public synchronized List<Map<String, String>> registrations() {
		return new ArrayList<>(registrations);
	}

	public void stop() {
		server.stop(0);
	}

	private void answerVersion(HttpExchange exchange) throws IOException {
		exchange.getRequestBody().readAllBytes();
		answer(exchange, version.isEmpty() ? "" : "{\"version\":\"" + version + "\"}");
	}

	private void takeRegistration(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> form = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		synchronized (this) {
			registrations.add(form);
		}
		System.out.println("registered: " + form);
		answer(exchange, "OK");
	}

	private static void answer(HttpExchange exchange, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		Site site = new Site(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : "1");
		System.out.println("site stand-in at " + site.url());
	}
}
