/*
 * Works out one device identifier, keeps it in `timer` with a companion text in `scaleType`, and
 * saves both through PrefsStore's MMKV store so later runs read it back. fetchTimer reads the
 * stored id first; when it is empty and an activity is in front, it passes the current id from
 * DeviceIds to store. store accepts a valid given id, turning it into a name-based UUID, or falls
 * back to resolveTimer, which walks a chain of DeviceIds sources until one gives a valid id. The
 * single instance from getInstance holds this state, and none of its methods are synchronized.
 */
package app.core.lib.lib.device;

import android.os.Build;
import android.text.TextUtils;

import com.deviceinfo.DeviceIds;
import com.tencent.mmkv.MMKV;

import java.util.UUID;
import java.util.regex.Pattern;

import app.core.lib.util.common.ByteDigest;
import app.core.common.base.util.Logger2;
import app.core.common.base.util.PrefsStore;
import app.core.lib.lib.util.ActivityHolder;
import app.lib.lib.util.util.TextCipher;
import app.lib.lib.util.util.TextCodec;

public class DeviceId {
    /**
     * The shared instance, created by the first getInstance call.
     */
    public static DeviceId retryCount;
    /**
     * Wall-clock milliseconds of the last fetchTimer call that found no stored id.
     */
    public long loadedAds;
    /**
     * Attempt counter. fetchTimer raises it before calling store, and store raises it when given
     * an empty id while it is still 0. Once it is above 0, store goes on to validation even with
     * an empty id.
     */
    public int addToLong = 0;
    /**
     * The current id: the stored value, a UUID derived from a source id, or resolveTimer's final
     * fallback text.
     */
    public String timer;
    /**
     * Companion text saved next to the id; getScaleType digests it.
     */
    public String scaleType;

    public static DeviceId getInstance() {
        if (retryCount == null) {
            retryCount = new DeviceId();
        }
        return retryCount;
    }

    /**
     * A valid persisted id always wins and ends the call. Otherwise a valid str becomes the id and
     * both values are saved. An empty str on a first call, with the counter at 0, only counts the
     * attempt.
     */
    public void store(String str, boolean z) {
        String string = PrefsStore.getString(TextCodec.decode(new byte[]{}, 81), "");
        this.timer = string;
        if (isValidValue(string)) {
            return;
        }
        if (this.addToLong > 0 || !TextUtils.isEmpty(str)) {
            Logger2.put(TextCodec.decode(new byte[]{}, 117), TextCipher.decode(new byte[]{}, 226) + str);
            // An invalid str, empty or null included, goes to resolveTimer only with an activity
            // in front or when z forces it; otherwise nothing is stored.
            if (!isValidValue(str)) {
                if (ActivityHolder.getInstance().getActivity() != null || z) {
                    resolveTimer();
                    return;
                }
                return;
            }
            this.scaleType = TextCipher.decode(new byte[]{}, 221);
            // nameUUIDFromBytes gives a version 3 (MD5) UUID, so the same str always yields the
            // same id.
            this.timer = UUID.nameUUIDFromBytes(str.getBytes()).toString();
            PrefsStore.getMMKV().putString(TextCodec.decode(new byte[]{}, 240), this.timer);
            PrefsStore.getMMKV().putString(TextCodec.decode(new byte[]{}, 250), this.scaleType);
            return;
        }
        this.addToLong++;
    }

    /**
     * Fills scaleType from the store when it is empty, then from a fixed text, so it never digests
     * null. Returns ByteDigest's digest of it and logs it.
     */
    public String getScaleType() {
        if (TextUtils.isEmpty(this.scaleType)) {
            String string = PrefsStore.getMMKV().getString(TextCipher.decode(new byte[]{}, 241), "");
            this.scaleType = string;
            if (TextUtils.isEmpty(string)) {
                this.scaleType = TextCodec.decode(new byte[]{}, 38);
            }
        }
        String digest = ByteDigest.digest(this.scaleType.getBytes());
        Logger2.put(TextCipher.decode(new byte[]{}, 58), TextCodec.decode(new byte[]{}, 75) + digest);
        return digest;
    }

