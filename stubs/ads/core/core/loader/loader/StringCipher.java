// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package ads.core.core.loader.loader;

public final class StringCipher {
    private StringCipher() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("ads.core.core.loader.loader.StringCipher", index);
    }
}
