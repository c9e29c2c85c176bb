/*
 * Runs upload work on a background thread using delayed messages. A lazily created singleton
 * starts a HandlerThread, builds SchedulerHandler on its looper and registers a broadcast receiver
 * with the application context. scheduleCheck posts message 0 after a configured retry interval.
 * When a message arrives, code 10 checks connectivity and, if connected, posts 0 again after one
 * second, while any other code calls UploadTask.upload. Sending through sendDelayed first removes
 * any pending message of the same code, so it leaves only one in the queue.
 */
package com.xiaomi.onetrack.core.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.config.ConfigHelper;
import com.xiaomi.onetrack.context.AppInfo;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

import u6b1au8070u7e92u8975u8975u6b1au7e92u7e92u8975u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8;
import u6b1au8070u7e92u8975u8975u6b1au7e92u7e92u8975u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2;

public class UploadScheduler {
    private static final String TAG = null;
    private static final int MSG_NETWORK_CHECK = 10;

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance from any
     * thread.
     */
    private volatile static UploadScheduler instance;
    private SchedulerHandler handler;

    /**
     * Created at field initialisation, before the constructor body runs, so it exists when
     * registerReceiver uses it.
     */
    private BroadcastReceiver receiver = new SchedulerReceiver(this);


    private UploadScheduler() {
        // The thread is started before getLooper is called, because its looper exists only once
        // the thread runs.
        HandlerThread thread = new HandlerThread(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 69));
        thread.start();
        handler = new SchedulerHandler(thread.getLooper());
        // With a null application context no receiver is registered, but the handler still works.
        registerReceiver(AppInfo.getContext());
    }

    /**
     * Returns the given scheduler's handler, and a null scheduler throws NullPointerException.
     */
    public static SchedulerHandler getHandler(UploadScheduler scheduler) {
        return scheduler.handler;
    }

    public void scheduleCheck() {
        // Always uses code 0, so the delay is whatever ConfigHelper.getRetryInterval returns for
        // 0.
        handler.scheduleMessage(0);
    }

    public static UploadScheduler getInstance() {
        if (instance == null) {
            synchronized (UploadScheduler.class) {
                if (instance == null) {
                    instance = new UploadScheduler();
                }
            }
        }
        return instance;
    }

    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 236));
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. Any exception
            // during registration is only logged, and the scheduler keeps running without the
            // receiver.
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            Logger2.debug(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 148),
                    u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 158) + e);
        }
    }

    public static final class SchedulerHandler extends Handler {

        public SchedulerHandler(Looper looper) {
            super(looper);
        }

        /**
         * 通过延时消息对上传任务进行调度
         *
         * @param what   消息类型
         */
        public void scheduleMessage(int what) {
            // If a message of this code is already queued, the call is skipped and the timer is
            // not restarted. Two scheduleCheck calls within an interval D yield one upload, D
            // after the first call, not the second.
            if (!hasMessages(what)) {
                long delay = ConfigHelper.getRetryInterval(what);
                Logger2.debug(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 176),
                        u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 235) + what
                        + u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 17) + delay);
                sendDelayed(what, delay);
            } else {
                Logger2.debug(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 0),
                        u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 30) + what);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger2.debug(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 36),
                    u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 161) + msg.what);
            // Code 10 only gates on connectivity. When offline nothing is posted, so no upload
            // follows until something schedules again.
            if (msg.what == MSG_NETWORK_CHECK) {
                boolean networkConnected = NetworkUtils.isNetworkConnected();
                Logger2.debug(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 87),
                        u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 84) + networkConnected);
                // Here sendDelayed replaces any pending code-0 message, so a queued upload with a
                // longer configured delay is brought forward to one second.
                if (networkConnected) {
                    //网络联通则继续执行上传
                    sendDelayed(0, 1000L);
                }
            } else {
                // Every code other than 10, including 0 from scheduleCheck, runs the upload on
                // this handler's thread.
                UploadTask.upload();
            }
        }

        /**
         * 取消所有与之关联的任务
         */
        public void cancelAll() {
            //remove所有与之关联的回调和消息
            removeCallbacksAndMessages(null);
        }

        /**
         * Called from scheduleMessage, the removal is a no-op because hasMessages was already
         * false there. It matters when called from handleMessage, where a message may be pending.
         */
        private void sendDelayed(int what, long delay) {
            // 移除已有的消息
            removeMessages(what);

            Logger2.debug(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 76),
                    u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 5) + what
                    + u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 65) + delay);
            sendEmptyMessageDelayed(what, delay);
        }
    }
}
