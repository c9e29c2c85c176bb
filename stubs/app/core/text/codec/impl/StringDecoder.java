// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package app.core.text.codec.impl;

public final class StringDecoder {
    private StringDecoder() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("app.core.text.codec.impl.StringDecoder", index);
    }
}
