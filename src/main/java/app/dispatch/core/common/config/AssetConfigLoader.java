package app.dispatch.core.common.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

import app.base.core.common.text.AltStringDecoder;
import app.base.core.common.text.StringDecoder;
import app.dispatch.PayBaseManager.codec.util.AdRequest;
import app.dispatch.core.security.util.DomainCipher;
import app.dispatch.util.KeyHasher;

public class AssetConfigLoader {

    public static String baseDomain = AltStringDecoder.decode(new byte[]{}, 2);
    public static String overrideDomain = "";
    public static Context appContext;

    static {
        AltStringDecoder.decode(new byte[]{}, 202);
        StringDecoder.decode(new byte[]{}, 64);
        StringDecoder.decode(new byte[]{}, 153);
    }

    public static String buildUrl(Context context, String adresStr, String pathAdres) {
        appContext = context;

        if (TextUtils.isEmpty(adresStr)) {
            Log.d(StringDecoder.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 109));
            return "";
        }

        String domain = "";
        if (!TextUtils.isEmpty(overrideDomain)) {
            baseDomain = overrideDomain;
        } else {
            domain = loadDomainFromAssets();
        }

        Log.d(StringDecoder.decode(new byte[]{}, 55), StringDecoder.decode(new byte[]{}, 83) + domain);

        if (pathAdres == null) {
            pathAdres = "";
        }
        if (!TextUtils.isEmpty(pathAdres) && !pathAdres.startsWith(AltStringDecoder.decode(new byte[]{}, 14))) {
            pathAdres = StringDecoder.decode(new byte[]{}, 94) + pathAdres;
        }

        if (!adresStr.endsWith(AltStringDecoder.decode(new byte[]{}, 236))) {
            adresStr = adresStr + StringDecoder.decode(new byte[]{}, 147);
        }

        String url = "";
        if (TextUtils.isEmpty(domain)) {
            url = StringDecoder.decode(new byte[]{}, 169) + adresStr + baseDomain + pathAdres;
        } else if (domain.endsWith(AltStringDecoder.decode(new byte[]{}, 146))) {
            url = StringDecoder.decode(new byte[]{}, 253) + adresStr + domain + (pathAdres.isEmpty() ? "" : pathAdres.substring(1, pathAdres.length()));
        } else {
            url = StringDecoder.decode(new byte[]{}, 254) + adresStr + domain + pathAdres;
        }

        Log.d(StringDecoder.decode(new byte[]{}, 46), AltStringDecoder.decode(new byte[]{}, 172) + url);
        return url;
    }

    public static String buildServerUrl(Context context, boolean isTestServer, String pathAdres, String localDomain) {

        if (isTestServer) {
            baseDomain = StringDecoder.decode(new byte[]{}, 50);
        } else {
            baseDomain = StringDecoder.decode(new byte[]{}, 238);
        }

        return buildUrl(context, localDomain, pathAdres);
    }

    public static String getConfigName() {
        String configDevelop = StringDecoder.decode(new byte[]{}, 227);
        String configDevelop2 = AdRequest.getMetaData(appContext, configDevelop);

        if (TextUtils.isEmpty(configDevelop2)) {
            byte[] defaultConfigBytes = {};
            decodeBytes(defaultConfigBytes, 112);
            String defaultConfig = new String(defaultConfigBytes);
            defaultConfig = defaultConfig + AltStringDecoder.decode(new byte[]{}, 92);
            configDevelop2 = AdRequest.getMetaData(appContext, defaultConfig);
        }

        if (TextUtils.isEmpty(configDevelop2)) {
            configDevelop2 = StringDecoder.decode(new byte[]{}, 241);
        }
        return configDevelop2;
    }

    public static String loadDomainFromAssets() {
        String versionConfig = getConfigName() + StringDecoder.decode(new byte[]{}, 199);
        String versionConfigHash = KeyHasher.hash(versionConfig);

        Log.d(StringDecoder.decode(new byte[]{}, 229), AltStringDecoder.decode(new byte[]{}, 63) + getConfigName());
        Log.d(AltStringDecoder.decode(new byte[]{}, 141), AltStringDecoder.decode(new byte[]{}, 12) + versionConfigHash);

        boolean exists = assetExists(versionConfigHash);
        if (!exists) {
            Log.d(AltStringDecoder.decode(new byte[]{}, 217), AltStringDecoder.decode(new byte[]{}, 192));
            return "";
        }

        Log.d(AltStringDecoder.decode(new byte[]{}, 4), AltStringDecoder.decode(new byte[]{}, 15));
        String result = readAsset(versionConfigHash);
        result = ConfigText.transform(result);
        if (TextUtils.isEmpty(result)) {
            Log.d(StringDecoder.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 237));
            return "";
        }

        try {
            JSONObject initCfgObj = new JSONObject(result);
            String platformId = initCfgObj.optString(AltStringDecoder.decode(new byte[]{}, 160), "");
            String signKeyEnd = initCfgObj.optString(StringDecoder.decode(new byte[]{}, 194), "");
            String configDevelop = getConfigName();
            String version_config_key = signKeyEnd + AltStringDecoder.decode(new byte[]{}, 44) + configDevelop;
            version_config_key = KeyHasher.hash(version_config_key);
            return DomainCipher.decrypt(platformId, version_config_key);
        } catch (Exception e) {
            Log.d(AltStringDecoder.decode(new byte[]{}, 250), AltStringDecoder.decode(new byte[]{}, 14));
            e.printStackTrace();
            return "";
        }
    }

    public static boolean assetExists(String filename) {
        AssetManager assets = appContext.getAssets();
        try {
            String[] arr = assets.list("");
            for (int i = 0; i < arr.length; i++) {
                String string = arr[i];
                if (string.equals(filename.trim())) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            // any other failure counts as a missing asset
        }
        return false;
    }

    public static String readAsset(String assetsFileName) {
        String jsonStr = "";

        try {
            InputStream is = appContext.getAssets().open(assetsFileName);
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            jsonStr = new String(buffer, StringDecoder.decode(new byte[]{}, 139));
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    // Undoes the chained XOR in place, then applies the key to the first byte.
    public static byte[] decodeBytes(byte[] bytes, Integer number) {
        for (int i = 1, len = bytes.length; i < len; i++) {
            bytes[len - i] = (byte) (bytes[len - i] ^ bytes[len - i - 1]);
        }
        if (bytes.length > 0) {
            bytes[0] = (byte) (bytes[0] ^ number);
        }
        return bytes;
    }
}
