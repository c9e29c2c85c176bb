// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package sdk.internal.internal.common.common;

public final class StringDecoder {
    private StringDecoder() {}

    public static String timer(byte[] data, int index) {
        return hidden.Placeholder.of("sdk.internal.internal.common.common.StringDecoder", index);
    }
}
