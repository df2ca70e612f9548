package com.brataro.fieldomobify.stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * A stand-in for Google's geocoding service, not the real one: a JDK HttpServer
 * (com.sun.net.httpserver.HttpServer) on 127.0.0.1:80 that answers GET /maps/api/geocode/xml and
 * /maps/api/geocode/json from the small table of addresses below. An address lookup (&address=...,
 * as LongLatService.getLatitude/getLongitude send it) finds its entry by name, case and spaces
 * aside; a reverse lookup (&latlng=lat,lng, as geocoder-java's Geocoder sends it for decodeLatLong)
 * finds the entry within 0.001 degrees. Either form answers in the shape Google uses (XML:
 * GeocodeResponse/result/geometry/location/lat|lng; JSON: results[].formatted_address), with
 * status ZERO_RESULTS when nothing matches and INVALID_REQUEST when neither parameter is given.
 * The code reaches it by host name maps.googleapis.com when the JVM runs with
 * {@code -Djdk.net.hosts.file=src/test/resources/hosts}. Run it by hand (as root, for port 80) with
 * {@code java com.brataro.fieldomobify.stubs.GeocoderStub [port]}.
 */
public class GeocoderStub {

	public static final int PORT = 80;

	/** The addresses it knows: address, latitude, longitude. */
	public static final String[][] ADDRESSES = {
			{ "1 Sample Street, Exampletown, Exampleland", "12.9716000", "77.5946000" },
			{ "22 Harbour Road, Portville, Exampleland", "13.0827000", "80.2707000" },
			{ "7 Hill View, Uptown, Exampleland", "19.0760000", "72.8777000" },
			{ "3 Bay Street, Southport, Exampleland", "-33.8688000", "-70.6693000" } };

	private final HttpServer server;

	public GeocoderStub(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/maps/api/geocode/", this::geocode);
	}

	public GeocoderStub start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	private void geocode(HttpExchange exchange) throws IOException {
		boolean xml = exchange.getRequestURI().getPath().endsWith("/xml");
		Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
		String status = "INVALID_REQUEST";
		String[] found = null;
		// Any key parameter is ignored here, so a request without a valid key still gets results;
		// Google's service answers such a request with status REQUEST_DENIED.
		if (query.get("address") != null) {
			found = byAddress(query.get("address"));
			status = found == null ? "ZERO_RESULTS" : "OK";
		} else if (query.get("latlng") != null) {
			found = byLocation(query.get("latlng"));
			status = found == null ? "ZERO_RESULTS" : "OK";
		}
		System.out.println("Geocoding stand-in: " + exchange.getRequestURI() + " -> " + status);
		answer(exchange, xml ? "text/xml; charset=UTF-8" : "application/json; charset=UTF-8",
				xml ? xml(status, found) : json(status, found));
	}

	private static String[] byAddress(String address) {
		for (String[] entry : ADDRESSES) {
			if (entry[0].replace(" ", "").equalsIgnoreCase(address.replace(" ", ""))) {
				return entry;
			}
		}
		return null;
	}

	private static String[] byLocation(String latlng) {
		String[] parts = latlng.split(",");
		try {
			double lat = Double.parseDouble(parts[0].trim());
			double lng = Double.parseDouble(parts[1].trim());
			for (String[] entry : ADDRESSES) {
				if (Math.abs(Double.parseDouble(entry[1]) - lat) < 0.001
						&& Math.abs(Double.parseDouble(entry[2]) - lng) < 0.001) {
					return entry;
				}
			}
		} catch (RuntimeException e) {
			// not a "lat,lng" pair: nothing matches
		}
		return null;
	}

	private static String xml(String status, String[] entry) {
		StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<GeocodeResponse>\n <status>")
				.append(status).append("</status>\n");
		if (entry != null) {
			body.append(" <result>\n  <type>street_address</type>\n  <formatted_address>")
					.append(entry[0].replace("&", "&amp;").replace("<", "&lt;"))
					.append("</formatted_address>\n  <geometry>\n   <location>\n    <lat>").append(entry[1])
					.append("</lat>\n    <lng>").append(entry[2])
					.append("</lng>\n   </location>\n   <location_type>ROOFTOP</location_type>\n  </geometry>\n </result>\n");
		}
		return body.append("</GeocodeResponse>\n").toString();
	}

	private static String json(String status, String[] entry) {
		StringBuilder body = new StringBuilder("{\n   \"results\" : [");
		if (entry != null) {
			body.append(" {\n      \"formatted_address\" : \"")
					.append(entry[0].replace("\\", "\\\\").replace("\"", "\\\""))
					.append("\",\n      \"geometry\" : { \"location\" : { \"lat\" : ").append(entry[1])
					.append(", \"lng\" : ").append(entry[2])
					.append(" }, \"location_type\" : \"ROOFTOP\" },\n      \"types\" : [ \"street_address\" ]\n   } ");
		}
		return body.append("],\n   \"status\" : \"").append(status).append("\"\n}\n").toString();
	}

	private static Map<String, String> parse(String data) throws UnsupportedEncodingException {
		Map<String, String> values = new HashMap<String, String>();
		if (data != null) {
			for (String pair : data.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return values;
	}

	private static void answer(HttpExchange exchange, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		GeocoderStub stub = new GeocoderStub(port).start();
		System.out.println("Geocoding stand-in on http://127.0.0.1:" + port + "/maps/api/geocode/{xml|json}");
		Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
	}
}
