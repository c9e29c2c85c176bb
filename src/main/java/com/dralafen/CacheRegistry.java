/*
 * Keeps one static map from class to sparse array, filled once at class load with a single
 * ActivityHolder at index 0 under CacheTarget; getCacheMap hands out that map.
 */
package com.dralafen;

import android.util.SparseArray;

import java.util.HashMap;

import sdk.support.holder.ActivityHolder;
import sdk.support.internal.common.support.target.CacheTarget;
import sdk.support.internal.common.support.CacheMapProvider;

public final class CacheRegistry implements CacheMapProvider{
    private static final HashMap<Class, SparseArray<Object>> cacheMap = new HashMap<>();

    static {
        // One holder, at index 0, for CacheTarget
        SparseArray<Object> activityHolder = new SparseArray<>();
        activityHolder.put(0, new ActivityHolder());
        cacheMap.put(CacheTarget.class, activityHolder);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getCacheMap() {
        // Returns the static map itself, so every instance shares it.
        return cacheMap;
    }
}
