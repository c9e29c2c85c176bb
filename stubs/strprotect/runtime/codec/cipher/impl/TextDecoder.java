// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package strprotect.runtime.codec.cipher.impl;

public final class TextDecoder {
    private TextDecoder() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("strprotect.runtime.codec.cipher.impl.TextDecoder", index);
    }
}
