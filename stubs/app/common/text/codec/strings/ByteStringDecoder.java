// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package app.common.text.codec.strings;

public final class ByteStringDecoder {
    private ByteStringDecoder() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("app.common.text.codec.strings.ByteStringDecoder", index);
    }
}
