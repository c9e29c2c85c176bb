// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package core.util.util.base.base;

public final class StringDecoder {
    private StringDecoder() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("core.util.util.base.base.StringDecoder", index);
    }
}
