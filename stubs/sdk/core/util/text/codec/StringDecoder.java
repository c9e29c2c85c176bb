// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package sdk.core.util.text.codec;

public final class StringDecoder {
    private StringDecoder() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("sdk.core.util.text.codec.StringDecoder", index);
    }
}
