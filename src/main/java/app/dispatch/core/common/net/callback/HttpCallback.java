package app.dispatch.core.common.net.callback;

import app.dispatch.core.common.net.HttpResponse;

/** Receives the outcome of one request, on the worker thread that ran it. */
public interface HttpCallback {

    void onResponse(HttpResponse response);
}
