// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package app.base.guard.strings.codec;

public final class TextDecoder {
    private TextDecoder() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("app.base.guard.strings.codec.TextDecoder", index);
    }
}
