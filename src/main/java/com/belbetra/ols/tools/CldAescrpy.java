/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, using the key string's
 * UTF-8 bytes directly as the key. Cipher text is Base64 without line breaks. Every failure
 * returns null instead of throwing.
 */
package com.belbetra.ols.tools;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with the key string's bytes as the key; the cipher text travels as Base64.
 */
public class CldAescrpy {

	public static String encrypt(String key, String plain) {
		// An empty plain text is allowed and encrypts to one padding block; a null or empty key
		// gives null.
		if (TextUtils.isEmpty(key) || plain == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// A key whose UTF-8 length is not 16, 24 or 32 bytes makes init throw, so the method
			// returns null.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
			return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	public static String decrypt(String key, String encrypted) {
		// Unlike encrypt, decrypt also rejects empty input.
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(encrypted)) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
			// A wrong key or corrupted input makes doFinal throw on the padding, and the method
			// returns null.
			return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
