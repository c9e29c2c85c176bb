// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package ad.support.text.crypt.strings;

public final class StringCipher {
    private StringCipher() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("ad.support.text.crypt.strings.StringCipher", index);
    }
}
