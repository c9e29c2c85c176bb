package app.sdk.core.app.extra;

import java.util.HashMap;

/** Extra fields the game sets for analytics reports (the game's TJ parameters). */
public class ExtraParams {

    private static final ExtraParams INSTANCE = new ExtraParams();

    public final HashMap<String, String> values = new HashMap<>();

    public static ExtraParams getInstance() {
        return INSTANCE;
    }
}
