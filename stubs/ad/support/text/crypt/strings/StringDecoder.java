// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package ad.support.text.crypt.strings;

public final class StringDecoder {
    private StringDecoder() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("ad.support.text.crypt.strings.StringDecoder", index);
    }
}
