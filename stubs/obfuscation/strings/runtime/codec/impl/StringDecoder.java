// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package obfuscation.strings.runtime.codec.impl;

public final class StringDecoder {
    private StringDecoder() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("obfuscation.strings.runtime.codec.impl.StringDecoder", index);
    }
}
