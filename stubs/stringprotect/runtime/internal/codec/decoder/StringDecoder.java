// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package stringprotect.runtime.internal.codec.decoder;

public final class StringDecoder {
    private StringDecoder() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("stringprotect.runtime.internal.codec.decoder.StringDecoder", index);
    }
}
