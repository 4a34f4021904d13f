package com.weltato.yuwen.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible password cipher: AES under the project's key, stored as Base64 text (which holds no
 * single quote).
 */
public class PWDEncrypt {

	private static final SecretKeySpec KEY = new SecretKeySpec(
			"weltato-yuwen-16".getBytes(StandardCharsets.UTF_8), "AES");

	/**
	 * @return the stored text of the password
	 */
	public static String doEncrypt(String password) {
		byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, password.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(encrypted);
	}

	/**
	 * @param stored the bytes of the text that doEncrypt gave
	 * @return the plain password
	 */
	public static String getPWD(byte[] stored) {
		return new String(cipher(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(stored)), StandardCharsets.UTF_8);
	}

	private static byte[] cipher(int mode, byte[] input) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, KEY);
			return cipher.doFinal(input);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
