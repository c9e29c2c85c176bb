package app.core.framework.base.registry;

import android.util.SparseArray;

import java.util.HashMap;

/** A provider table: each target type with its providers by index. */
@SuppressWarnings("rawtypes")
public interface ProviderTable {
    HashMap<Class, SparseArray<Object>> getProviders();
}
