// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package ad.common.util.text.cipher;

public final class TextCipher {
    private TextCipher() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("ad.common.util.text.cipher.TextCipher", index);
    }
}
