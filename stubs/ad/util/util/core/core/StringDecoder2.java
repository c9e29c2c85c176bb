// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package ad.util.util.core.core;

public final class StringDecoder2 {
    private StringDecoder2() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("ad.util.util.core.core.StringDecoder2", index);
    }
}
