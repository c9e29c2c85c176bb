// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package app.support.strings.codec.decode;

public final class TextCodec {
    private TextCodec() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("app.support.strings.codec.decode.TextCodec", index);
    }
}
