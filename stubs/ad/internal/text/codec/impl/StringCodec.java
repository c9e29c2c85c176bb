// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package ad.internal.text.codec.impl;

public final class StringCodec {
    private StringCodec() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("ad.internal.text.codec.impl.StringCodec", index);
    }
}
