// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package stringprotect.runtime.internal.codec.decoder;

public final class StringDecoder2 {
    private StringDecoder2() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("stringprotect.runtime.internal.codec.decoder.StringDecoder2", index);
    }
}
