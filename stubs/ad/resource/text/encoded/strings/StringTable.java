// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package ad.resource.text.encoded.strings;

public final class StringTable {
    private StringTable() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("ad.resource.text.encoded.strings.StringTable", index);
    }
}
