package app.main.common.base.core.listener.impl;

/** What runs when the start-up step passes on (the callbacks' one-method shape, timer()). */
public interface ActivityCallback extends app.main.feature.history.callbacks.AdRequest {
}
