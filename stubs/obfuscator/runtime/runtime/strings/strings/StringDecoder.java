// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package obfuscator.runtime.runtime.strings.strings;

public final class StringDecoder {
    private StringDecoder() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("obfuscator.runtime.runtime.strings.strings.StringDecoder", index);
    }
}
