// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package app.util.text.codec.strings;

public final class StringDecoder2 {
    private StringDecoder2() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("app.util.text.codec.strings.StringDecoder2", index);
    }
}
