// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package app.strings.codec.common.impl;

public final class TextDecoder {
    private TextDecoder() {}

    public static String timer(byte[] data, int index) {
        return hidden.Placeholder.of("app.strings.codec.common.impl.TextDecoder", index);
    }
}
