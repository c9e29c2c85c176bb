// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package encoded.strings.strings.StringDecoder.StringDecoder;

public final class StringDecoder2 {
    private StringDecoder2() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("encoded.strings.strings.StringDecoder.StringDecoder.StringDecoder2", index);
    }
}
