// Stand-in for the hidden-string class app.dispatch.PayBaseManager: returns a placeholder per (class, index); the
// bytes are never read. It can't stand under that name, because app.dispatch.PayBaseManager is a package of the
// program (javac refuses a class and a package of one name), so it stands next to its one caller, KeyHasher, and
// gives the placeholders of the name the code used.
package app.dispatch.util;

public final class PayBaseManager {
    private PayBaseManager() {}

    public static String decode(byte[] data, int index) {
        return hidden.Placeholder.of("app.dispatch.PayBaseManager", index);
    }
}
