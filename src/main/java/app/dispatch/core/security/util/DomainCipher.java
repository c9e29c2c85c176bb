/*
 * Encrypts and decrypts text with a key string. toKeyBytes makes 16 bytes that serve both as the
 * cipher key and as the IV, and the algorithm names come from decoded texts. Ciphertext travels as
 * Base64 text with flag 2 (NO_WRAP), so it has no line breaks. encrypt and decrypt return "" on
 * any failure; the byte-level methods print the stack trace and return null.
 */
package app.dispatch.core.security.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.text.codec.runtime.decode.ActivityConfig;
import app.text.codec.runtime.decode.StringTable;

public class DomainCipher {
    /**
     * Charset for the key bytes and for the plaintext in encryptBytes, resolved once at class
     * load.
     */
    public static Charset charset = Charset.forName(ActivityConfig.timer(new byte[]{}, 66));

    static {
        StringTable.decode(new byte[]{}, 210);
        ActivityConfig.timer(new byte[]{}, 29);
    }

    // Pads or cuts the key to 16 bytes, filling with '0'.
    public static byte[] toKeyBytes(String str) {
        byte[] arr = str.getBytes(charset);
        byte[] bArr = new byte[16];
        for (int i = 0; i < 16; i = i + 1) {
            // Example: key "abc" gives a, b, c and then thirteen bytes of 48; a 20-byte key keeps
            // only its first 16.
            bArr[i] = arr.length > i ? arr[i] : (byte) 48;
        }
        return bArr;
    }

    public static byte[] decryptBytes(byte[] btArr, String str) {
        try {
            byte[] keyBytes = toKeyBytes(str);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, StringTable.decode(new byte[]{}, 88));
            Cipher instance = Cipher.getInstance(ActivityConfig.timer(new byte[]{}, 139));
            instance.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(keyBytes));
            // A wrong key or corrupt input throws here, and the method returns null.
            return instance.doFinal(btArr);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static String decrypt(String str, String str2) {
        byte[] plain;
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            // Invalid Base64 throws and is caught, giving ""; a null key fails inside
            // decryptBytes, giving null and then "".
            byte[] decode = Base64.decode(str.getBytes(), 2);
            // The plaintext bytes become a String with the platform default charset.
            return (decode == null || (plain = decryptBytes(decode, str2)) == null) ? ""  : new String(plain);
        } catch (Exception e) {
            return "";
        }
    }

    public static String encrypt(String str, String str2) {
        byte[] encryptBytes = encryptBytes(str, str2);
        return encryptBytes != null ? new String(Base64.encode(encryptBytes, 2)) : "";
    }

    public static byte[] encryptBytes(String str, String str2) {
        try {
            byte[] keyBytes = toKeyBytes(str2);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, ActivityConfig.timer(new byte[]{}, 239));
            Cipher instance = Cipher.getInstance(StringTable.decode(new byte[]{}, 226));
            instance.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(keyBytes));
            // A null plaintext throws, is caught, and yields null, so encrypt returns "".
            return instance.doFinal(str.getBytes(charset));
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

}
