// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package ad.lib.text.codec.strings;

public final class TextDecoder {
    private TextDecoder() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("ad.lib.text.codec.strings.TextDecoder", index);
    }
}
