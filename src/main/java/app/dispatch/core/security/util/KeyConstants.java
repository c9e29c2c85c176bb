package app.dispatch.core.security.util;

/** The prefix of the names under which key material may be kept. */
public class KeyConstants {

    public static String prefix = "key_";
}
