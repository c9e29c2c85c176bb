/*
 * Receives one log line: priority, tag, message and an optional throwable.
 */
package app.dispatch.logging;

/**
 * 日志输出接口
 */
public interface LogPrinter {
    void timer(int priority, String tag, String msg, Throwable e);
}
