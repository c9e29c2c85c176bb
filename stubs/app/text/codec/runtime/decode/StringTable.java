// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package app.text.codec.runtime.decode;

public final class StringTable {
    private StringTable() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("app.text.codec.runtime.decode.StringTable", index);
    }
}
