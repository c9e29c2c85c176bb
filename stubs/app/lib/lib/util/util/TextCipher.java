// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package app.lib.lib.util.util;

public final class TextCipher {
    private TextCipher() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("app.lib.lib.util.util.TextCipher", index);
    }
}
