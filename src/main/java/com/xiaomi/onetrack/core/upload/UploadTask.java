/*
 * Drains stored tracking events from EventDatabase in batches when an upload is allowed. upload
 * first checks the preconditions: not disabled by config, network connected, and at least one
 * stored event. It then repeatedly prunes stale rows, loads a batch and passes each event's
 * category to HttpClient.checkRedirectTarget. Events for which that call returns true are deleted,
 * and the rest are marked for retry. It stops on an empty batch, on a batch flagged as last, or
 * after 21 rounds, and any Throwable is caught and logged, so callers never see an exception.
 */
package com.xiaomi.onetrack.core.upload;

import com.xiaomi.onetrack.db.EventDatabase;
import com.xiaomi.onetrack.core.event.TrackEvent;
import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.ConfigUtil;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import stringcrypt.runtime.runtime.decoder.decoder.StringDecoder;
import stringcrypt.runtime.runtime.decoder.decoder.StringDecoder2;

public class UploadTask {
    private static final String logTag = null;

    public static void upload() {
        try {
            // Returning early here skips all database work when uploading cannot proceed.
            if (!checkPreconditions()) {
                return;
            }
            String str = StringDecoder2.decode(new byte[]{}, 196);
            byte[] bArr2 = new byte[49];
            bArr2[0] = 110;
            bArr2[1] = 66;
            bArr2[2] = 71;
            bArr2[3] = 105;
            bArr2[4] = 82;
            bArr2[5] = 47;
            bArr2[6] = 100;
            bArr2[7] = 120;
            bArr2[8] = 109;
            bArr2[9] = 84;
            bArr2[10] = 97;
            bArr2[11] = 78;
            bArr2[12] = 97;
            bArr2[13] = 79;
            bArr2[14] = 100;
            bArr2[15] = 120;
            bArr2[16] = 108;
            bArr2[17] = 119;
            bArr2[18] = 75;
            bArr2[19] = 121;
            bArr2[20] = 86;
            bArr2[21] = 78;
            bArr2[22] = 108;
            bArr2[23] = 51;
            bArr2[24] = 107;
            bArr2[25] = 105;
            bArr2[26] = 105;
            bArr2[27] = 55;
            bArr2[28] = 88;
            bArr2[29] = 117;
            bArr2[30] = 100;
            bArr2[31] = 82;
            bArr2[32] = 116;
            bArr2[33] = 81;
            bArr2[34] = 50;
            bArr2[35] = 72;
            bArr2[36] = 89;
            bArr2[37] = 57;
            bArr2[38] = 57;
            bArr2[39] = 47;
            bArr2[40] = 109;
            bArr2[41] = 81;
            bArr2[42] = 121;
            bArr2[43] = 56;
            bArr2[44] = 87;
            bArr2[45] = 116;
            bArr2[46] = 100;
            bArr2[47] = 53;
            bArr2[48] = 10;
            Logger2.log(str, StringDecoder.decode(bArr2, 121));

            // Process stored events batch by batch, at most 21 rounds
            for (int round = 0; round <= 20; round++) {
                // Stale rows are removed before each load so the batch does not include them.
                EventDatabase.getInstance().removeStale();
                EventBatch batch = EventDatabase.getInstance().loadEvents();
                // A null batch, a null event list or an empty list all mean nothing is left to
                // send.
                if (batch == null || batch.events == null || batch.events.size() <= 0) {
                    String strDecodeLog = StringDecoder2.decode(new byte[]{(byte) 99, (byte) 12, (byte) 96, (byte) 12, (byte) 101, (byte) 11, (byte) 108, (byte) 57, (byte) 73, (byte) 37, (byte) 74, (byte) 43, (byte) 79, (byte) 42, (byte) 88}, 51);
                    Logger2.log(strDecodeLog, StringDecoder2.decode(new byte[]{}, 199));
                    return;
                }
                ArrayList<Integer> sentIds = new ArrayList<>();
                ArrayList<Integer> failedIds = new ArrayList<>();
                // Each event's id goes into exactly one of the two lists, decided by the result
                // for its category.
                for (TrackEvent trackEvent : batch.events) {
                    if (HttpClient.checkRedirectTarget(trackEvent.getCategory())) {
                        sentIds.add(trackEvent.getId());
                    } else {
                        failedIds.add(trackEvent.getId());
                    }
                }
                // The size checks avoid database calls with empty id lists.
                if (sentIds.size() > 0) {
                    EventDatabase.getInstance().deleteUploaded(sentIds);
                }
                if (failedIds.size() > 0) {
                    EventDatabase.getInstance().markForRetry(failedIds);
                }
                // isLast lets the loop end without an extra load that would come back empty.
                if (batch.isLast) {
                    Logger2.log(StringDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 104));
                    return;
                }
            }
        } catch (Throwable th) {
            // Catching Throwable means database, network and runtime errors all end the call with
            // a log entry of the message instead of propagating.
            Logger2.log(StringDecoder2.decode(new byte[]{}, 87), StringDecoder2.decode(new byte[]{}, 46) + th.getMessage());
        }
    }

    /**
     * The checks run in order: config switch, then connectivity, then a count query on the
     * database. Each failing check logs and returns false, so later checks are not reached.
     */
    private static boolean checkPreconditions() {
        if (ConfigUtil.isDisabled(StringDecoder2.decode(new byte[]{}, 170))) {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 123));
            return false;
        }
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 169), StringDecoder2.decode(new byte[]{}, 67));
            return false;
        }
        // Any nonzero count, including a negative one, lets the upload proceed.
        if (EventDatabase.getInstance().getEventCount() != 0L) {
            return true;
        }
        Logger2.log(StringDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 197));
        return false;
    }
}
