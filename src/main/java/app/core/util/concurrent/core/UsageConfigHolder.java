package app.core.util.concurrent.core;

import app.core.util.concurrent.core.module.AdConfig;

/** Holder of the shared usage config, when one was given (null otherwise: the spending limit keeps its own total). */
public final class UsageConfigHolder {

    public static AdConfig config;

    private UsageConfigHolder() {}
}
