package sdk.core.common.api.service;

import android.util.SparseArray;

import java.util.HashMap;

/** A service table: each target type with its implementations by index. */
@SuppressWarnings("rawtypes")
public interface ServiceMapProvider {
    HashMap<Class, SparseArray<Object>> getServiceMap();
}
