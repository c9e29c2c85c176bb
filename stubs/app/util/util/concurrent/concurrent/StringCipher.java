// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package app.util.util.concurrent.concurrent;

public final class StringCipher {
    private StringCipher() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("app.util.util.concurrent.concurrent.StringCipher", index);
    }
}
