// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package stringguard.runtime.core.decode.impl;

public final class StringDecoder2 {
    private StringDecoder2() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("stringguard.runtime.core.decode.impl.StringDecoder2", index);
    }
}
