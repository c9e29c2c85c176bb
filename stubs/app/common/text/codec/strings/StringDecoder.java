// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package app.common.text.codec.strings;

public final class StringDecoder {
    private StringDecoder() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("app.common.text.codec.strings.StringDecoder", index);
    }

    public static String timer(byte[] data, int index) {
        return hidden.Placeholder.of("app.common.text.codec.strings.StringDecoder", index);
    }
}
