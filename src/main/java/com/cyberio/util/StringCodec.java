package com.cyberio.util;

import android.util.Base64;

/**
 * Base64 text form of the bytes ZipCodec and ZipUtil produce. Null in gives null out.
 */
public class StringCodec {

	public static String encode(byte[] bytes) {
		if (bytes == null)
			return null;
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		if (text == null)
			return null;
		return Base64.decode(text, Base64.NO_WRAP);
	}
}
