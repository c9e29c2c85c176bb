/*
 * Supplies a pair of token strings taken from a JSON config, which is looked up first in memory,
 * then in encrypted storage, and last through a network request. getTokens goes through
 * getJSONObject, which calls requestConfig only when neither the cache nor storage gives an
 * object. requestConfig makes a fresh symmetric key, sends it RSA-encrypted, decrypts one returned
 * value with that key, and keeps the result in cachedConfig and, encrypted through KeyStoreCipher,
 * in storage with an update time. One shared instance holds the cache, and getTokens is
 * synchronized on it.
 */
package com.xiaomi.onetrack.security;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.context.AppInfo;
import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.onetrack.util.TimeUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.ConfigUtil;
import com.xiaomi.onetrack.util.KeyProvider;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import u6b1au8070u7e92u8975u8975u6b1au7e92u7e92u8975u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8;
import u6b1au8070u7e92u8975u8975u6b1au7e92u7e92u8975u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2;

public class RemoteConfig {
    /**
     * One shared object returned when the request is skipped; optString on it finds no keys, so
     * getTokens then yields two empty strings.
     */
    public static final JSONObject EMPTY = new JSONObject();
    private static final String key1 = u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 3);
    private static final String key2 = u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 84);
    private static final String key3 = u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 228);
    private static final String key4 = u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 3);
    private Context context = AppInfo.getContext();
    /**
     * The same array is returned by every getTokens call and overwritten by the next one, so
     * callers should copy the values they keep.
     */
    private String[] keyInfo = new String[2];
    /**
     * Stays null until storage or a successful request fills it; a failed first request therefore
     * leaves requestConfig returning null.
     */
    private JSONObject cachedConfig = null;

    /**
     * The instance is created when Holder is first used, and the JVM runs that class
     * initialization once, even across threads.
     */
    public static final class Holder {
        private static final RemoteConfig INSTANCE = new RemoteConfig();

        private Holder() {
        }

        public static RemoteConfig get() {
            return INSTANCE;
        }
    }

    public static RemoteConfig getInstance() {
        return Holder.get();
    }

    private RemoteConfig() {
    }

    /**
     * When no config can be found, both slots become empty strings rather than null.
     */
    public synchronized String[] getTokens() {
        JSONObject json = getJSONObject();
        this.keyInfo[0] = json != null ? json.optString(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 39)) : "";
        this.keyInfo[1] = json != null ? json.optString(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 252)) : "";
        logKeyState();
        return this.keyInfo;
    }

    // Uses the cached config, then the stored one, and finally requests a new one.
    private JSONObject getJSONObject() {
        JSONObject config = this.cachedConfig;
        if (config == null) {
            JSONObject stored = readFromPrefs();
            // Only a non-null result is cached, so a missing or unreadable entry is read again on
            // the next call.
            if (stored != null) {
                this.cachedConfig = stored;
            }
            config = stored;
        }
        // With nothing cached or stored, the network request runs while getTokens holds the lock,
        // so other callers wait for it.
        return config == null ? requestConfig() : config;
    }

    private JSONObject readFromPrefs() {
        try {
            String stored = TimeUtils.getEncryptedConfig();
            // An empty stored value means nothing was saved yet.
            if (TextUtils.isEmpty(stored)) {
                return null;
            }
            // Any decryption or JSON failure is caught and treated as missing data, which leads
            // getJSONObject to make a new request.
            return new JSONObject(KeyStoreCipher.decrypt(this.context, stored));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Sends an RSA-wrapped AES key to the server and stores the returned config encrypted.
    public JSONObject requestConfig() {
        try {
            // When skipped, neither the cache nor storage is changed.
            if (ConfigUtil.shouldSkip(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 193))) {
                return EMPTY;
            }
            // A new key for each request; it is the only key used to decrypt the response value,
            // so it must live until that step.
            byte[] aesKey = SymmetricCrypto.generateKey();
            String encodedKey = DeviceKeySource.encode(RsaEncryptor.encrypt(aesKey));
            Map<String, String> params = new HashMap<>();
            params.put(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 44), encodedKey);
            String response = HttpClient.postFormWithSign(KeyProvider.getInstance().getRequestUrl(), params, true);
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                int code = json.optInt(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 252));
                JSONObject data = json.optJSONObject(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 181));
                // On a nonzero code or missing data the method falls through and returns whatever
                // cachedConfig already held, possibly null.
                if (code == 0 && data != null) {
                    String encryptedKey = data.optString(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 196));
                    String token = data.optString(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 54));
                    if (!TextUtils.isEmpty(encryptedKey) && !TextUtils.isEmpty(token)) {
                        // The decrypted bytes are encoded again before being stored, so the config
                        // holds encoded text.
                        byte[] decrypted = SymmetricCrypto.decrypt(DeviceKeySource.decode(encryptedKey), aesKey);
                        JSONObject config = new JSONObject();
                        config.put(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 234), DeviceKeySource.encode(decrypted));
                        config.put(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 120), token);
                        // The cache is set before storage is written, so if storage encryption
                        // throws, the new config is still returned from memory.
                        this.cachedConfig = config;
                        TimeUtils.putEncryptedConfig(KeyStoreCipher.encrypt(this.context, config.toString()));
                        // The update time is written only after the encrypted config has been
                        // stored.
                        TimeUtils.putConfigUpdateTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            // Failures are logged, not rethrown; the caller only sees the earlier cached value.
            Logger2.error(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 120), u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 214) + e.toString());
        }
        return this.cachedConfig;
    }

    /**
     * Runs only with debug logging on and reports whether either token is empty.
     */
    private void logKeyState() {
        if (Logger2.debugEnabled) {
            if (TextUtils.isEmpty(this.keyInfo[0]) || TextUtils.isEmpty(this.keyInfo[1])) {
                Logger2.debug(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 67), u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 208));
            } else {
                Logger2.debug(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 246), u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 196));
            }
        }
    }
}
