/*
 * Reads three pieces of key material through KeyReader. Each is looked up by one decoded name and
 * then, if empty, by a prefixed name. getEncodeStr and getKeyStoreName then fall back to a fixed
 * decoded text. getSecretKey returns whatever its second lookup gives, which may be empty.
 */
package app.dispatch.core.security.util;

import android.content.Context;
import android.text.TextUtils;

import app.text.codec.runtime.decode.ActivityConfig;
import app.text.codec.runtime.decode.StringTable;

public class KeyMaterial {
    public static String getPrefName(String str) {
        // Example: "x" becomes "key_x" with the current prefix; KeyConstants.prefix is a public
        // mutable static.
        return KeyConstants.prefix + str;
    }

    public static String getSecretKey(Context context) {
        String str = KeyReader.read(context, StringTable.decode(new byte[]{}, 245));
        return TextUtils.isEmpty(str) ? KeyReader.read(context, getPrefName(StringTable.decode(new byte[]{}, 239))) : str;
    }

    public static String getEncodeStr(Context context) {
        String str = KeyReader.read(context, StringTable.decode(new byte[]{}, 51));
        if (TextUtils.isEmpty(str)) {
            str = KeyReader.read(context, getPrefName(ActivityConfig.timer(new byte[]{}, 119)));
        }
        return TextUtils.isEmpty(str) ? ActivityConfig.timer(new byte[]{}, 230) : str;
    }

    public static String getKeyStoreName(Context context) {
        String str = KeyReader.read(context, ActivityConfig.timer(new byte[]{}, 31));
        if (TextUtils.isEmpty(str)) {
            str = KeyReader.read(context, getPrefName(StringTable.decode(new byte[]{}, 165)));
        }
        return TextUtils.isEmpty(str) ? StringTable.decode(new byte[]{}, 194) : str;
    }

}
