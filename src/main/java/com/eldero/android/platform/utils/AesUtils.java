/*
 * Encrypts text with AES into a Base64 string. Only the key's first 16 UTF-8 bytes are used, so a
 * 20-byte key acts the same as its first 16 bytes.
 */
package com.eldero.android.platform.utils;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

	/** AES/ECB/PKCS5Padding with the key's UTF-8 bytes zero-padded or cut to 16; Base64 without line breaks. */
	public static String encrypt(String plain, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 16), "AES"));
		return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
