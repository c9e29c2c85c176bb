// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package encoded.text.runtime.StringDecoder.StringDecoder;

public final class StringDecoder2 {
    private StringDecoder2() {}

    public static String client(byte[] data, int index) {
        return hidden.Placeholder.of("encoded.text.runtime.StringDecoder.StringDecoder.StringDecoder2", index);
    }
}
