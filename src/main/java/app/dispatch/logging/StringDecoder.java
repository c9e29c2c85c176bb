package app.dispatch.logging;

/**
 * 日志输出接口
 */
public interface StringDecoder {
    void timer(int priority, String tag, String msg, Throwable e);
}
