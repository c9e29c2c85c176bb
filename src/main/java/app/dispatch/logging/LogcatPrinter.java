/*
 * Writes log lines to logcat under the tag prefix in `scaleType` followed by the line's tag,
 * choosing the Log method by priority. A line is dropped only when four checks all fail: its tag
 * is not in loadedAds, the print-all flag `timer` is off, and neither the filter tag nor the
 * line's tag is loggable at that priority. When the filter tag is loggable, the caller's class,
 * method and line number go in front of the message.
 */
package app.dispatch.logging;

import android.util.Log;

import app.support.strings.codec.decode.ByteStringCodec;
import app.support.strings.codec.decode.TextCodec;

import java.util.HashMap;
import java.util.List;

/**
 * 控制台输出日志
 *
 * <p>如果想要执行指定tag的日志打印，可以通过 {@link #corePoolSize(List)} 传入对应的tag</p>
 */
public class LogcatPrinter implements LogPrinter {

    /**
     * Only the keys matter: each is a tag that is always printed. It is static, so every instance
     * shares it.
     */
    public static HashMap<String, String> loadedAds = new HashMap<>();

    /**
     * print log for all tags
     */
    public boolean timer = true;
    /**
     * global prefix name
     */
    public String scaleType = TextCodec.decode(new byte[]{}, 230);
    /**
     * the filter tag name.
     */
    public String corePoolSize = ByteStringCodec.decode(new byte[]{}, 76);

    /**
     * set print tag
     *
     * @param tags tags
     */
    public static void corePoolSize(List<String> tags) {
        // A null or empty list is ignored, and a repeated tag just overwrites its own key.
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                loadedAds.put(tags.get(i), "");
            }
        }
    }

    @Override
    public void timer(int priority, String tag, String msg, Throwable e) {
        boolean isFilterEnable = Log.isLoggable(corePoolSize, priority);
        boolean isTagEnable = Log.isLoggable(tag, priority);
        // 未开启全局输出、tag不在列表中且均不可打印时不输出
        if (loadedAds != null && !loadedAds.containsKey(tag) && !timer && !isFilterEnable && !isTagEnable) {
            return;
        }

        if (isFilterEnable) {
            // 在日志前附加调用处的类名、方法名和行号
            StackTraceElement element = Thread.currentThread().getStackTrace()[5];
            String className = element.getClassName();
            String methodName = element.getMethodName();
            int lineNumber = element.getLineNumber();
            // Keeps the part after the last separator; if none is found, lastIndexOf gives -1 and
            // the whole name stays.
            className = className.substring(className.lastIndexOf(ByteStringCodec.decode(new byte[]{}, 242)) + 1);
            msg = new StringBuilder(className)
                    .append(ByteStringCodec.decode(new byte[]{}, 136))
                    .append(methodName)
                    .append(ByteStringCodec.decode(new byte[]{}, 78))
                    .append(lineNumber)
                    .append(ByteStringCodec.decode(new byte[]{}, 253))
                    .append(msg).toString();
        }

        StringBuilder tagName = new StringBuilder().append(scaleType)
                .append(tag);

        switch (priority) {
            case Log.VERBOSE:
                Log.v(tagName.toString(), msg, e);
                break;
            case Log.DEBUG:
                Log.d(tagName.toString(), msg, e);
                break;
            case Log.INFO:
                Log.i(tagName.toString(), msg, e);
                break;
            case Log.WARN:
                Log.w(tagName.toString(), msg, e);
                break;
            case Log.ERROR:
                Log.e(tagName.toString(), msg, e);
                break;
            default:
                // An unknown priority logs at info level and drops the throwable.
                Log.i(tagName.toString(), msg);
                break;
        }
    }

    /**
     * With the flag on, every line passes the gate above.
     */
    public void scaleType(boolean enable) {
        this.timer = enable;
    }

}
