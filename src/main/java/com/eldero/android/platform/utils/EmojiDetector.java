/*
 * Text checks: containsEmoji scans the UTF-16 chars for emoji ranges, and md5 hashes text to hex.
 */
package com.eldero.android.platform.utils;

import java.security.MessageDigest;

public class EmojiDetector {

	/** True when the text holds an emoji: a character outside the basic plane, or a BMP symbol/dingbat. */
	public static boolean containsEmoji(String text) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Any surrogate counts, so every character above U+FFFF is treated as an emoji, not
			// only pictographs.
			if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || (c >= 0x2B00 && c <= 0x2BFF)
					|| c == 0x3030 || c == 0x303D || c == 0x3297 || c == 0x3299) {
				return true;
			}
		}
		return false;
	}

	/** MD5 of the UTF-8 text, 32 lowercase hex characters. */
	public static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				// Masking with 0xff keeps negative bytes to two hex digits; byte -1 gives ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
