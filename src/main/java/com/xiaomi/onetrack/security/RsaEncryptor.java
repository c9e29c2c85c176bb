/*
 * Encrypts bytes with an RSA public key, either one parsed from a built-in Base64 X.509 string
 * (encrypt) or one given as raw X.509 bytes (encryptWithKey). Both methods set up a Cipher in
 * encrypt mode and call doFinal once, so the input must fit in one RSA block for the key size and
 * padding. Both catch every failure, log it and return null instead of throwing, so callers must
 * check the result.
 */
package com.xiaomi.onetrack.security;

import android.os.Build;

import com.xiaomi.onetrack.util.Logger2;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import u6b1au8070u7e92u8975u8975u6b1au7e92u7e92u8975u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8;
import u6b1au8070u7e92u8975u8975u6b1au7e92u7e92u8975u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2;

public class RsaEncryptor {

    public static final String key1 = null;
    private static final String key2 = null;
    private static final String key3 = null;
    private static final String key4 = null;
    private static final String key5 = null;

    // Parses a Base64 X.509 public key; older releases need an explicit provider.
    private static RSAPublicKey parsePublicKey(String str) throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Both branches decode the string to DER bytes before building the X.509 spec; they
            // differ only in whether a provider is named.
            return (RSAPublicKey) KeyFactory.getInstance(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 135)).generatePublic(new X509EncodedKeySpec(DeviceKeySource.decode(str)));
        }
        return (RSAPublicKey) KeyFactory.getInstance(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 246), u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 53)).generatePublic(new X509EncodedKeySpec(DeviceKeySource.decode(str)));
    }

    /**
     * Despite the throws clause, every exception is caught and turned into null.
     */
    public static byte[] encrypt(byte[] data) throws Exception {
        try {
            // The built-in key is parsed again on every call; nothing is cached.
            RSAPublicKey publicKey = parsePublicKey(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 103));
            // This cipher names an explicit provider, while encryptWithKey uses the platform
            // default.
            Cipher instance = Cipher.getInstance(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 200), u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 105));
            instance.init(Cipher.ENCRYPT_MODE, publicKey);
            return instance.doFinal(data);
        } catch (Exception e) {
            Logger2.errorWithThrowable(Logger2.buildTag(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 20)), u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 151), e);
            return null;
        }
    }

    /**
     * keyBytes must already be DER-encoded X.509 bytes; no decoding happens here.
     */
    public static byte[] encryptWithKey(byte[] keyBytes, byte[] data) {
        try {
            RSAPublicKey publicKey = toPublicKey(keyBytes);
            Cipher instance = Cipher.getInstance(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 28));
            instance.init(Cipher.ENCRYPT_MODE, publicKey);
            return instance.doFinal(data);
        } catch (Exception e) {
            Logger2.errorWithThrowable(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 38), u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 108), e);
            return null;
        }
    }

    private static RSAPublicKey toPublicKey(byte[] keyBytes) throws Exception {
        // Unlike parsePublicKey, there is no release check and no provider argument.
        return (RSAPublicKey) KeyFactory.getInstance(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 227)).generatePublic(new X509EncodedKeySpec(keyBytes));
    }
}
