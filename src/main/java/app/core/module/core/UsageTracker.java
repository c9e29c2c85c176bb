/*
 * Tracks a running monthly usage total and blocks actions that would push it past a per-level cap
 * by showing a notice dialog. Call init first, because it loads the SharedPreferences that
 * addUsage, record, checkMonth and loadTotal all read or write. record adds the amount of a page
 * whose status is 0, after checkMonth has cleared the count left from an earlier month. tryShow
 * checks a proposed amount against the cap for the current level and, when it refuses, passes the
 * message to showDialog.
 */
package app.core.module.core;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.config.SwitchConfig;
import com.fy.jrxfd.mi.R;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.core.util.concurrent.core.UsageConfigHolder;
import app.core.util.concurrent.core.module.AdConfig;
import app.dispatch.core.common.util.TaskRunner;
import app.core.common.base.util.Logger2;
import app.core.util.concurrent.helpers.ScreenSize;
import app.core.common.base.util.PrefsStore;
import app.core.util.util.concurrent.ContextProvider;
import app.core.util.util.usage.UsageSettings;
import app.util.util.concurrent.concurrent.StringCipher;
import app.util.util.concurrent.concurrent.StringCodec;
import core.plugin.common.plugin.PageEntry;

public class UsageTracker {
    /**
     * Stays null until init runs, so any method that touches prefs before that throws a
     * NullPointerException.
     */
    public SharedPreferences prefs = null;
    /**
     * In-memory running total; record and tryShow overwrite it with the shared config's usage
     * whenever that config exists.
     */
    public int total = 0;
    /**
     * -1 means not yet loaded, so tryShow reads it from PrefsStore once; a stored negative value
     * is read again on each call.
     */
    public int level = -1;

    public void addUsage(int usage) {
        total += usage;
        // Stores the in-memory total, then separately stores loadTotal() plus the same amount, so
        // the two stored values can drift apart.
        prefs.edit().putInt(StringCodec.decode(new byte[]{}, 164), getTotal()).apply();
        prefs.edit().putInt(StringCodec.decode(new byte[]{}, 248), loadTotal() + usage).apply();
    }

    public void record(PageEntry page) {
        // Runs before adding, so an amount recorded in a new month starts from zero rather than
        // last month's total.
        checkMonth();
        if (page.getStatus() == 0) {
            addUsage(page.getAmount());
            prefs.edit().putLong(StringCodec.decode(new byte[]{}, 145), System.currentTimeMillis()).apply();
            AdConfig config = null;
            try {
                config = UsageConfigHolder.config;
                // When the shared config exists it becomes the source of truth and replaces the
                // local total; any error it throws is ignored.
                if (config != null) {
                    config.addUsage(page.getAmount());
                    total = UsageConfigHolder.config.getUsage();
                }
            } catch (Throwable e) {

            }
        }
    }

    public void init(String tempUsageConfig) {
        // The preferences file name comes from the caller, so different names keep separate
        // totals.
        prefs = ActivityHolder.getActivity().getApplication().getApplicationContext().getSharedPreferences(tempUsageConfig, Context.MODE_PRIVATE);
        total = prefs.getInt(StringCodec.decode(new byte[]{}, 15), 0);
        checkMonth();
    }

    // Resets the counter when the stored time lies in another month (or year) than now
    public void checkMonth() {
        Calendar cal = Calendar.getInstance();
        long now = System.currentTimeMillis();
        cal.setTimeInMillis(now);
        int oM = cal.get(Calendar.MONTH);
        int oY = cal.get(Calendar.YEAR);
        // A missing timestamp defaults to now, so a first run never triggers a reset.
        cal.setTimeInMillis(prefs.getLong(StringCodec.decode(new byte[]{}, 127), now));
        int lM = cal.get(Calendar.MONTH);
        int lY = cal.get(Calendar.YEAR);

        // Comparing the year as well catches the same month one year later, which the month check
        // alone would miss.
        if (oM != lM || oY != lY) {
            prefs.edit().putInt(StringCodec.decode(new byte[]{}, 155), 0).apply();
            total = 0;
        }
    }

    public int loadTotal() {
        return prefs.getInt(StringCipher.decode(new byte[]{}, 233), 0);
    }

    public int getTotal() {
        return total;
    }

