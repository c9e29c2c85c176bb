// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package obfuscation.runtime.strings.codec.decoder;

public final class StringDecoder2 {
    private StringDecoder2() {}

    public static String client(byte[] data, int index) {
        return hidden.Placeholder.of("obfuscation.runtime.strings.codec.decoder.StringDecoder2", index);
    }
}
