// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package obfuscation.runtime.runtime.strings.strings;

public final class StringDecoder2 {
    private StringDecoder2() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("obfuscation.runtime.runtime.strings.strings.StringDecoder2", index);
    }
}
