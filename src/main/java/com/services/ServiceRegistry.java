/*
 * Supplies a fixed provider table that registers one HookProvider as the PermissionChecker
 * implementation at index 0.
 */
package com.services;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.framework.base.registry.ProviderTable;
import app.core.framework.base.registry.target.PermissionChecker;
import app.core.service.HookProvider;

public final class ServiceRegistry implements ProviderTable {
    /**
     * Filled once in the static initializer; getProviders returns this same map, so every caller
     * shares and can change it.
     */
    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    // Maps the target class to its provider instances, keyed by index.
    static {
        SparseArray<Object> permissionCheckers = new SparseArray<>(  );
        permissionCheckers.put(0, new HookProvider());
        providers.put( PermissionChecker.class,  permissionCheckers);

    }
    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        return providers;
    }
}
