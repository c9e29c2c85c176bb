/*
 * Counts whole seconds of play on the elapsed-realtime clock and keeps three running totals in
 * PrefsStore: overall, for the current calendar day, and for a window of one day after a stored
 * timestamp. markStart must be called first. It loads the stored totals, restarts the day or
 * window total when that has expired, and sets the mark that accumulate measures from.
 * sessionSeconds lives only in memory.
 */
package app.history;

import com.protect.ShellRoot;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.base.guard.strings.codec.StringDecoder;
import app.base.guard.strings.codec.TextDecoder;
import app.core.common.base.util.PrefsStore;

public class PlayTimeCounter {
    public long markTime;
    public long sessionSeconds;
    public long totalSeconds;
    public long todaySeconds;
    public long recentSeconds;

    public void markStart() {
        markTime = ShellRoot.getElapsedRealtime();
        totalSeconds = PrefsStore.getLong(StringDecoder.decode(new byte[]{}, 167), 0);
        // A new day restarts the daily count at 0 and stores today's date, which later isToday
        // calls compare against.
        if (isToday()) {
            todaySeconds = PrefsStore.getLong(StringDecoder.decode(new byte[]{}, 159), 0);
        } else {
            todaySeconds = 0;
            PrefsStore.putString(StringDecoder.decode(new byte[]{}, 103), today());
        }
        if (isRecent()) {
            recentSeconds = PrefsStore.getLong(TextDecoder.decode(new byte[]{}, 146), 0);
        } else {
            recentSeconds = 0;
            // A missing or expired window restarts at 0, with now as its new start.
            PrefsStore.putLong(StringDecoder.decode(new byte[]{}, 155), System.currentTimeMillis());
        }
    }

    public void onIdle() {
    }

    public void onRetry() {
    }

    public void onResume() {
        accumulate();
    }

    public void accumulate() {
        // Before markStart the mark is 0 and nothing is counted.
        if (markTime > 0) {
            long sec = (ShellRoot.getElapsedRealtime() - markTime) / 1000; // whole seconds since the last mark
            if (sec > 0) {
                sessionSeconds += sec;
                totalSeconds += sec;
                PrefsStore.putLong(StringDecoder.decode(new byte[]{}, 167), totalSeconds);
                // The day and window totals grow only while still current, so after midnight the
                // daily total stops growing until markStart runs again.
                if (isToday()) {
                    todaySeconds += sec;
                    PrefsStore.putLong(StringDecoder.decode(new byte[]{}, 159), todaySeconds);
                }
                if (isRecent()) {
                    recentSeconds += sec;
                    PrefsStore.putLong(TextDecoder.decode(new byte[]{}, 146), recentSeconds);
                }
            }
            markTime += sec * 1000; // the sub-second rest counts with the next mark
        }
    }

    public final String today() {
        // A new formatter is built on each call; the fixed locale keeps the output independent of
        // the device's locale setting.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TextDecoder.decode(new byte[]{}, 77), Locale.CHINA);
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    public boolean isToday() {
        return PrefsStore.getString(StringDecoder.decode(new byte[]{}, 103), "").equals(today());
    }

    public boolean isRecent() {
        // With no stored stamp the span is the whole epoch time and fails the one-day limit; a
        // stamp in the future fails span > 0.
        final long span = System.currentTimeMillis() - PrefsStore.getLong(StringDecoder.decode(new byte[]{}, 155), 0);
        // within one day after the stored timestamp
        return span > 0 && span <= (24 * 60 * 60 * 1000L);
    }
}
