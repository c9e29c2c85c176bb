// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package com.zenbevio.bridge;

public final class StringDecoder {
    private StringDecoder() {}

    public static String client(byte[] data, int index) {
        return hidden.Placeholder.of("com.zenbevio.bridge.StringDecoder", index);
    }

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("com.zenbevio.bridge.StringDecoder", index);
    }

    public static String timer(byte[] data, int index) {
        return hidden.Placeholder.of("com.zenbevio.bridge.StringDecoder", index);
    }
}
