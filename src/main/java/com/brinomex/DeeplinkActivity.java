/*
 * Turns the launching intent into a map of string values and, when the URI scheme and host prefix
 * match, adds the URI's query parameters. The map goes to the analytics bridge. If the launch
 * brought an existing task to the front, the intent goes to AppManager and the activity finishes.
 * Otherwise the activity binds itself to StartFlow and dispatches copies of the intent data and
 * extras. A result for permission request code 1 unbinds it again, so bind in onCreate must run
 * before that. The back and home keys are consumed while it is shown.
 */
package com.brinomex;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.common.text.codec.strings.StringDecoder;
import app.common.text.codec.strings.StringDecoder2;
import com.zenbevio.bridge.AnalyticsBridge;
import app.core.bridge.StartFlow;
import app.core.common.base.util.Logger2;
import app.core.common.base.util.PrefsStore;
import app.core.common.shared.base.AppManager;
import app.core.common.shared.base.EventTracker;
import app.core.common.shared.lifecycle.ActivityHolder;

public class DeeplinkActivity extends Activity {

    private final String TAG = StringDecoder.timer(new byte[] {}, 167);
    private final String TASK_DATA = StringDecoder2.client(new byte[] {}, 29);

    /**
     * Copy of the launch intent's extras, or null when the intent had none; handed to
     * StartFlow.dispatch as is.
     */
    private Bundle intentBundle;
    /**
     * Set only when the intent has a data string, so it stays null for launches without a URI.
     */
    private Uri intentData;

