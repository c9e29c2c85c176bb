// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package app.strings;

public final class StringCodec {
    private StringCodec() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("app.strings.StringCodec", index);
    }
}
