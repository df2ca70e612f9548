/*
 * Checks that EncrptionClass gives back its input through hash or convert followed by decrypt, and
 * that Json turns a map into a node, text and a Branch and back. The tests also check the rules
 * around these. Output is salted, so two calls differ. Null gives null. Text that does not decrypt
 * is returned as it came. The key follows the "encryption.password" system property, which the
 * test clears in finally. Bad JSON raises RuntimeException.
 */
package com.brataro.fieldomobify.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.brataro.fieldomobify.ContextTestBase;
import com.brataro.fieldomobify.pojo.Branch;

import java.util.LinkedHashMap;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;

/**
 * Job 53: EncrptionClass (hash, decrypt, convert) and Json (toJson, fromJson, parse, stringify),
 * with their rules: salted output, null and undecryptable input, bad JSON and null nodes.
 */
public class EncryptionJsonTest extends ContextTestBase {

	/**
	 * One instance is shared by the calls in each test.
	 */
	private final EncrptionClass encryption = new EncrptionClass();

	/**
	 * Any Throwable is caught, including the AssertionError from fail(), so the check passes only
	 * when the call throws exactly the expected class.
	 */
	private static void assertFails(Class<? extends Throwable> expected, Runnable call) {
		try {
			call.run();
			fail("expected " + expected.getSimpleName());
		} catch (Throwable e) {
			assertEquals(expected, e.getClass());
		}
	}

	@Test
	public void encryptionAndJson() {
		String secret = "p@ss word " + RUN;
		// The hash reverses through decrypt, unlike a one-way hash.
		assertEquals(secret, encryption.decrypt(encryption.hash(secret)));
		assertEquals(secret, encryption.decrypt(encryption.convert(secret, String.class, null)));

		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("name", "Main-" + RUN);
		// LinkedHashMap keeps insertion order, so the stringified fields come out as name, then
		// client_id.
		data.put("client_id", 42);
		JsonNode json = Json.toJson(data);
		String text = Json.stringify(json);
		assertEquals("{\"name\":\"Main-" + RUN + "\",\"client_id\":42}", text);
		assertEquals(json, Json.parse(text));
		Branch branch = Json.fromJson(Json.parse(text), Branch.class);
		assertEquals("Main-" + RUN, branch.getName());
	}

	@Test
	public void encryptionIsSaltedAndGivesInputBackOnFailure() {
		String first = encryption.hash("same");
		// A salt makes each hash of "same" differ, yet each one still decrypts.
		assertNotEquals(first, encryption.hash("same"));
		assertEquals("same", encryption.decrypt(first));
		assertNull(encryption.hash(null));
		assertNull(encryption.decrypt(null));
		assertEquals("not encrypted", encryption.decrypt("not encrypted"));
		// Replacing the first four characters leaves text that no longer decrypts, and it comes
		// back unchanged.
		String tampered = "AAAA" + first.substring(4);
		assertEquals(tampered, encryption.decrypt(tampered));

		// Text hashed under this password decrypts only while the property is set. Once it is
		// cleared, decrypt returns the text as it came.
		System.setProperty("encryption.password", "set-" + RUN);
		try {
			String own = encryption.hash("same");
			assertEquals("same", encryption.decrypt(own));
			System.clearProperty("encryption.password");
			assertEquals(own, encryption.decrypt(own));
		} finally {
			System.clearProperty("encryption.password");
		}
	}

	@Test
	public void jsonErrors() {
		assertNull(Json.toJson(null));
		assertEquals("{}", Json.stringify(Json.newObject()));
		assertFails(RuntimeException.class, () -> Json.parse("{\"name\":"));
		// A non-numeric client_id fails the mapping to Branch with a RuntimeException.
		assertFails(RuntimeException.class, () -> Json.fromJson(Json.parse("{\"client_id\":\"x\"}"), Branch.class));
		assertFails(NullPointerException.class, () -> Json.stringify(null));
	}
}
