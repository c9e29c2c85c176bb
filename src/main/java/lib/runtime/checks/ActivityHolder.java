package lib.runtime.checks;

/** Null checks of the display code: a parameter or an expression value that must not be null. */
public final class ActivityHolder {

    private ActivityHolder() {}

    /** A parameter that must not be null; the name says which. */
    public static void invoke(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    /** An expression value that must not be null; the text says which. */
    public static void call(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression);
        }
    }
}
