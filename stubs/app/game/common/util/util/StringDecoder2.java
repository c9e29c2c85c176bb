// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package app.game.common.util.util;

public final class StringDecoder2 {
    private StringDecoder2() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("app.game.common.util.util.StringDecoder2", index);
    }
}
