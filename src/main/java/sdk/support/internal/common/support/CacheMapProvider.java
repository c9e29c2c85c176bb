package sdk.support.internal.common.support;

import android.util.SparseArray;

import java.util.HashMap;

/** A service table of cache holders: each target type with its implementations by index. */
@SuppressWarnings("rawtypes")
public interface CacheMapProvider {
    HashMap<Class, SparseArray<Object>> getCacheMap();
}
