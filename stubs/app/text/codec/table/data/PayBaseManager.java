// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package app.text.codec.table.data;

public final class PayBaseManager {
    private PayBaseManager() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("app.text.codec.table.data.PayBaseManager", index);
    }
}
