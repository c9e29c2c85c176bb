// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package strings.text.text.codec.codec;

public final class StringDecoder {
    private StringDecoder() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("strings.text.text.codec.codec.StringDecoder", index);
    }
}
