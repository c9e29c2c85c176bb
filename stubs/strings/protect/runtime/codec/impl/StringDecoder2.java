// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package strings.protect.runtime.codec.impl;

public final class StringDecoder2 {
    private StringDecoder2() {}

    public static String client(byte[] data, int index) {
        return hidden.Placeholder.of("strings.protect.runtime.codec.impl.StringDecoder2", index);
    }
}
