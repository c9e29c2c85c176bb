/*
 * Encrypts and decrypts short strings with an asymmetric key pair kept in a platform KeyStore,
 * exchanging the ciphertext as Base64 text. encrypt and decrypt each load the key store, then call
 * ensureKeyPair, which creates the pair only when its alias is missing. Below API 23 the pair is
 * made with KeyPairGeneratorSpec, and from API 23 through classes and methods found by reflection.
 * encrypt uses the public key of the stored certificate, and decrypt uses the private key. Both
 * methods are static synchronized, so only one of them runs at a time, and key creation cannot
 * race between them.
 */
package com.xiaomi.onetrack.security;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import protect.strings.runtime.decoder.impl.StringDecoder;
import protect.strings.runtime.decoder.impl.StringDecoder2;

public class KeyStoreCipher {
    /**
     * Made by decoding zero bytes with a decoded charset name, so the value is empty whether or
     * not the charset lookup succeeds. A failure is only logged.
     */
    public static final String EMPTY = emptyString();
    private static final String DECODED_130 = StringDecoder.decode(new byte[] { },130);
    private static final String DECODED_220 = StringDecoder.decode(new byte[] { },220);
    private static final String DECODED_47 = StringDecoder2.decode(new byte[] { },47);
    private static final String DECODED_26 = StringDecoder.decode(new byte[] { },26);

