// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package guard.strings.runtime.decode.core;

public final class StringDecoder2 {
    private StringDecoder2() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("guard.strings.runtime.decode.core.StringDecoder2", index);
    }
}
