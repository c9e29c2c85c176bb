// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package sdk.internal.internal.common.common;

public final class StringDecoder2 {
    private StringDecoder2() {}

    public static String client(byte[] data, int index) {
        return hidden.Placeholder.of("sdk.internal.internal.common.common.StringDecoder2", index);
    }
}