    public static synchronized String encrypt(Context context, String plainText)
            throws Exception {
        String encrypted = null;
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[] { },143));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder.decode(new byte[] { },138));
        // A KeyStore must be loaded before containsAlias or getCertificate can be used; a null
        // parameter loads it without a stream or password.
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        Certificate certificate = keyStore.getCertificate(StringDecoder.decode(new byte[] { },171));
        // The certificate can be null when ensureKeyPair did nothing (below API 18) or failed
        // silently. In that case the method returns null instead of throwing, and callers must
        // check for it.
        if(certificate != null) {
            cipher.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
            // Base64.DEFAULT inserts line breaks, and decrypt decodes with the same flag, so its
            // output round-trips through decrypt.
            encrypted = Base64.encodeToString(cipher.doFinal(plainText.getBytes(StringDecoder2.decode(new byte[] { },175))), Base64.DEFAULT);
        }
        return encrypted;
    }

    public static synchronized String decrypt(Context context, String encrypted)
            throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[] { },101));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder.decode(new byte[] { },108));
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        // The private key is fetched with a null password. Any failure in lookup, init or doFinal
        // propagates to the caller through throws Exception.
        cipher.init(Cipher.DECRYPT_MODE, (PrivateKey)keyStore.getKey(StringDecoder.decode(new byte[] { },225), null));
        byte plainBytes[] = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
        // Bytes are decoded with a named charset, which should match the one encrypt used, or the
        // text will not round-trip.
        return new String(plainBytes, StringDecoder.decode(new byte[] { },12));
    }

    private static String emptyString() {
        String s = "";
        byte bytes[] = new byte[0];
        try {
            s = new String(bytes, StringDecoder2.decode(new byte[] { },197));
        } catch (Exception exception) {
            Logger2.log(StringDecoder.decode(new byte[] { },96),exception.getMessage());
        }
        return s;
    }

    // Creates the key pair if the key store does not hold it yet; does nothing below API 18.
    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {
            // Generation only happens when the alias is absent, so repeated calls reuse the
            // existing pair instead of replacing it.
            if(!keyStore.containsAlias(StringDecoder2.decode(new byte[] { },217))) {
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
                    return;
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    generateLegacyKeyPair(context);
                } else {
                    generateKeyPairByReflection();
                }
            }
        } catch(Throwable throwable) {
            // Throwable is caught, so errors such as LinkageError from the reflective path are
            // logged here and never reach encrypt or decrypt.
            Logger2.log(StringDecoder2.decode(new byte[] { },35),StringDecoder2.decode(new byte[] { },46), throwable);
        }
    }

    // Creates the key pair with a KeyPairGeneratorSpec valid for one year.
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static void generateLegacyKeyPair(Context context)
            throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        GregorianCalendar startCalendar = new GregorianCalendar();
        GregorianCalendar endCalendar = new GregorianCalendar();
        // The validity window runs from the current moment to exactly one calendar year later.
        endCalendar.add(Calendar.YEAR, 1);
        KeyPairGeneratorSpec spec = (new android.security.KeyPairGeneratorSpec.Builder(context)).setAlias(StringDecoder.decode(new byte[] { },1)).setSubject(new X500Principal(StringDecoder.decode(new byte[] { },151))).setSerialNumber(BigInteger.valueOf(1337L)).setStartDate(startCalendar.getTime()).setEndDate(endCalendar.getTime()).build();
        KeyPairGenerator generator = KeyPairGenerator.getInstance(StringDecoder2.decode(new byte[] { },55), StringDecoder.decode(new byte[] { },202));
        generator.initialize(spec);
        // The generated pair is discarded here. It is usable afterwards only if the named provider
        // keeps it in the key store under the alias.
        generator.generateKeyPair();
    }

    // Builds the parameter spec and key pair generator through classes loaded by reflection.
    private static void generateKeyPairByReflection()
            throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        Class builderClass = Class.forName(StringDecoder2.decode(new byte[] { },245));
        if(builderClass != null) {
            // The builder is looked up by name and must expose a public constructor taking a
            // String and an int.
            Constructor constructor = builderClass.getConstructor(new Class[] {
                    String.class, int.class
            });
            Class constantsClass = Class.forName(StringDecoder.decode(new byte[] { },77));
            int i = constantsClass.getDeclaredField(StringDecoder2.decode(new byte[] { },57)).getInt(null);
            int j = constantsClass.getDeclaredField(StringDecoder2.decode(new byte[] { },18)).getInt(null);
            // The int argument is the bitwise OR of two static int constants read from the
            // constants class, so both flags are passed together.
            Object builder = constructor.newInstance(new Object[] {
                    StringDecoder.decode(new byte[] { },106), Integer.valueOf(j | i)
            });
            // Each of the next two setter calls gets a String array built from static String
            // fields of the same constants class. The first gets two values, the second one.
            builderClass.getMethod(StringDecoder2.decode(new byte[] { },227), new Class[] {
                    String[].class
            }).invoke(builder, new Object[] {
                    new String[] {
                            (String)constantsClass.getDeclaredField(StringDecoder2.decode(new byte[] { },179)).get(null), (String)constantsClass.getDeclaredField(StringDecoder2.decode(new byte[] { },40)).get(null)
                    }
            });
            builderClass.getMethod(StringDecoder.decode(new byte[] { },230), new Class[] {
                    String[].class
            }).invoke(builder, new Object[] {
                    new String[] {
                            (String)constantsClass.getDeclaredField(StringDecoder.decode(new byte[] { },51)).get(null)
                    }
            });
            // The no-argument method called here builds the parameter object that is later passed
            // to initialize.
            Object spec = builderClass.getMethod(StringDecoder2.decode(new byte[] { },14), new Class[0]).invoke(builder, new Object[0]);
            Class generatorClass = Class.forName(StringDecoder2.decode(new byte[] { },187));
            if(generatorClass != null) {
                // A static factory taking two String arguments is invoked with a null target and
                // cast to KeyPairGenerator. A mismatched return type fails with
                // ClassCastException, which ensureKeyPair catches.
                KeyPairGenerator generator = (KeyPairGenerator)generatorClass.getMethod(StringDecoder.decode(new byte[] { },164), new Class[] {
                        String.class, String.class
                }).invoke(null, new Object[] {
                        StringDecoder2.decode(new byte[] { },119), StringDecoder.decode(new byte[] { },136)
                });
                // initialize is called through reflection with the spec built above; it must run
                // before generateKeyPair.
                generatorClass.getMethod(StringDecoder.decode(new byte[] { },246), new Class[] {
                        AlgorithmParameterSpec.class
                }).invoke(generator, new Object[] {
                        spec
                });
                generator.generateKeyPair();
            }
        }
    }

}