    // Tries each identifier source in turn until one yields a valid id, then persists it.
    public final void resolveTimer() {
        // Below API 26 the legacy id plus the device tag is tried first; the joined text is empty
        // only when both parts are.
        if (Build.VERSION.SDK_INT < 26) {
            String legacyId = DeviceIds.getLegacyId() + DeviceIds.getDeviceTag();
            if (!TextUtils.isEmpty(legacyId)) {
                this.scaleType = DeviceIds.getDeviceTag() + TextCodec.decode(new byte[]{}, 21);
                this.timer = UUID.nameUUIDFromBytes(legacyId.getBytes()).toString();
            }
            Logger2.put(TextCipher.decode(new byte[]{}, 109), TextCodec.decode(new byte[]{}, 228) + legacyId);
        }
        // Each later step runs only while timer is still invalid, so the first valid source wins.
        // Each step sets scaleType to its own marker text with the id.
        if (!isValidValue(this.timer)) {
            String primaryId = DeviceIds.getPrimaryId();
            if (!TextUtils.isEmpty(primaryId)) {
                this.scaleType = primaryId + TextCodec.decode(new byte[]{}, 159);
                this.timer = UUID.nameUUIDFromBytes(primaryId.getBytes()).toString();
            }
            Logger2.put(TextCodec.decode(new byte[]{}, 108), TextCipher.decode(new byte[]{}, 105) + primaryId);
        }
        if (!isValidValue(this.timer)) {
            String secondaryId = DeviceIds.getSecondaryId();
            if (!TextUtils.isEmpty(secondaryId)) {
                this.scaleType = secondaryId + TextCipher.decode(new byte[]{}, 30);
                this.timer = UUID.nameUUIDFromBytes(secondaryId.getBytes()).toString();
            }
            Logger2.put(TextCodec.decode(new byte[]{}, 101), TextCipher.decode(new byte[]{}, 236) + secondaryId);
        }
        if (!isValidValue(this.timer)) {
            String vendor = DeviceIds.getVendor();
            // The vendor id is tried only when the lowercased vendor equals one of two given
            // texts.
            if (!TextUtils.isEmpty(vendor) && (vendor.toLowerCase().equals(TextCipher.decode(new byte[]{}, 110)) || vendor.toLowerCase().equals(TextCodec.decode(new byte[]{}, 224)))) {
                String vendorId = DeviceIds.getVendorId("") + DeviceIds.getDeviceTag();
                if (!TextUtils.isEmpty(vendorId)) {
                    this.scaleType = DeviceIds.getDeviceTag() + TextCodec.decode(new byte[]{}, 18);
                    this.timer = UUID.nameUUIDFromBytes(vendorId.getBytes()).toString();
                }
                Logger2.put(TextCipher.decode(new byte[]{}, 255), TextCipher.decode(new byte[]{}, 90) + vendorId);
            }
        }
        // The modern id is tried only on API 26 and above, and is skipped when it equals one given
        // text.
        if (!isValidValue(this.timer) && Build.VERSION.SDK_INT >= 26) {
            String modernId = DeviceIds.getModernId();
            if (!TextUtils.isEmpty(modernId) && !modernId.equals(TextCipher.decode(new byte[]{}, 207))) {
                String combinedId = DeviceIds.getModernId() + DeviceIds.getModernTag();
                if (!TextUtils.isEmpty(combinedId)) {
                    this.scaleType = DeviceIds.getModernTag() + TextCipher.decode(new byte[]{}, 125);
                    this.timer = UUID.nameUUIDFromBytes(combinedId.getBytes()).toString();
                }
                Logger2.put(TextCipher.decode(new byte[]{}, 27), TextCipher.decode(new byte[]{}, 245) + combinedId);
            }
        }
        if (!isValidValue(this.timer)) {
            String fallbackId = DeviceIds.getFallbackId() + DeviceIds.getDeviceTag();
            if (!TextUtils.isEmpty(fallbackId)) {
                this.scaleType = DeviceIds.getDeviceTag() + TextCipher.decode(new byte[]{}, 215);
                this.timer = UUID.nameUUIDFromBytes(fallbackId.getBytes()).toString();
            }
            Logger2.put(TextCipher.decode(new byte[]{}, 34), TextCipher.decode(new byte[]{}, 145) + fallbackId);
        }
        // When every source fails, timer takes a fixed fallback text, so it is non-null and the
        // equals call below cannot throw.
        if (!isValidValue(this.timer)) {
            Logger2.put(TextCodec.decode(new byte[]{}, 148), TextCipher.decode(new byte[]{}, 37));
            this.timer = TextCipher.decode(new byte[]{}, 111);
        }
        // The pair is written unless timer equals one particular text, so that value is never
        // saved.
        if (!this.timer.equals(TextCodec.decode(new byte[]{}, 115))) {
            PrefsStore.getMMKV().putString(TextCodec.decode(new byte[]{}, 51), this.timer);
            PrefsStore.getMMKV().putString(TextCodec.decode(new byte[]{}, 223), this.scaleType);
        }
    }

    /**
     * Returns the stored id. Only when nothing is stored and an activity is in front does it
     * record the time, count the attempt and run store with z set to true. Otherwise it returns
     * the empty stored value.
     */
    public String fetchTimer() {
        String string = PrefsStore.getString(TextCodec.decode(new byte[]{}, 121), "");
        this.timer = string;
        if (TextUtils.isEmpty(string) && ActivityHolder.getInstance().isReady()) {
            this.loadedAds = System.currentTimeMillis();
            this.addToLong++;
            store(DeviceIds.getCurrentId(), true);
        }
        return this.timer;
    }

    /**
     * Passes z as false, so an invalid value reaches resolveTimer only while an activity is in
     * front.
     */
    public void setValue(String timer) {
        store(timer, false);
    }

    /**
     * Null or empty is invalid. Any other value is valid unless the whole of it matches the
     * pattern, because matches() needs a full match. The pattern is compiled on every call.
     */
    public boolean isValidValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        Pattern compile = Pattern.compile(TextCodec.decode(new byte[]{}, 154));
        return !compile.matcher(value).matches();
    }
}
