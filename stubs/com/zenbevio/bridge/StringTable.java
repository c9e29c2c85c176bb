// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package com.zenbevio.bridge;

public final class StringTable {
    private StringTable() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("com.zenbevio.bridge.StringTable", index);
    }

    public static String get(byte[] data, int index) {
        return hidden.Placeholder.of("com.zenbevio.bridge.StringTable", index);
    }
}
