package lib.runtime.checks;

/** Null checks of the display code: a parameter or an expression value that must not be null. */
public final class NullChecks {

    private NullChecks() {}

    /** A parameter that must not be null; the name says which. */
    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    /** An expression value that must not be null; the text says which. */
    public static void checkValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression);
        }
    }
}
