// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package protect.strings.runtime.decoder.impl;

public final class StringDecoder {
    private StringDecoder() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("protect.strings.runtime.decoder.impl.StringDecoder", index);
    }
}
