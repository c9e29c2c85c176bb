package app.dispatch.core.security.util;

import android.content.Context;
import android.text.TextUtils;

import app.core.common.base.util.PrefsStore;

/** Reads a piece of key material by name: the manifest's meta-data of that name, else the stored setting. */
public class KeyReader {

    public static String read(Context context, String name) {
        String value = app.dispatch.PayBaseManager.codec.util.AdRequest.getMetaData(context, name);
        return TextUtils.isEmpty(value) ? PrefsStore.getString(name, "") : value;
    }
}