    /**
     * Returns null only for a null intent; otherwise a map, possibly empty. Query parameters are
     * put after extras, so a query key overwrites an extra of the same name: extra id=5L and query
     * id=7 yield id="7" when the scheme and host match.
     */
    public static HashMap<String, String> parserIntentForScheme(Intent intent) {
        if (intent == null) {
            return null;
        }
        HashMap<String, String> extraData = new HashMap<String, String>();
        String action = intent.getAction();
        Logger2.log(StringDecoder.timer(new byte[] {}, 200), StringDecoder2.client(new byte[] {}, 121) + intent.toString());
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Logger2.log(StringDecoder2.client(new byte[] {}, 26), StringDecoder2.client(new byte[] {}, 228) + key + StringDecoder.timer(new byte[] {}, 35) + bundle.get(key));
                Object value = bundle.get(key);
                // Null extras are skipped, so no key from the extras maps to null.
                if (null == value) {
                    continue;
                }
                // Each typed branch gives the same text as String.valueOf on the value, for
                // example Long 42 becomes "42" and Boolean true becomes "true". Any other type
                // falls through to its own toString.
                if (value instanceof String) { // 如果类型是String
                    extraData.put(key, bundle.getString(key));
                } else if (value instanceof Long) { // 如果类型是Long
                    extraData.put(key, String.valueOf(bundle.getLong(key)));
                } else if (value instanceof Integer) {
                    extraData.put(key, String.valueOf(bundle.getInt(key)));
                } else if (value instanceof Boolean) {
                    extraData.put(key, String.valueOf(bundle.getBoolean(key)));
                } else {
                    extraData.put(key, String.valueOf(bundle.get(key)));
                }
            }
        } else {
            Logger2.log(StringDecoder.timer(new byte[] {}, 225), StringDecoder.timer(new byte[] {}, 19));
        }
        Uri uri = intent.getData();
        Logger2.log(StringDecoder2.client(new byte[] {}, 158), StringDecoder2.client(new byte[] {}, 88) + uri);
        // Query parameters are read only when the intent has a non-empty action and a data URI.
        // The scheme must match exactly, since TextUtils.equals is case-sensitive and null-safe,
        // while the host only needs to start with the expected prefix.
        if (!TextUtils.isEmpty(action) && uri != null) {
            String host = uri.getHost();
            String scheme = uri.getScheme();
            Logger2.log(StringDecoder.timer(new byte[] {}, 12), StringDecoder2.client(new byte[] {}, 199) + host + StringDecoder.timer(new byte[] {}, 89) + scheme);
            if (TextUtils.equals(StringDecoder.timer(new byte[] {}, 117), scheme) && host != null && host.startsWith(StringDecoder.timer(new byte[] {}, 102))) {
                Set<String> queryKeys = uri.getQueryParameterNames();
                for (String key : queryKeys) {
                    String value = uri.getQueryParameter(key);
                    extraData.put(key, value);
                    Logger2.log(StringDecoder2.client(new byte[] {}, 245), StringDecoder2.client(new byte[] {}, 179) + key + StringDecoder2.client(new byte[] {}, 40) + value);
                }
            }
        }
        return extraData;
    }

    /**
     * Asks for up to ten running tasks and joins their base activities' short names with a
     * separator. The joined string goes to PrefsStore only if at least one name was added. On API
     * 21 and later the platform returns only the caller's own tasks.
     */
    public void getActivityList() {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(StringDecoder.timer(new byte[] {}, 193));
        // 返回最多10个正在运行的Task
        List<ActivityManager.RunningTaskInfo> mRunningTask = mActivityManager.getRunningTasks(10);
        if (null == mRunningTask) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mRunningTask.size(); i++) {
            Log.d(StringDecoder2.client(new byte[] {}, 25), StringDecoder2.client(new byte[] {}, 98) + mRunningTask.get(i).baseActivity.toShortString() + StringDecoder.timer(new byte[] {}, 177) + mRunningTask.get(i).id);
            String baseActivity = mRunningTask.get(i).baseActivity.toShortString();
            if (TextUtils.isEmpty(baseActivity)) {
                continue;
            }
            if (i == mRunningTask.size() - 1) {
                sb.append(baseActivity);
            } else {
                sb.append(baseActivity + StringDecoder.timer(new byte[] {}, 236));
            }
        }
        if (sb.length() > 0) {
            PrefsStore.putString(StringDecoder.timer(new byte[] {}, 63), sb.toString());
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.log(StringDecoder2.client(new byte[] {}, 9), StringDecoder2.client(new byte[] {}, 196));
        ActivityHolder.corePoolSize();
        Intent bootIntent = getIntent();
        HashMap<String, String> schemDatas = parserIntentForScheme(bootIntent);
        // The map is forwarded only when it holds at least one entry, so an intent with no usable
        // extras or query leaves the bridge untouched.
        if (null != schemDatas && schemDatas.size() > 0) {
            AnalyticsBridge.getInstance().setDeeplinkParams(schemDatas);
        }
        // This path finishes before StartFlow.bind, so nothing is bound or dispatched and nothing
        // needs unbinding later.
        if (bootIntent != null && (bootIntent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            AppManager.launch(null, bootIntent);
            finish();
            return;
        }
        StartFlow.getInstance().bind(this);
        EventTracker.setMode(2);
        if (null != getIntent()) {
            Bundle tmpBundle = getIntent().getExtras();
            if (null != tmpBundle) {
                // The extras are copied into a new Bundle instead of keeping the intent's own
                // reference.
                intentBundle = new Bundle(tmpBundle);
            }
            if (null != getIntent().getDataString()) {
                intentData = getIntent().getData();
            }
        }
        // Either argument may be null when the intent lacked extras or data.
        StartFlow.getInstance().dispatch(this, intentData, intentBundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true keeps the default handling from seeing these keys, so back does not close
        // the activity; every other key falls through to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger2.d(StringDecoder.timer(new byte[] {}, 9), StringDecoder.timer(new byte[] {}, 138) + requestCode);
        // Only request code 1 is acted on; any other code is just logged.
        switch (requestCode) {
            case 1:
                // Indexes grantResults by the permissions index. Every denied permission writes
                // the current time under the same key, so the last denial in the loop is the value
                // kept.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        PrefsStore.putLong(StringDecoder2.client(new byte[] {}, 59), System.currentTimeMillis());
                    }
                    Logger2.d(StringDecoder2.client(new byte[] {}, 33), StringDecoder2.client(new byte[] {}, 97) + permissions[i] + StringDecoder2.client(new byte[] {}, 4) + grantResults[i]);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    EventTracker.logEvent(StringDecoder2.client(new byte[] {}, 36));
                }
                // Releases the binding made in onCreate, after the results have been recorded.
                StartFlow.getInstance().unbind(this);
                break;
            default:
                break;
        }
    }
}
