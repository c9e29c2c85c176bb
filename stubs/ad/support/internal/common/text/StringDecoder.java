// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package ad.support.internal.common.text;

public final class StringDecoder {
    private StringDecoder() {}

    public static String decodeString(byte[] data, int index) {
        return hidden.Placeholder.of("ad.support.internal.common.text.StringDecoder", index);
    }
}
