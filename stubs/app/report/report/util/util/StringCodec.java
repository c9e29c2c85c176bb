// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package app.report.report.util.util;

public final class StringCodec {
    private StringCodec() {}

    public static String timer(byte[] data, int index) {
        return hidden.Placeholder.of("app.report.report.util.util.StringCodec", index);
    }
}
