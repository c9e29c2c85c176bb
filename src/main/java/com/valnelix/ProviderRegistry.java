/*
 * Supplies a fixed provider table that registers one AdProvider as the CloudAgent implementation
 * at index 0.
 */
package com.valnelix;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.framework.base.registry.ProviderTable;
import app.core.framework.base.registry.target.CloudAgent;
import app.core.hook.ad.AdProvider;

public final class ProviderRegistry implements ProviderTable {
    /**
     * Filled once in the static initializer; getProviders hands out this same map to every caller.
     */
    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    // Maps the target class to its provider instances, keyed by index.
    static {
        SparseArray<Object> cloudAgents = new SparseArray<>(  );
        cloudAgents.put(0, new AdProvider());
        providers.put( CloudAgent.class,  cloudAgents);

    }
    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        return providers;
    }
}
