package com.brataro.fieldomobify.stubs;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * A stand-in for the card gateway, not the real one: a JDK HttpsServer
 * (com.sun.net.httpserver.HttpsServer) on 127.0.0.1:443 that answers POST
 * /servlets/TransNox_API_Server, where Transactions sends its requests, as an account that is not
 * paid: a GenerateKey request gets no transaction key (status FAIL) and a card request (CardRQ)
 * is declined. Only {@link #issueKeyOnce(String)}, called by a test, makes the next GenerateKey
 * request get a key. Each request body is kept in {@link #getReceived()}.
 * <p>
 * Its TLS certificate, for the host name gateway.transit-pass.com, is made when it starts: the
 * JDK's keytool writes a key store into the given folder, and the certificate alone goes into
 * {@link #getTrustStore()} (password {@link #PASSWORD}), which the client JVM takes as
 * javax.net.ssl.trustStore. The code reaches it by host name when the JVM runs with
 * {@code -Djdk.net.hosts.file=src/test/resources/hosts}. Run it by hand (as root, for port 443) with
 * {@code java com.brataro.fieldomobify.stubs.CardGatewayStub [port]}.
 */
public class CardGatewayStub {

	public static final int PORT = 443;
	public static final String HOST = "gateway.transit-pass.com";
	public static final String PASSWORD = "changeit";

	private final HttpsServer server;
	private final Path trustStore;
	private final AtomicReference<String> nextKey = new AtomicReference<String>();
	private final List<String> received = new CopyOnWriteArrayList<String>();

	public CardGatewayStub(int port, Path folder) throws IOException, GeneralSecurityException, InterruptedException {
		Path keyStore = folder.resolve("gateway.p12");
		Files.deleteIfExists(keyStore);
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-alias", "gateway", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
				"-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-storetype", "PKCS12",
				"-keystore", keyStore.toString(), "-storepass", PASSWORD, "-keypass", PASSWORD)
				.redirectErrorStream(true).start();
		String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (keytool.waitFor() != 0) {
			throw new IOException("keytool failed: " + output);
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keyStore.toFile())) {
			keys.load(in, PASSWORD.toCharArray());
		}
		KeyStore trusted = KeyStore.getInstance("PKCS12");
		trusted.load(null, null);
		trusted.setCertificateEntry("gateway", keys.getCertificate("gateway"));
		trustStore = folder.resolve("gateway-trust.p12");
		try (OutputStream out = new FileOutputStream(trustStore.toFile())) {
			trusted.store(out, PASSWORD.toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, PASSWORD.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/servlets/TransNox_API_Server", this::answer);
	}

	public CardGatewayStub start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	/** The trust store (PKCS12) holding the certificate this stand-in presents. */
	public Path getTrustStore() {
		return trustStore;
	}

	/** The next GenerateKey request, and only that one, gets this transaction key. */
	public void issueKeyOnce(String transactionKey) {
		nextKey.set(transactionKey);
	}

	/** The request bodies received so far, oldest first. */
	public List<String> getReceived() {
		return received;
	}

	private void answer(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		exchange.getRequestBody().transferTo(body);
		String request = body.toString(StandardCharsets.UTF_8);
		received.add(request);
		String response;
		if (request.contains("<GenerateKey>")) {
			String key = nextKey.getAndSet(null);
			response = key == null
					? "<GenerateKeyResponse><status>FAIL</status><responseMessage>Account not active</responseMessage></GenerateKeyResponse>"
					: "<GenerateKeyResponse><status>PASS</status><transactionKey>" + key + "</transactionKey></GenerateKeyResponse>";
		} else {
			response = "<InfoNox_Interface><TransNox_API_Interface><CardRS><Status>DECLINED</Status>"
					+ "<Response_Code>05</Response_Code><Response_Message>Card declined</Response_Message>"
					+ "</CardRS></TransNox_API_Interface></InfoNox_Interface>";
		}
		System.out.println("Card gateway stand-in: " + (request.contains("<GenerateKey>") ? "GenerateKey" : "CardRQ")
				+ " -> " + response);
		byte[] bytes = response.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		CardGatewayStub stub = new CardGatewayStub(port, Files.createTempDirectory("cardgateway")).start();
		System.out.println("Card gateway stand-in on https://" + HOST + ":" + port
				+ "/servlets/TransNox_API_Server; clients trust it with -Djavax.net.ssl.trustStore="
				+ stub.getTrustStore() + " -Djavax.net.ssl.trustStorePassword=" + PASSWORD);
		Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
	}
}
