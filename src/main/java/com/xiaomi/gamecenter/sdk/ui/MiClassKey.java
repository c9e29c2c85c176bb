/*
 * Five public static strings, each decoded from a byte array and an int once at class
 * initialization; they are not final, so other code can reassign them later.
 */
package com.xiaomi.gamecenter.sdk.ui;

import strprotect.runtime.codec.cipher.impl.TextCipher;
import strprotect.runtime.codec.cipher.impl.TextDecoder;

// Encoded key strings, decoded when the class is loaded.
public final class MiClassKey {
	public static String firstKey = TextDecoder.decode(new byte[] {}, 150);
	public static String secondKey = TextDecoder.decode(new byte[] {}, 172);
	public static String fourthKey = TextDecoder.decode(new byte[] {}, 10);
	public static String thirdKey = TextDecoder.decode(new byte[] {}, 170);
	/**
	 * Only this field goes through TextCipher; the four key fields use TextDecoder.
	 */
	public static String name = TextCipher.decode(new byte[] {},
			230);
}
