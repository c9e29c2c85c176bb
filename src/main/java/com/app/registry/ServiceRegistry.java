package com.app.registry;

import android.util.SparseArray;

import java.util.HashMap;

import sdk.core.common.api.service.ServiceMapProvider;

/**
 * 服务注册表：接口类型 -> 实现列表
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ServiceRegistry implements ServiceMapProvider {

    private static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<>();

    static {
        SparseArray<Object> coreServices = new SparseArray<>();

        coreServices.put(0, new sdk.core.module.impl.CoreServiceImpl());

        serviceMap.put(sdk.core.common.api.service.bridge.CoreService.class, coreServices);

        SparseArray<Object> appManager = new SparseArray<>();
        appManager.put(0, new app.history.AppManager());
        serviceMap.put(app.core.platform.util.service.lifecycle.TaskRunner.class, appManager);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServiceMap() {
        return serviceMap;
    }

}
