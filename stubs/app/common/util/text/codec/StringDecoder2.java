// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package app.common.util.text.codec;

public final class StringDecoder2 {
    private StringDecoder2() {}

    public static String decrypt(byte[] data, int index) {
        return hidden.Placeholder.of("app.common.util.text.codec.StringDecoder2", index);
    }
}