    // Returns true when a limit message was shown
    public boolean tryShow(int willAdd) {
        String switchValue = SwitchConfig.getValue(StringCipher.decode(new byte[]{}, 55));
        // && binds tighter than ||, so the check runs when the switch is set to anything but the
        // decoded value, or when UsageSettings is enabled.
        if (switchValue != null && !switchValue.equalsIgnoreCase(StringCipher.decode(new byte[]{}, 112))
                || UsageSettings.getInstance().isEnabled()) {
            try {
                AdConfig config = UsageConfigHolder.config;
                if (config != null) {
                    total = config.getUsage();
                }

            } catch (Throwable e) {

            }
            if (level == -1) {
                String str = PrefsStore.getString(StringCipher.decode(new byte[]{}, 125), "");
                if (TextUtils.isEmpty(str)) {
                    // Which preference key supplies the level depends on whether the other stored
                    // string is empty; a non-numeric value throws NumberFormatException.
                    level = Integer.parseInt(PrefsStore.getString(StringCipher.decode(new byte[]{}, 83), StringCipher.decode(new byte[]{}, 208)));
                } else {
                    level = Integer.parseInt(PrefsStore.getString(StringCipher.decode(new byte[]{}, 131), StringCipher.decode(new byte[]{}, 109)));
                }
            }
            String msg = StringCipher.decode(new byte[]{}, 242) + total + StringCipher.decode(new byte[]{}, 94) + level;
            Logger2.log(StringCodec.decode(new byte[]{}, 42), msg);
            // Levels below 8, including negative ones, always get a fixed refusal message,
            // whatever the amount.
            if (level < 0) {
                msg = StringCipher.decode(new byte[]{}, 86);
            } else if (level < 8) {
                msg = StringCipher.decode(new byte[]{}, 146);
            } else if (level < 16) {
                // The amount is allowed when one addition is at most 5000 and the new total stays
                // within 20000. For example, total 18000 plus willAdd 3000 gives 21000, so the
                // call is refused.
                if (willAdd <= 5000 && total + willAdd <= 20000) {
                    return false;
                }
                // The remainder is clamped at zero and shown divided by 100, so a total of 18000
                // leaves 2000, which is displayed as 20 in the decoded format.
                int rest = 20000 - total;
                if (rest < 0) {
                    rest = 0;
                }
                DecimalFormat df = new DecimalFormat(StringCodec.decode(new byte[]{}, 247));
                msg = StringCipher.decode(new byte[]{}, 51) + df.format(rest / 100F) + StringCipher.decode(new byte[]{}, 124);
            } else {
                // Level 18 and above is never refused; levels 16 and 17 use caps of 10000 per
                // addition and 40000 in total.
                if (level >= 18 || willAdd <= 10000 && total + willAdd <= 40000) {
                    return false;
                }
                int rest = 40000 - total;
                if (rest < 0) {
                    rest = 0;
                }
                DecimalFormat df = new DecimalFormat(StringCipher.decode(new byte[]{}, 33));
                msg = StringCodec.decode(new byte[]{}, 63) + df.format(rest / 100F) + StringCodec.decode(new byte[]{}, 131);
            }

            showDialog(msg);
            return true;
        }
        return false;
    }

    public final void showDialog(final String message) {
        // Posted to the main thread because the dialog and its views must be created on the UI
        // thread.
        TaskRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(ContextProvider.getInstance().getActivity(), R.style.dialog_theme);
                dialog.setCancelable(true);// 设置是否可以通过点击Back键取消
                dialog.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    if (lp != null) {
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        lp.gravity = Gravity.CENTER;
                    }
                    window.setAttributes(lp);
                }
                LayoutInflater inflater = LayoutInflater.from(ContextProvider.getInstance().getActivity());
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_notice, null);
                TextView tv = (TextView) layout.findViewById(R.id.tv_content);
                TextView ok = (TextView) layout.findViewById(R.id.tv_OK);
                int width = ScreenSize.get(ContextProvider.getInstance().getActivity()).getScreenWidth();
                // The dialog takes four fifths of the screen width, for example 864 pixels on a
                // screen 1080 pixels wide.
                dialog.setContentView(layout, new LinearLayout.LayoutParams(width * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The OK button only closes the dialog; refusing the action was already
                        // reported by tryShow returning true.
                        dialog.cancel();
                    }
                });
                tv.setText(message);
                dialog.show();
            }
        });
    }

}
