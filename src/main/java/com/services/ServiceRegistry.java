package com.services;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.framework.base.registry.ProviderTable;
import app.core.framework.base.registry.target.PermissionChecker;
import app.core.service.HookProvider;

public final class ServiceRegistry implements ProviderTable {
    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    // Maps the target class to its provider instances, keyed by index.
    static {
        SparseArray<Object> sparseArray0 = new SparseArray<>(  );
        sparseArray0.put(0, new HookProvider());
        providers.put( PermissionChecker.class,  sparseArray0);

    }
    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        return providers;
    }
}
