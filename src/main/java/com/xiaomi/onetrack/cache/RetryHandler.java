/*
 * Drives event uploads on a looper thread. Each message code is an upload type handed to
 * EventUploader, and code 1000 is a backoff retry. scheduleMessage queues a code either at once or
 * after its configured interval, but it ignores new requests while a retry is pending. A failed
 * upload queues one retry at currentDelay. Each failed retry doubles that delay up to the cap, and
 * a success resets it. The constructor registers a connectivity receiver that delivers its
 * callbacks on this handler.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

import com.xiaomi.onetrack.config.ConfigHelper;
import com.xiaomi.onetrack.context.AppInfo;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;
import stringguard.runtime.core.decode.impl.StringDecoder;
import stringguard.runtime.core.decode.impl.StringDecoder2;

public class RetryHandler extends Handler {
    private static final String TAG = null;
    private static final int SHORT_DELAY = 5000;
    private static final int LONG_DELAY = 15000;
    private static final int MAX_DELAY = 1200000;
    // message code of the backoff retry
    private final int retryWhat;
    // upload task retry base delay
    private final int baseDelay;
    // upload task retry max delay
    private final int maxDelay;
    /**
     * Starts at baseDelay. The value 10000 doubles to 20000, then 40000 and so on, and after the
     * seventh failed retry 1280000 is clamped to maxDelay, 1200000.
     */
    private int currentDelay;
    private AtomicBoolean running = new AtomicBoolean(false);
    private BroadcastReceiver receiver;

    public RetryHandler(Looper looper) {
        super(looper);
        retryWhat = 1000;
        baseDelay = 10 * 1000;
        maxDelay = 20 * 60 * 1000;
        currentDelay = baseDelay;
        this.receiver = new ConnectivityReceiver(this);
        // Registration runs in the constructor, so the receiver is live as soon as the handler
        // exists. A null context skips it.
        registerReceiver(AppInfo.getContext());

    }

    /**
     * Returns the flag object itself, so callers can read and change the shared running state.
     */
    public static AtomicBoolean getRunning(RetryHandler handler) {
        return handler.running;
    }

    // Retries the upload and doubles the delay up to the maximum while it keeps failing.
    private void retryWithBackoff() {
        // The retry always uploads with code 2, whatever code first failed.
        boolean result = EventUploader.getInstance().uploadEvents(2);
        if (!result) {
            // Clearing pending retries first keeps at most one retry queued.
            removeMessages(retryWhat);
            currentDelay *= 2;
            if (currentDelay > maxDelay) {
                currentDelay = maxDelay;
            }
            Logger2.log(StringDecoder2.decode(new byte[]{}, 54), StringDecoder2.decode(new byte[]{}, 199) + currentDelay);
            sendEmptyMessageDelayed(retryWhat, currentDelay);
        } else {
            currentDelay = baseDelay;
            Logger2.log(StringDecoder2.decode(new byte[]{}, 158), StringDecoder2.decode(new byte[]{}, 225));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any message, retries included, is dropped without being rescheduled when uploads are
        // disallowed, the network is down or the queue is empty. It must be scheduled again before
        // it runs.
        if (!ConfigHelper.isUploadAllowed() || !ConfigHelper.isNetworkConnected() || ConfigHelper.isQueueEmpty()) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 150)
                    + ConfigHelper.isUploadAllowed()
                    + StringDecoder2.decode(new byte[]{}, 233) + ConfigHelper.isNetworkConnected()
                    + StringDecoder2.decode(new byte[]{}, 254) + ConfigHelper.isQueueEmpty());
            return;
        }
        if (msg.what == retryWhat) {
            retryWithBackoff();
        } else {
            boolean result = EventUploader.getInstance().uploadEvents(msg.what);
            Logger2.log(StringDecoder.decode(new byte[]{}, 174), StringDecoder.decode(new byte[]{}, 72) + result + StringDecoder.decode(new byte[]{}, 62) + msg.what);
            if (!result) {
                Logger2.log(StringDecoder2.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 242));
                // Only the first failure starts the backoff chain. Later failures while a retry
                // waits add nothing, and the retry fires at the current delay.
                if (!hasMessages(retryWhat)) {
                    sendEmptyMessageDelayed(retryWhat, currentDelay);
                    Logger2.log(StringDecoder.decode(new byte[]{}, 203), StringDecoder2.decode(new byte[]{}, 214) + currentDelay);
                }
            }
        }
    }


    public void scheduleMessage(int what, boolean immediately) {
        // While a backoff retry is pending, every request is ignored, so regular uploads do not
        // pile up behind retries.
        if (hasMessages(retryWhat)) {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 87), StringDecoder2.decode(new byte[]{}, 127)+ what);
        } else {
            // An immediate request replaces a pending message of the same code. A delayed request
            // leaves an existing message and its earlier time alone.
            if (immediately) {
                removeMessages(what);
            }
            if (!hasMessages(what)) {
                long delay = immediately ? 0L : ConfigHelper.getRetryInterval(what);
                Logger2.log(StringDecoder.decode(new byte[]{}, 254),  StringDecoder2.decode(new byte[]{}, 216)+ what + StringDecoder2.decode(new byte[]{}, 236) + delay);
                sendDelayed(what, delay);
            }
        }
    }

    private void registerReceiver(Context ctx) {
        if (ctx == null) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(new byte[]{}, 3));
            // Passing this handler as the scheduler makes the receiver run on this handler's
            // looper. Any failure is only logged, and the handler then works without connectivity
            // callbacks.
            ctx.registerReceiver(receiver, filter, null, this, Context.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 105) + e);
        }
    }

    private void sendDelayed(int what, long delay) {
        // Removing first leaves a single pending message for each code.
        removeMessages(what);
        Logger2.log(StringDecoder2.decode(new byte[]{}, 156), StringDecoder2.decode(new byte[]{}, 141) + what + StringDecoder2.decode(new byte[]{}, 38) + delay);
        sendEmptyMessageDelayed(what, delay);
    }


    public void startAsync() {
        // Startup work runs on the shared executor instead of the looper thread.
        TaskExecutor.execute(new StartupRunnable(this));
    }
}
