package sdk.core.module.impl;

import sdk.core.common.api.service.bridge.CoreService;
import sdk.core.module.manager.CoreManager;

/** The engine bridge's service: checks a value against the setting stored under its key. */
public class CoreServiceImpl implements CoreService {

    @Override
    public boolean contains(String key) {
        return CoreManager.getInstance().hasKey(key);
    }

    @Override
    public boolean check(boolean contained, String key, String value) {
        return contained && String.valueOf(CoreManager.getInstance().getInt(key)).equals(value);
    }
}
