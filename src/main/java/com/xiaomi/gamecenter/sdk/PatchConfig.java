/*
 * Implements the robust interface with this game's identity and a small string store. Five of its
 * seven methods first call PatchProxy with the shared changeQuickRedirect and their own number; a
 * supported result replaces the method's own work. Otherwise c() gathers the app id, package,
 * channel and device values into a parameter map. a(key, value), a(key) and b(key) write, remove
 * and read strings in one private preferences file.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.HashMap;

import stringguard.runtime.core.text.decode.StringDecoder;
import stringguard.runtime.core.text.decode.StringDecoder2;

public class PatchConfig implements com.xiaomi.gamecenter.sdk.robust.c {
    /**
     * Handed to every PatchProxy call. When a call's result is supported, that result is returned
     * in place of the method's own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public final String appId;
    public final Context context;

    public PatchConfig(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    @Override
    public String a() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 220, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // DebugUtils.b() picks which of two decoded strings is returned.
        return DebugUtils.b() ?
            StringDecoder2.decode(new byte[]{}, 92) :
            StringDecoder2.decode(new byte[]{}, 44);
    }

    @Override
    public String b() {
        return StringDecoder.decode(new byte[]{}, 17);
    }

    @Override
    public String d() {
        return null;
    }

    @Override
    public HashMap<String, String> c() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 221, new Class[0],
                HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        HashMap<String, String> params = new HashMap<>(8);
        params.put(StringDecoder2.decode(new byte[]{}, 184), b());
        params.put(StringDecoder.decode(new byte[]{}, 232), appId);
        params.put(StringDecoder2.decode(new byte[]{}, 243), context.getPackageName());
        // Channel and device values are read from AppInfoHelper when this call runs, not at
        // construction. Nulls go in as they are, which HashMap accepts.
        params.put(StringDecoder.decode(new byte[]{}, 101), AppInfoHelper.getChannelId(context));
        params.put(StringDecoder2.decode(new byte[]{}, 117), AppInfoHelper.romName);
        params.put(StringDecoder2.decode(new byte[]{}, 255), AppInfoHelper.deviceUuid);
        params.put(StringDecoder.decode(new byte[]{}, 145), AppInfoHelper.oaid);
        // The platform API level as text, such as "30".
        params.put(StringDecoder2.decode(new byte[]{}, 176), "" + Build.VERSION.SDK_INT);
        return params;
    }

    @Override
    public void a(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 222,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // apply() updates the in-memory values at once and writes the file in the background, so a
        // following b(key) already sees the value.
        SharedPreferences.Editor editor = prefs().edit();
        editor.putString(key, value);
        editor.apply();
    }

    @Override
    public void a(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 223, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Removing a key that is not there changes nothing.
        SharedPreferences.Editor editor = prefs().edit();
        editor.remove(key);
        editor.apply();
    }

    @Override
    public String b(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 224,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null when the key was never written or was removed.
        return prefs().getString(key, null);
    }

    private SharedPreferences prefs() {
        // The same file name is used on each call. Android returns its cached SharedPreferences
        // for that name, so the three store methods share state.
        return context.getSharedPreferences(StringDecoder2.decode(new byte[]{}, 27), Context.MODE_PRIVATE);
    }
}
