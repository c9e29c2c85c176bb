/*
 * Delivers messages on the main thread to listeners registered with addCallback, through one
 * shared instance from getInstance. handleMessage forwards each message to the listeners, or logs
 * an error when none are registered.
 */
package app.dispatch.core.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Vector;

import app.core.core.base.base.StringCodec;
import app.core.core.base.base.TextDecoder;

public class StringDecoder extends Handler {

    public final static String scaleType = StringDecoder.class.getSimpleName();

    /**
     * Listeners in registration order; addCallback keeps each one in the list at most once.
     */
    public Vector<ResponseCallback> timer = new Vector<>();
    public StringDecoder() {
        // The main looper makes handleMessage run on the UI thread whatever thread sent the
        // message.
        super(Looper.getMainLooper());
        Log.e(scaleType, StringCodec.decode(new byte[]{}, 6));
    }

    public static class ActivityHolder {
        /**
         * Built once, on first use of this holder, which getInstance triggers.
         */
        public static final StringDecoder executor = new StringDecoder();

        public static StringDecoder getExecutor() {
            return executor;
        }
    }

    public static StringDecoder getInstance() {
        return ActivityHolder.getExecutor();
    }

    public interface ResponseCallback {
        void onMessage(Message msg);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int size = getSize();
        if (size > 0) {
            notifyCallbacks(msg);
        } else {
            Log.e(scaleType, TextDecoder.decode(new byte[]{}, 26));
        }
    }

    // Hands the message to every registered callback, in reverse order.
    public final void notifyCallbacks(Message msg) {
        // Looping over a copy lets a listener add or remove listeners while delivery is under way.
        Object[] responseCallback = timer.toArray();
        for (int i = responseCallback.length - 1; i >= 0; i--) {
            ((ResponseCallback) responseCallback[i]).onMessage(msg);
        }
    }

    public synchronized int getSize() {
        return timer.size();
    }

    public synchronized void addCallback(ResponseCallback callback) {
        if (!timer.contains(callback)) {
            timer.add(callback);
        }
    }

    public synchronized void removeCallback(ResponseCallback callback) {
        timer.remove(callback);
    }
}
