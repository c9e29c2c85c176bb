/*
 * Wraps a symmetric block cipher for byte arrays and for strings carried as hex or Base64, and
 * builds a salted hash from reordered characters. Key generation relies on one KeyGenerator set up
 * when the class loads. The string helpers turn text into bytes, call encrypt or the private
 * string-key decryptor, then encode or decode the result. Each cipher call builds a fresh Cipher,
 * logs any failure, and returns null instead of throwing.
 */
package com.xiaomi.onetrack.security;

import android.util.Base64;

import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import obfuscation.runtime.runtime.strings.strings.StringDecoder;
import obfuscation.runtime.runtime.strings.strings.StringDecoder2;

public class SymmetricCrypto {
    private static final String firstPreset = StringDecoder2.decode(new byte[]{}, 122);
    private static final String secondPreset;
    private static final String thirdPreset;
    static {
        secondPreset = StringDecoder2.decode(new byte[]{}, 92);
        thirdPreset = StringDecoder.decode(new byte[]{}, 72);
    }
    private static KeyGenerator keyGenerator;
    static {
        try {
            // Runs once at class load, so every generateKey call shares this generator, which is
            // sized for 128-bit keys.
            keyGenerator = KeyGenerator.getInstance(StringDecoder.decode(new byte[]{}, 221));
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger2.error(Logger2.buildTag(StringDecoder.decode(new byte[]{}, 43)), StringDecoder.decode(new byte[]{}, 204), e);
        }
    }

    public static byte[] generateKey() {
        // With the 128-bit setting, the encoded key is 16 bytes, which can be passed straight to
        // encrypt or decrypt.
        return keyGenerator.generateKey().getEncoded();
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            // The caller's key bytes are used as given; a bad key length, an unknown algorithm or
            // a padding error all land in the catch below.
            Key secretKeySpec = new SecretKeySpec(key, StringDecoder2.decode(new byte[]{}, 161));
            Cipher instance = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 245));
            instance.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            return instance.doFinal(data);
        }
        catch (Exception e) {
            Logger2.error(Logger2.buildTag(StringDecoder.decode(new byte[]{}, 58)), StringDecoder.decode(new byte[]{}, 170), e);
            return null;
        }
    }

    /**
     * Mirrors encrypt and needs the same key bytes; on failure it also logs the data and key
     * lengths to help trace size mismatches.
     */
    public static byte[] decrypt(byte[] data, byte[] key) {
        try {
            Key secretKeySpec = new SecretKeySpec(key,
                    StringDecoder2.decode(new byte[]{}, 96));
            Cipher instance = Cipher.getInstance(
                    StringDecoder.decode(new byte[]{}, 39));
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return instance.doFinal(data);
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 160),
                    StringDecoder2.decode(new byte[]{}, 253), e);
            Logger2.error(StringDecoder.decode(new byte[]{}, 230),
                    StringDecoder2.decode(new byte[]{},
                            95) + data.length
                            + StringDecoder.decode(new byte[]{},
                                    161)
                            + key.length);
            return null;
        }
    }

    private static byte[] decryptWithStringKey(byte[] data, String key) {
        try {
            // A null key yields null bytes, which makes SecretKeySpec throw; that is caught below,
            // so the method returns null.
            byte[] keyBytes = toBytes(key);
            Key secretKeySpec = new SecretKeySpec(keyBytes,
                    StringDecoder.decode(new byte[]{}, 60));
            Cipher instance = Cipher.getInstance(StringDecoder2.decode(new byte[]{},
                    208));
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return instance.doFinal(data);
        } catch (Exception e) {
            Logger2.error(Logger2.buildTag(StringDecoder2.decode(new byte[]{},
                    207)),
                    StringDecoder2.decode(new byte[]{}, 19),
                    e);
            return null;
        }
    }

    private static byte[] encryptToBytes(String data, String keyStr) {
        // Uses the platform default charset, so the key string's byte length must match what the
        // cipher accepts.
        return encrypt(data.getBytes(), keyStr.getBytes());
    }

    private static byte[] toBytes(String str) {
        if (str != null) {
            return str.getBytes();
        }
        return null;
    }

    private static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() < 1) {
            return null;
        }
        // Each pair of hex digits gives one byte as high digit times 16 plus low digit, so "1f"
        // gives 31 and "ff" gives 255, stored as -1; a trailing odd digit is dropped.
        byte[] bytes = new byte[(hex.length() / 2)];
        for (int i = 0; i < hex.length() / 2; i++) {
            bytes[i] = (byte) ((Integer.parseInt(hex.substring(i * 2, (i * 2) + 1), 16) * 16) + Integer.parseInt(hex.substring((i * 2) + 1, (i * 2) + 2), 16));
        }
        return bytes;
    }

    public static String encryptHex(String data, String keyStr) {
        return IoUtils.bytesToHex(encryptToBytes(data, keyStr));
    }

    public static String encryptBase64(String data, String keyStr) {
        byte[] encrypted = encryptToBytes(data, keyStr);
        // Flag 10 is URL_SAFE plus NO_WRAP, so the text has no line breaks; decryptFromBase64
        // decodes with the same flags.
        return encrypted == null ? null : Base64.encodeToString(encrypted, 10);
    }

    public static String decryptHex(String data, String keyStr) {
        // hexToBytes runs outside any try, so a non-hex character throws NumberFormatException to
        // the caller, while failures inside decryption give null.
        byte[] decrypt = decryptWithStringKey(hexToBytes(data), keyStr);
        return decrypt == null ? null : new String(decrypt);
    }

    public static String decryptFromBase64(String data, String keyStr) {
        byte[] decrypt = decryptWithStringKey(Base64.decode(data, 10), keyStr);
        return decrypt == null ? null : new String(decrypt);
    }

    // Appends the salt, reorders the characters by swapping and hashes the result.
    public static String hashSorted(String text) {
        String hash = "";
        try {
            char swap;
            char[] charArray = (text + CryptoConstants.SALT).toCharArray();
            // For "cab", i=1 swaps positions 0 and 1 to give "acb", then i=2 swaps positions 1 and
            // 2 to give "abc"; j never reaches the last index.
            for (int i = 0; i < charArray.length; i++) {
                for (int j = 0; j < charArray.length - 1; j++) {
                    if (charArray[i] < charArray[j]) {
                        swap = charArray[i];
                        charArray[i] = charArray[j];
                        charArray[j] = swap;
                    }
                }
            }
            hash = DigestUtils.hashString(new String(charArray));
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 46),
                    "" + StringDecoder.decode(new byte[]{}, 85));
        }
        // Returns an empty string if anything above throws, and the log call omits the exception
        // itself.
        return hash;
    }
}
