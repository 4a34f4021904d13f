package com.weltato.yuwen.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

/**
 * Password hash: salted BCrypt text (which holds no single quote). Passwords stored before it, as
 * AES under the project's key in Base64 text, are still read until they are set again.
 */
public class PWDEncrypt {

	private static final BCryptPasswordEncoder ENCODER = new BCryptPasswordEncoder();

	private static final SecretKeySpec KEY = new SecretKeySpec(
			"weltato-yuwen-16".getBytes(StandardCharsets.UTF_8), "AES");

	/**
	 * @return the stored text of the password
	 */
	public static String doEncrypt(String password) {
		return ENCODER.encode(password);
	}

	/**
	 * @param stored the text that doEncrypt gave, or an AES text stored before it
	 * @return whether password is the one stored
	 */
	public static boolean matches(String password, String stored) {
		return stored.startsWith("$2") ? ENCODER.matches(password, stored)
				: password.equals(getPWD(stored.getBytes()));
	}

	/**
	 * @param stored the bytes of an AES text stored before the hash
	 * @return the plain password
	 */
	public static String getPWD(byte[] stored) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, KEY);
			return new String(cipher.doFinal(Base64.getDecoder().decode(stored)), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
