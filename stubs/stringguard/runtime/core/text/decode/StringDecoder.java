// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package stringguard.runtime.core.text.decode;

public final class StringDecoder {
    private StringDecoder() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("stringguard.runtime.core.text.decode.StringDecoder", index);
    }
}
