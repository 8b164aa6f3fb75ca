package com.zaltefen.cn.util;

import java.util.Base64;

/**
 * Base64 encoding of certificates and decoding of PFX data, on the JDK's java.util.Base64.
 */
public class Base64Util {

	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	/**
	 * Throws IllegalArgumentException when the text is not Base64.
	 */
	public static byte[] decode(String data) {
		return Base64.getDecoder().decode(data);
	}

}
