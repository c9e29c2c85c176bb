// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package stringguard.runtime.runtime.decoder.decoder;

public final class StringDecoder2 {
    private StringDecoder2() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("stringguard.runtime.runtime.decoder.decoder.StringDecoder2", index);
    }
}
