// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package app.common.text.codec.strings;

public final class StringDecoder2 {
    private StringDecoder2() {}

    public static String client(byte[] data, int index) {
        return hidden.Placeholder.of("app.common.text.codec.strings.StringDecoder2", index);
    }
}
