/*
 * Runnable meant for repeated scheduling: each run bumps a counter, logs it with the cancel flag,
 * and calls stop once cancelled or on the fiftieth run. The scheduler's Future must be passed in
 * through setFuture so stop and cancelTask can cancel it, and stop also tells any attached
 * Listener.
 */
package app.core.module;

import java.util.concurrent.Future;

import app.core.common.base.util.Logger2;
import app.util.util.misc.StringDecoder;
import app.util.util.misc.StringDecoder2;

public class PollTask implements Runnable {
    public String endpoint = StringDecoder.decode(new byte[]{}, 247);
    public Future future;
    public Listener listener;
    public boolean cancelled;
    public int count = 0x0;

    @Override
    public void run() {
        count = count + 0x1;
        Logger2.send(endpoint, StringDecoder2.decode(new byte[]{}, 224) + count + StringDecoder.decode(new byte[]{}, 20) + cancelled);
        // 0x32 is 50, so the 50th run stops the task even if it was never cancelled.
        if(cancelled || count >= 0x32) {
            stop();
        }
    }

    // Notifies the listener and cancels the scheduled future.
    public final void stop() {
        Logger2.send(endpoint, StringDecoder.decode(new byte[]{}, 176) + listener);
        if(listener != null) {
            listener.onFinish();
        }
        if(future != null) {
            future.cancel(true);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setFuture(Future future) {
        this.future = future;
    }

    // Marks the task cancelled and cancels its scheduled runs.
    public void cancelTask(boolean mayInterrupt) {
        // Unlike stop, this does not notify the listener.
        setCancelled(true);
        if(future != null) {
            future.cancel(mayInterrupt);
        }
    }
}
