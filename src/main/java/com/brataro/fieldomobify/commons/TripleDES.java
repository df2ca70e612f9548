package com.brataro.fieldomobify.commons;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.apache.commons.codec.binary.Hex;

/**
 * Triple DES (DESede) helpers for the payment gateway's encrypted card data. The key is built from
 * the bytes of the transaction key text: a 16-byte key is used as K1 K2 K1, a longer one is cut to
 * 24 bytes, and a shorter one is padded with zero bytes. Encryption uses ECB with PKCS5 padding
 * and returns the cipher text as lower-case hex.
 */
public class TripleDES {

	public static SecretKey readKey(String transactionKey) throws GeneralSecurityException {
		// The length counts UTF-8 bytes, so a non-ASCII character uses more than one of the 24.
		byte[] raw = transactionKey.getBytes(StandardCharsets.UTF_8);
		byte[] keyBytes;
		// A 16-byte key becomes bytes 0-15 followed by bytes 0-7 again, which is the two-key form
		// K1 K2 K1.
		if (raw.length == 16) {
			keyBytes = new byte[24];
			System.arraycopy(raw, 0, keyBytes, 0, 16);
			System.arraycopy(raw, 0, keyBytes, 16, 8);
		} else {
			keyBytes = Arrays.copyOf(raw, 24);
		}
		DESedeKeySpec spec = new DESedeKeySpec(keyBytes);
		return SecretKeyFactory.getInstance("DESede").generateSecret(spec);
	}

	public static String encrypt(SecretKey key, String text) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
		// Each byte gives two hex characters, and padding rounds up to whole 8-byte blocks. A
		// 10-byte text gives 16 bytes, so 32 characters.
		return Hex.encodeHexString(encrypted);
	}
}
