// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package stringprotect.runtime.support.codec.strings;

public final class StringDecoder {
    private StringDecoder() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("stringprotect.runtime.support.codec.strings.StringDecoder", index);
    }
}
