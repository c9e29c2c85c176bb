// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package ad.text.codec.impl.decode;

public final class TextDecoder {
    private TextDecoder() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("ad.text.codec.impl.decode.TextDecoder", index);
    }
}
