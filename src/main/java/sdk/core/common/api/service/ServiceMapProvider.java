package sdk.core.common.api.service;

import android.util.SparseArray;

import java.util.HashMap;

/** A service table: a service type and its registered instances, by index. */
@SuppressWarnings("rawtypes")
public interface ServiceMapProvider {

    HashMap<Class, SparseArray<Object>> getServiceMap();
}
