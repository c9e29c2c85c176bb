// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package ad.lib.text.codec.strings;

public final class StringDecoder {
    private StringDecoder() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("ad.lib.text.codec.strings.StringDecoder", index);
    }
}
