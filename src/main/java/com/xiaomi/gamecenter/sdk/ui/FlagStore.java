/*
 * Keeps a per-package boolean flag in a static map shared by all callers: setFlag stores true,
 * clearFlag stores false and queryFlag reads it. All three methods are static synchronized, so
 * every map access is serialized on the class lock. Each query reports a tracking count before it
 * returns the stored value, and a package never set reads as false.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import java.util.HashMap;
import java.util.Map;

import guard.strings.runtime.decode.core.StringDecoder;

public class FlagStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean initialized = false;
    /**
     * Keys are package names. Clearing stores false instead of removing the entry, so a cleared
     * package and an unknown one both read as false.
     */
    private static Map<String, Boolean> flags = new HashMap<>();
    private static final String tag = StringDecoder.decode(new byte[]{}, 45);

    private FlagStore() {
    }

    public synchronized static boolean queryFlag(boolean isReleaseHash, String pkgName) {
        Object[] objArr = new Object[]{Byte.valueOf(isReleaseHash ? (byte) 1 : (byte) 0), pkgName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Boolean.TYPE;
        clsArr[1] = String.class;
        // When PatchProxy reports the call as supported, its result replaces the whole body,
        // including the tracking below.
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 1089, clsArr, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Every query is reported before the stored flag is read
        if (isReleaseHash) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2094).eventType(StringDecoder.decode(new byte[]{}, 56)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2092).build());
        }
        // A HashMap lookup gives null for a package never set. That null is mapped to false here,
        // because unboxing it would throw.
        Boolean statue = flags.get(pkgName);
        if (statue == null) {
            return false;
        }
        return statue.booleanValue();
    }

    public static synchronized void setFlag(String pkgName) {
        if (PatchProxy.proxy(new Object[]{pkgName}, null, changeQuickRedirect, true, 1091, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        flags.put(pkgName, true);
    }

    public static synchronized void clearFlag(String pkgName) {
        if (PatchProxy.proxy(new Object[]{pkgName}, null, changeQuickRedirect, true, 1090, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        flags.put(pkgName, false);
    }
}
