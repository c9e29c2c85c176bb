/*
 * Computes message digests of strings and byte arrays and renders them as hex text. Three private
 * factories each build a fresh MessageDigest through getDigest, using an algorithm name supplied
 * by StringDecoder. The string entry points first turn text into bytes with getBytesSafe under a
 * decoded charset name, then hash and pass the result to toHexString and encodeHex. hashString
 * takes a separate path through hexDigestOfBytes, which formats a BigInteger and logs and swallows
 * failures. No state is shared between calls apart from the two constant hex alphabets.
 */
package com.xiaomi.onetrack.security;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import protect.strings.runtime.decoder.impl.StringDecoder;
import protect.strings.runtime.decoder.impl.StringDecoder2;

public class DigestUtils {
    private static final char[] HEX_LOWER = new char[] { 
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 
        'a', 'b', 'c', 'd', 'e', 'f'
    };
    private static final char[] HEX_UPPER = new char[] { 
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 
        'A', 'B', 'C', 'D', 'E', 'F'
    };
    private static final String DECODED_9 = StringDecoder.decode(new byte[] { },9);

    /**
     * Turns the checked NoSuchAlgorithmException into an unchecked RuntimeException that carries
     * only the message, so callers need no throws clause. Each call returns a new instance, so
     * callers never share digest state.
     */
    public static MessageDigest getDigest(String s)
    {
        MessageDigest digest;
        try
        {
            digest = MessageDigest.getInstance(s);
        }
        catch(NoSuchAlgorithmException e)
        {
            throw new RuntimeException(e.getMessage());
        }
        return digest;
    }

    public static byte[] digestBytes(String s)
    {
        // The string is encoded with the decoded charset before hashing. If the string is null or
        // the charset is unsupported, getBytesSafe hands null to digest.
        return primaryDigest().digest(getBytesSafe(s, StringDecoder.decode(new byte[] { },68)));
    }

    public static String digestHexLower(String s)
    {
        return toHexString(digestBytes(s), true);
    }

    public static String digestHexAlt(String s)
    {
        return toHexString(digestBytesAlt(s), true);
    }

    public static String digestHexSecondary(String s)
    {
        return toHexString(digestBytesSecondary(s), true);
    }

    public static byte[] digestBytesAlt(String s)
    {
        return digestWithTertiary(getBytesSafe(s, StringDecoder.decode(new byte[] { },14)));
    }

    public static byte[] digestBytesSecondary(String s)
    {
        return secondaryDigest().digest(getBytesSafe(s, StringDecoder.decode(new byte[] { },81)));
    }

    public static String hashString(String plainText) {
        //验证预置参数
        if (TextUtils.isEmpty(plainText)) {
            // A null or empty input returns "" without hashing. Other input is encoded with the
            // platform default charset, unlike the methods above, which name a charset explicitly.
            return "";
        }
        return hexDigestOfBytes(plainText.getBytes());//散列
    }

    public static String digestBytesOf(byte[] input)
    {
        return toHexString(digestWithPrimary(input), true);
    }

    private static MessageDigest secondaryDigest()
    {
        return getDigest(StringDecoder2.decode(new byte[] { },159));
    }

    public static String digestHexOfBytes(byte[] input)
    {
        return toHexString(digestWithTertiary(input), true);
    }

    public static String hexDigestOfBytes(byte[] input) {
        String encodedString = "";
        if (input != null) {
            try {
                MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[] { },92));
                digest.update(input);//update binary
                // Signum 1 makes the digest bytes read as one unsigned positive number. For
                // example, bytes {0x00, 0x0f} become 15, so leading zero bytes are lost from the
                // number, and any padding comes only from the format string on the next line.
                BigInteger bigInt = new BigInteger(1, digest.digest());
                encodedString = String.format(StringDecoder.decode(new byte[]{},212), bigInt);
            } catch (Exception e) {
                Logger2.log(StringDecoder2.decode(new byte[]{}, 34), StringDecoder2.decode(new byte[]{}, 205)+e);
            }
        }
        // If the input is null or the digest or formatting throws, this returns the initial "".
        return encodedString.toLowerCase();
    }

    private static MessageDigest primaryDigest()
    {
        return getDigest(StringDecoder2.decode(new byte[] { },115));
    }

    private static MessageDigest tertiaryDigest()
    {
        return getDigest(StringDecoder.decode(new byte[] { },148));
    }

    public static byte[] digestWithTertiary(byte[] input)
    {
        return tertiaryDigest().digest(input);
    }

    public static byte[] digestWithPrimary(byte[] input)
    {
        return primaryDigest().digest(input);
    }

    public static String toHexString(byte[] input, boolean lower_case)
    {
        // The flag only selects which alphabet encodeHex uses; the digits and their order are the
        // same in both.
        return new String(encodeHex(input, lower_case ? HEX_LOWER : HEX_UPPER));
    }

    // Writes two hex characters per byte, high nibble first.
    private static char[] encodeHex(byte bytes[], char alphabet[])
    {
        // The output is always twice the input length, so an empty array yields an empty string.
        int i = bytes.length;
        char out[] = new char[i << 1];
        int j = 0;
        for(int k = 0; k < i; k++)
        {
            int l = j + 1;
            // The byte is widened to an int with sign extension, and the 0xf0 mask removes the
            // extra bits. For example, 0xA7 (-89) masks to 0xA0, shifts to 10 and gives 'a', and
            // the next line gives '7', producing "a7".
            out[j] = alphabet[(bytes[k] & 0xf0) >>> 4];
            j = l + 1;
            out[l] = alphabet[bytes[k] & 0xf];
        }

        return out;
    }

    private static byte[] getBytesSafe(String str, String charsetName)
    {
        // A null string and an unsupported charset both yield null instead of throwing, so callers
        // must handle a null array.
        if(str == null)
            return null;
        byte bytes[];
        try
        {
            bytes = str.getBytes(charsetName);
        }
        catch(UnsupportedEncodingException e)
        {
            return null;
        }
        return bytes;
    }


}
