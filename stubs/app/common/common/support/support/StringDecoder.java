// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package app.common.common.support.support;

public final class StringDecoder {
    private StringDecoder() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("app.common.common.support.support.StringDecoder", index);
    }
}
