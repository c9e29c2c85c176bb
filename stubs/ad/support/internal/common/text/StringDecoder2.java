// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package ad.support.internal.common.text;

public final class StringDecoder2 {
    private StringDecoder2() {}

    public static String decodeString(byte[] data, int index) {
        return hidden.Placeholder.of("ad.support.internal.common.text.StringDecoder2", index);
    }
}
