package com.zenbevio.bridge;

import java.util.HashMap;

/**
 * The SDK manager: one singleton behind the game screen (the calls also name it GameSdkManager and SdkBridge)
 * that routes each call of the game to its part.
 */
public class AnalyticsBridge {

    private static final AnalyticsBridge INSTANCE = new AnalyticsBridge();

    private final HashMap<String, String> deeplinkParams = new HashMap<>();

    public static AnalyticsBridge getInstance() {
        return INSTANCE;
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams.clear();
        deeplinkParams.putAll(params);
    }

    public HashMap<String, String> getDeeplinkParams() {
        return new HashMap<>(deeplinkParams);
    }
}
