/*
 * Runs Transactions against a CardGatewayStub that listens over HTTPS, and points the JVM's trust
 * store properties at the stub's store, restoring the earlier values once the class is done. The
 * stub records each request. lastRequest reads the newest, to check the merchant fields, the
 * escaped credentials, the amount, the TDES-encrypted card number and the marked CVV2. By default
 * the stub gives no transaction key and declines the card, so both calls return "". issueKeyOnce
 * makes the next key request succeed. Missing credentials must send no request at all, which the
 * tests check by the stub's request count.
 */
package com.brataro.fieldomobify.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brataro.fieldomobify.ContextTestBase;
import com.brataro.fieldomobify.pojo.AccountDetails;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.Payment;
import com.brataro.fieldomobify.stubs.CardGatewayStub;

import java.nio.file.Files;
import java.util.List;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Hex;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 56: Transactions calls the card gateway over HTTPS by host name, here the stand-in
 * CardGatewayStub on 127.0.0.1:443 (hosts file and a trust store made at start), which answers as
 * an unpaid account: no transaction key, the card declined. Covers what Transactions sends (escaped
 * credentials, TDES-encrypted card number, marked CVV, amount) and returns for each answer, and the
 * calls it skips for missing credentials.
 */
public class TransactionsTest extends ContextTestBase {

	/**
	 * The three JSSE properties swapped for the class's run.
	 */
	private static final String[] TRUST = { "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword",
			"javax.net.ssl.trustStoreType" };

	private static CardGatewayStub gateway;
	/**
	 * The values the properties held before start. System.setProperty returns null when there was
	 * none.
	 */
	private static final String[] earlier = new String[TRUST.length];

	@BeforeClass
	public static void startGateway() throws Exception {
		// The stub's files go under a new temporary directory.
		gateway = new CardGatewayStub(CardGatewayStub.PORT, Files.createTempDirectory("tj-gateway")).start();
		String[] values = { gateway.getTrustStore().toString(), CardGatewayStub.PASSWORD, "PKCS12" };
		for (int i = 0; i < TRUST.length; i++) {
			earlier[i] = System.setProperty(TRUST[i], values[i]);
		}
	}

	@AfterClass
	public static void stopGateway() {
		gateway.stop();
		for (int i = 0; i < TRUST.length; i++) {
			// A property with no earlier value is cleared, since System.setProperty rejects a null
			// value.
			if (earlier[i] == null) {
				System.clearProperty(TRUST[i]);
			} else {
				System.setProperty(TRUST[i], earlier[i]);
			}
		}
	}

	/**
	 * The newest request the stub received. An empty list would raise IndexOutOfBoundsException.
	 */
	private static String lastRequest() {
		List<String> received = gateway.getReceived();
		return received.get(received.size() - 1);
	}

	private static Party merchant() {
		AccountDetails account = new AccountDetails();
		account.setTransactionKey("0123456789ABCDEF");
		account.setMerchantAccountID("M-" + RUN);
		account.setMerchantDeviceID("D-1");
		account.setMerchantUsername("op");
		account.setMerchantPassword("secret");
		Party party = new Party();
		party.setAccountDetails(account);
		return party;
	}

	private static Payment payment(Integer cvv) {
		Payment payment = new Payment();
		payment.setCardNumber("4111111111111111");
		payment.setCardCVVNumber(cvv);
		payment.setAmountDue(Double.valueOf(125.5));
		return payment;
	}

	@Test
	public void unpaidAccountGetsNoKeyAndTheCardIsDeclined() throws Exception {
		// With no key issued, the result is "". The request still went out, carrying the merchant
		// id.
		assertEquals("", Transactions.getTransactionKey("M-" + RUN, "op", "secret"));
		assertTrue(lastRequest().contains("<GenerateKey><mid>M-" + RUN + "</mid>"));

		assertEquals("", Transactions.cardTransactionWithEncrptedData(merchant(), payment(123)));
		String request = lastRequest();
		assertTrue(request, request.contains("<Merchant_ID>M-" + RUN + "</Merchant_ID><Device_ID>D-1</Device_ID>"
				+ "<Operator>op</Operator><Password>secret</Password>"));
		assertTrue(request, request.contains("<Amount>125.5</Amount>"));
		// Keeps only the hex text between the Number tags.
		String number = request.replaceAll("(?s).*<Number>(\\w*)</Number>.*", "$1");
		// DESede in ECB mode with PKCS5 padding, under the merchant's key, must give back the card
		// number that was sent.
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, TripleDES.readKey("0123456789ABCDEF"));
		assertEquals("4111111111111111", new String(cipher.doFinal(Hex.decodeHex(number.toCharArray()))));
		// CVV2 is the digit count of the CVV, then filler digits, then the CVV padded to three:
		// 123 becomes "3" + three digits + "123".
		assertTrue(request, request.matches("(?s).*<CVV2>3\\d{3}123</CVV2>.*"));
		assertTrue(request, request.matches("(?s).*<Time_Stamp>\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d</Time_Stamp>.*"));
	}

	@Test
	public void transactionKeyAnswers() {
		gateway.issueKeyOnce("KEY-" + RUN);
		assertEquals("KEY-" + RUN, Transactions.getTransactionKey("m", "u&<", "p'"));
		// The credentials are XML-escaped: & becomes &amp;, < becomes &lt; and ' becomes &apos;.
		assertTrue(lastRequest().contains("<userID>u&amp;&lt;</userID><password>p&apos;</password>"));
		assertEquals("", Transactions.getTransactionKey("m", "u", "p"));

		int sent = gateway.getReceived().size();
		// A null merchant id, or a blank user id, sends nothing: the request count stays the same.
		assertEquals("", Transactions.getTransactionKey(null, "u", "p"));
		assertEquals("", Transactions.getTransactionKey("m", " ", "p"));
		assertEquals(sent, gateway.getReceived().size());
	}

	@Test
	public void cardRequests() {
		// The four-string form sends a fixed amount of 2000.
		assertEquals("", Transactions.cardTransactionWithEncrptedData("M-" + RUN, "D-2", "op2", "pw2"));
		assertTrue(lastRequest().contains("<Merchant_ID>M-" + RUN + "</Merchant_ID><Device_ID>D-2</Device_ID>"
				+ "<Operator>op2</Operator><Password>pw2</Password>"));
		assertTrue(lastRequest().contains("<Amount>2000</Amount>"));

		// A four-digit CVV gets count "4" and two filler digits. A two-digit one is padded to
		// "012" and counted as three.
		Transactions.cardTransactionWithEncrptedData(merchant(), payment(1234));
		assertTrue(lastRequest(), lastRequest().matches("(?s).*<CVV2>4\\d\\d1234</CVV2>.*"));
		Transactions.cardTransactionWithEncrptedData(merchant(), payment(12));
		assertTrue(lastRequest(), lastRequest().matches("(?s).*<CVV2>3\\d{3}012</CVV2>.*"));

		int sent = gateway.getReceived().size();
		// A null merchant, or an empty operator, returns "" without any request.
		assertEquals("", Transactions.cardTransactionWithEncrptedData(null, payment(123)));
		assertEquals("", Transactions.cardTransactionWithEncrptedData("M", "D", "", "pw"));
		assertEquals(sent, gateway.getReceived().size());
	}
}
