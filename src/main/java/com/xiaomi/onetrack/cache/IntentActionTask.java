/*
 * Handles a received Intent on a background thread. For either of two recognised actions it asks
 * EventUploader to dispatch and reschedules the upload check; any other action is ignored.
 */
package com.xiaomi.onetrack.cache;

import android.content.Intent;

import com.xiaomi.onetrack.core.upload.UploadScheduler;
import com.xiaomi.onetrack.util.Logger2;

import stringprotect.runtime.support.decoder.impl.StringDecoder;
import stringprotect.runtime.support.decoder.impl.StringDecoder2;

public class IntentActionTask implements Runnable {
    public final Intent intent;
    public final ActionReceiver receiver;

    public IntentActionTask(ActionReceiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = this.intent.getAction();
        if (action.equals(StringDecoder.timer(new byte[]{}, 230)) || action.equals(StringDecoder2.client(new byte[]{}, 63))) {
            Logger2.info(StringDecoder.timer(new byte[]{}, 11), StringDecoder.timer(new byte[]{}, 114));
            // The upload type is 0 when the action equals this third string and 2 otherwise, and
            // it is passed with false to dispatch.
            int uploadType = action.equals(StringDecoder2.client(new byte[]{}, 64)) ? 0 : 2;
            EventUploader.getInstance().dispatch(uploadType, false);
            UploadScheduler.getInstance().scheduleCheck();
        }
    }
}
