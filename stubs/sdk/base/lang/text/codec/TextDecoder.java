// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package sdk.base.lang.text.codec;

public final class TextDecoder {
    private TextDecoder() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("sdk.base.lang.text.codec.TextDecoder", index);
    }
}
