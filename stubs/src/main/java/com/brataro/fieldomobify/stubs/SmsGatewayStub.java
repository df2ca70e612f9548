package com.brataro.fieldomobify.stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * A stand-in for the SMS gateway, not the real one: a JDK HttpServer on 127.0.0.1 that answers the
 * two requests SendEmailServiceImpl.sendSmsDetails sends (GET /sendsms/bulksms?...&destination=..&message=..,
 * the sms.gateway.url setting, and the form POST to /api/send.aspx with mobile and message, the
 * sms.message.gateway.url setting) and records the number and text of each. Run it by hand with
 * {@code java com.brataro.fieldomobify.stubs.SmsGatewayStub [port]}.
 */
public class SmsGatewayStub {

	/** The port of the sms.*gateway.url settings in WEB-INF/config/application.properties. */
	public static final int PORT = 18081;

	/** One received SMS: the number as sent and the decoded text. */
	public static class Sms {
		public final String number;
		public final String text;

		Sms(String number, String text) {
			this.number = number;
			this.text = text;
		}
	}

	private final HttpServer server;
	private final List<Sms> received = new CopyOnWriteArrayList<Sms>();

	public SmsGatewayStub(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/sendsms/bulksms", exchange -> {
			Map<String, String> query = parse(exchange.getRequestURI().getRawQuery(), "UTF-8");
			record(query.get("destination"), query.get("message"));
			answer(exchange, "1701|" + query.get("destination"));
		});
		server.createContext("/api/send.aspx", exchange -> {
			Map<String, String> form = parse(readBody(exchange.getRequestBody()), "ISO-8859-1");
			record(form.get("mobile"), form.get("message"));
			answer(exchange, "OK");
		});
	}

	public SmsGatewayStub start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	/** The messages received so far, oldest first. */
	public List<Sms> getReceived() {
		return received;
	}

	private void record(String number, String text) {
		received.add(new Sms(number, text));
		System.out.println("SMS gateway stand-in: to " + number + ": " + text);
	}

	private static Map<String, String> parse(String data, String charset) throws UnsupportedEncodingException {
		Map<String, String> values = new HashMap<String, String>();
		if (data != null) {
			for (String pair : data.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), charset));
				}
			}
		}
		return values;
	}

	private static String readBody(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toString("ISO-8859-1");
	}

	private static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		SmsGatewayStub stub = new SmsGatewayStub(port).start();
		System.out.println("SMS gateway stand-in on http://127.0.0.1:" + port);
		Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
	}
}
