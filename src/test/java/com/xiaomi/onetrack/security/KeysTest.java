/*
 * Checks the security helpers. The remote token fetch yields two empty tokens without making any
 * request to a server that would answer 500. The string decryptors return null on bad input. The
 * hex encoder works in lower and upper case. The symmetric, RSA, key store and digest helpers
 * return null or throw. The server setting is restored in a finally block, so a failed assertion
 * does not leave it set.
 */
package com.xiaomi.onetrack.security;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.onetrack.context.AppInfo;
import com.xiaomi.onetrack.util.KeyProvider;
import com.xiaomi.onetrack.util.TimeUtils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class KeysTest {
    @Test
    public void tokensStayEmptyWhereTheCipherNamesAreHidden() throws Exception {
        AppInfo.init(RuntimeEnvironment.getApplication(), "app-1");
        // AtomicInteger because the server thread increments while the test thread reads.
        AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            // Status 500 with length -1 sends no body, so any request that arrived would fail.
            // hits only shows whether one was made.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        System.setProperty(KeyProvider.SERVER_SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            // stored config: its KeyStore decryption names a hidden transformation; then the exchange:
            // its AES key generator names a hidden algorithm, so no request is made
            TimeUtils.putEncryptedConfig("c3RvcmVk");
            String[] tokens = RemoteConfig.getInstance().getTokens();
            // Both tokens come back as empty strings rather than null.
            assertEquals("", tokens[0]);
            assertEquals("", tokens[1]);
            assertEquals(0, hits.get());
        } finally {
            System.clearProperty(KeyProvider.SERVER_SETTING);
            server.stop(0);
        }
    }

    @Test
    public void failedStringDecryptionGivesNull() {
        // Hex "00ff" and base64 "AAE" both fail to decrypt, and each helper answers null instead
        // of throwing.
        assertNull(SymmetricCrypto.decryptHex("00ff", "key"));
        assertNull(SymmetricCrypto.decryptFromBase64("AAE", "key"));
    }

    @Test
    public void cryptoHelpersStopAtHiddenAlgorithmsAndHexIsReal() {
        // 0x0f becomes "0f" and 0xa0 becomes "a0". true asks for lower case and false for upper
        // case.
        assertEquals("0fa0", DigestUtils.toHexString(new byte[]{0x0f, (byte) 0xa0}, true));
        assertEquals("0FA0", DigestUtils.toHexString(new byte[]{0x0f, (byte) 0xa0}, false));
        // The 16-byte key has the AES key length, yet encrypt and decrypt still return null.
        assertNull(SymmetricCrypto.encrypt(new byte[]{1}, new byte[16]));
        assertNull(SymmetricCrypto.decrypt(new byte[]{1}, new byte[16]));
        assertNull(RsaEncryptor.encryptWithKey(new byte[]{1}, new byte[]{2}));
        try {
            // Any exception type is accepted from the key store path.
            KeyStoreCipher.encrypt(RuntimeEnvironment.getApplication(), "x");
            fail("the key store transformation is a hidden string");
        } catch (Exception expected) {
        }
        try {
            DigestUtils.digestHexLower("x");
            fail("the digest algorithm is a hidden string");
        } catch (RuntimeException expected) {
        }
    }
}
