// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package app.text.codec.runtime.decode;

public final class ActivityConfig {
    private ActivityConfig() {}

    public static String timer(byte[] data, int index) {
        return hidden.Placeholder.of("app.text.codec.runtime.decode.ActivityConfig", index);
    }
}
