// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package stringprotect.runtime.support.decoder.impl;

public final class StringDecoder2 {
    private StringDecoder2() {}

    public static String client(byte[] data, int index) {
        return hidden.Placeholder.of("stringprotect.runtime.support.decoder.impl.StringDecoder2", index);
    }
}
