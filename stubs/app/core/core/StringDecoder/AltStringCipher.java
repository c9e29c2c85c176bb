// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package app.core.core.StringDecoder;

public final class AltStringCipher {
    private AltStringCipher() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("app.core.core.StringDecoder.AltStringCipher", index);
    }
}
