// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package encrypted.strings.strings.decoder.decoder;

public final class StringDecoder {
    private StringDecoder() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("encrypted.strings.strings.decoder.decoder.StringDecoder", index);
    }
}
