// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package strings.protect.runtime.codec.impl;

public final class StringDecoder {
    private StringDecoder() {}

    public static String timer(byte[] data, int index) {
        return hidden.Placeholder.of("strings.protect.runtime.codec.impl.StringDecoder", index);
    }
}
