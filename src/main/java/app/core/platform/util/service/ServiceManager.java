/*
 * Builds, once, a map from target type to registered instances: it loads each class named in
 * TABLES reflectively and merges whatever map that class exposes. get and getAll read this map. It
 * is filled lazily on the first lookup while the class lock is held, and lookups hand back new
 * lists, so callers cannot change the shared ones.
 */
package app.core.platform.util.service;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.common.base.util.Logger2;
import app.core.framework.base.registry.ProviderTable;
import sdk.core.common.api.service.ServiceMapProvider;
import sdk.support.internal.common.support.CacheMapProvider;

/**
 * Reads the service tables of the modules (each lists, per target type, the instances of its {@code @ServiceImpl}
 * classes) and answers a lookup by target type with the registered instances.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ServiceManager {

    private static final String TAG = "ServiceManager";
    // Tables are loaded in this order, which sets list order and so what get returns first; a
    // class that is absent is logged and skipped.
    static final String[] TABLES = {
            "com.app.registry.ServiceRegistry",
            "com.services.ServiceRegistry",
            "com.valnelix.ProviderRegistry",
            "com.dralafen.CacheRegistry",
    };

    // Null until the first lookup; only add writes to it, and only while services() holds the
    // lock.
    private static HashMap<Class, List<Object>> services;

    private ServiceManager() {}

    private static synchronized HashMap<Class, List<Object>> services() {
        if (services == null) {
            services = new HashMap<>();
            for (String name : TABLES) {
                try {
                    // Each table needs an accessible no-argument constructor; any reflective
                    // failure is logged and that table adds nothing.
                    add(Class.forName(name).getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    Logger2.w(TAG, "no service table " + name + ": " + e);
                }
            }
        }
        return services;
    }

    private static void add(Object table) {
        HashMap<Class, SparseArray<Object>> map = null;
        // Types are checked in this order, so a table that implements several is read through the
        // first match only. A table of none of these types, or one returning a null map, adds
        // nothing.
        if (table instanceof ServiceMapProvider) {
            map = ((ServiceMapProvider) table).getServiceMap();
        } else if (table instanceof CacheMapProvider) {
            map = ((CacheMapProvider) table).getCacheMap();
        } else if (table instanceof ProviderTable) {
            map = ((ProviderTable) table).getProviders();
        }
        if (map == null) {
            return;
        }
        for (Class type : map.keySet()) {
            SparseArray<Object> impls = map.get(type);
            // Instances for the same type from several tables go into one list, duplicates kept.
            // Within a table they follow the SparseArray's ascending key order.
            List<Object> list = services.computeIfAbsent(type, k -> new ArrayList<>());
            for (int i = 0; i < impls.size(); i++) {
                list.add(impls.valueAt(i));
            }
        }
    }

    /** The first instance registered for the type, or null. */
    public static <T> T get(Class<T> type) {
        List<T> all = getAll(type);
        return all.isEmpty() ? null : all.get(0);
    }

    /** Every instance registered for the type, in table order. */
    public static <T> List<T> getAll(Class<T> type) {
        List<Object> list = services().get(type);
        // Returns a new list on each call, empty for an unknown type, so get gives null instead of
        // throwing.
        return list == null ? new ArrayList<>() : new ArrayList<>((List<T>) list);
    }
}
