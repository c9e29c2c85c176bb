/*
 * A lazily created single LogManager sends each log line to an optional LogPrinter held in `timer`
 * and to the LogcatPrinter in `scaleType`, which gets long messages in pieces. The native bridge
 * feeds lines in through onEvent. Tag filters and the print-all switch are passed on to
 * LogcatPrinter.
 */
package app.dispatch.logging;

import android.text.TextUtils;

import com.belviren.NativeBridge;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 日志管理类
 *
 */

public class LogManager implements NativeBridge.Listener {

    public static volatile LogManager addToLong;
    public LogPrinter timer;
    public LogcatPrinter scaleType = new LogcatPrinter();
    public static ReentrantLock loadedAds = new ReentrantLock();

    /**
     * Double-checked creation: the volatile field and the lock make sure racing threads build only
     * one instance.
     */
    public static LogManager timer() {
        if (addToLong == null) {
            loadedAds.lock();
            if (addToLong == null) {
                addToLong = new LogManager();
            }
            loadedAds.unlock();
        }
        return addToLong;
    }

    public void addToLong(int priority, String tag, String msg, Throwable tr) {
        // The custom printer gets the whole message, including null or empty ones.
        if (timer != null) {
            timer.timer(priority, tag, msg, tr);
        }

        // 过长的日志分段输出，最后一段包含剩余全部内容
        if (scaleType != null && (!TextUtils.isEmpty(msg))) {
            // Example: 7500 characters give loopSize 2; piece 0 is characters 0 to 2999, and piece
            // 1 is 3000 to 7499. A message under 3000 characters goes out in one call.
            int maxLogSize = 3000;
            int loopSize = msg.length() / maxLogSize;
            if (loopSize >= 1) {
                for (int i = 0; i < loopSize; i++) {
                    String oriLogMsg;
                    if (i == loopSize - 1) {
                        oriLogMsg = msg.substring(i * maxLogSize);
                    } else {
                        oriLogMsg = msg.substring(i * maxLogSize, (i + 1) * maxLogSize);
                    }
                    scaleType.timer(priority, tag, oriLogMsg, tr);
                }
            } else {
                scaleType.timer(priority, tag, msg, tr);
            }
        }
    }

    /** A log line handed up by the native library: its type is the priority. */
    @Override
    public void onEvent(int type, String tag, String message) {
        // Passed on with no throwable.
        addToLong(type, tag, message, null);
    }

    public void loadedAds(List<String> tags) {
        // Adds to a static tag set that every LogcatPrinter shares.
        LogcatPrinter.corePoolSize(tags);
    }

    public void scaleType(boolean enable) {
        if (scaleType != null) {
            scaleType.scaleType(enable);
        }
    }
}
