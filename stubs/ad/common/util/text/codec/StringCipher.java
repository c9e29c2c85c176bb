// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package ad.common.util.text.codec;

public final class StringCipher {
    private StringCipher() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("ad.common.util.text.codec.StringCipher", index);
    }
}
