/*
 * Loads a class by name through reflection, creates an instance of it and looks up a public method
 * that takes a Context, then resolves the device id once in the constructor. A value found in a
 * PrefsStore is used before the reflective call is tried; a value equal to a marker string is
 * reported as null. getInstance keeps one shared object, so resolution happens only once.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import app.core.common.base.util.Logger2;
import com.xiaomi.ad.common.util.PrefsStore;

import java.lang.reflect.Method;

import stringprotect.runtime.support.codec.strings.SecondaryStringDecoder;
import stringprotect.runtime.support.codec.strings.StringDecoder;

public class ReflectiveDeviceId {

    public static final String TAG = null;
    public static final String KEY_DEVICE_ID = null;
    public static final String KEY_CACHE = null;
    public static final String KEY_METHOD = null;

    public volatile static ReflectiveDeviceId instance;


    public String deviceId;
    public Class<?> clazz;
    public Object target;
    public Method method;
    public PrefsStore cache;


    /**
     * Returns null instead of throwing when the method is absent, and also when c is null, since
     * the NullPointerException from getMethod is caught here.
     */
    private Method getMethodSafely(final Class<?> c, final String name, final Class<?>... args) {
        Method m;
        try {
            m = c.getMethod(name, args);
        } catch (final Exception e) {
            m = null;
        }
        return m;
    }


    public ReflectiveDeviceId(final Context context) {
        final String clazzName = StringDecoder.decode(new byte[]{}, 223);
        try {
            clazz = Class.forName(clazzName);
            target = clazz.newInstance();
        } catch (final Exception e) {
            // The class may be missing; target then stays null.
        }
        // If class loading failed, clazz is null and this yields a null method, so invokeDeviceId
        // takes its fallback branch.
        method = getMethodSafely(clazz, StringDecoder.decode(new byte[]{}, 79), Context.class);
        deviceId = resolveDeviceId(context);
    }

    public static ReflectiveDeviceId getInstance(final Context context) {
        // Double-checked locking: the volatile instance lets callers skip the lock once it is set,
        // and the second check inside stops two threads from each building an object.
        if (instance == null) {
            synchronized (ReflectiveDeviceId.class) {
                if (instance == null) {
                    instance = new ReflectiveDeviceId(context);
                }
            }
        }
        return instance;
    }


    private PrefsStore getCache(final Context context) {
        if (cache == null) {
            cache = new PrefsStore(context.getApplicationContext(), SecondaryStringDecoder.decode(new byte[]{}, 105));
        }
        return cache;
    }


    private String resolveDeviceId(final Context context) {
        if (context == null) {
            return null;
        }
        // Any stored value, even a fallback one, skips the reflective call; only a null read leads
        // to invokeDeviceId and a write back to the store.
        String value = getCache(context).get(StringDecoder.decode(new byte[]{}, 220), (String) null);
        if (value == null) {
            value = invokeDeviceId(context, method);
            getCache(context).put(StringDecoder.decode(new byte[]{}, 144), value);
        }
        if (TextUtils.equals(value, SecondaryStringDecoder.decode(new byte[]{}, 54))) {
            return null;
        } else {
            return value;
        }
    }

    private String invokeDeviceId(final Context context, final Method method) {
        if (target != null && method != null) {
            try {
                final Object res = method.invoke(target, context);
                if (res instanceof String) {
                    return (String) res;
                }
            } catch (final Exception e) {
                Logger2.e(SecondaryStringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 134), e);
            }
            // Reached when the call throws or returns something other than a String; the else
            // branch covers a missing target or method.
            return SecondaryStringDecoder.decode(new byte[]{}, 93);
        } else {
            return StringDecoder.decode(new byte[]{}, 93);
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

}
