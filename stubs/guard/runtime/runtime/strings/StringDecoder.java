// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package guard.runtime.runtime.strings;

public final class StringDecoder {
    private StringDecoder() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("guard.runtime.runtime.strings.StringDecoder", index);
    }
}
