package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

import stringcrypt.runtime.runtime.decoder.decoder.StringDecoder;
import stringcrypt.runtime.runtime.decoder.decoder.StringDecoder2;

public final class ConfigEventTask implements Runnable {
    public final JSONObject configJson;

    public ConfigEventTask(JSONObject configJson) {
        this.configJson = configJson;
    }

    @Override
    public void run() {
        Logger2.log(StringDecoder2.decode(new byte[]{}, 143), StringDecoder2.decode(new byte[]{}, 253));
        String strOptString;
        int iOptInt;
        int iIntValue;
        JSONArray jSONArrayOptJSONArray = this.configJson.optJSONArray(StringDecoder2.decode(new byte[]{}, 247));
        if (jSONArrayOptJSONArray == null) {
            return;
        }
        for (int i = 0; i < jSONArrayOptJSONArray.length(); i++) {
            JSONObject jSONObjectOptJSONObject = jSONArrayOptJSONArray.optJSONObject(i);
            if (jSONObjectOptJSONObject == null) {
                strOptString = "";
            } else {
                strOptString = jSONObjectOptJSONObject.optString(StringDecoder.decode(new byte[]{}, 20));
            }
            Logger2.log(StringDecoder2.decode(new byte[]{}, 209), StringDecoder2.decode(new byte[]{}, 249) + strOptString);
            if (!TextUtils.isEmpty(strOptString)) {
                if (jSONObjectOptJSONObject == null) {
                    iOptInt = 0;
                } else {
                    iOptInt = jSONObjectOptJSONObject.optInt(StringDecoder2.decode(new byte[]{}, 59));
                }
                iIntValue = ConfigCache.getInstance().getIntValue(strOptString);
                boolean zShouldRequest = ReportUploader.shouldRequest(strOptString);
                boolean z = (ReportUploader.getUploadFlags().containsKey(strOptString) && (Boolean) ReportUploader.getUploadFlags().get(strOptString)) ? true : false;
                Logger2.log(StringDecoder2.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 100) + iIntValue + StringDecoder2.decode(new byte[]{}, 148) + iOptInt + StringDecoder.decode(new byte[]{}, 39) + zShouldRequest + StringDecoder2.decode(new byte[]{}, 198) + z);
                if (iOptInt > 0 && iOptInt > iIntValue && zShouldRequest && !z) {
                    Message messageObtain = Message.obtain();
                    messageObtain.what = 0;
                    messageObtain.obj = strOptString;
                    // Random delay of up to 30 minutes
                    long jRandom = (long) (Math.random() * 1800000.0d);
                    Logger2.log(StringDecoder2.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 114) + jRandom + StringDecoder.decode(new byte[]{}, 17));
                    ReportUploader.getHandler().sendMessageDelayed(messageObtain, jRandom);
                    ReportUploader.getUploadFlags().put(strOptString, Boolean.TRUE);
                }
            }
        }
    }
}
