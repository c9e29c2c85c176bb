// Stand-in helper for the hidden-string classes (shared/GUIDE.md "Hidden strings"):
// a placeholder computed from the class's full name and the index alone; no bytes are read.
package hidden;

public final class Placeholder {
    private Placeholder() {}

    public static String of(String className, int index) {
        return String.format("#%06X", (className.hashCode() * 31 + index) & 0xFFFFFF);
    }
}
