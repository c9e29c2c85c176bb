package sdk.social.api;

import java.util.HashMap;

/** A social agent's answer: a code (0 = done) and the values it returns (user fields, share target ...). */
public class SocialResult {

    public final int code;
    public final String message;
    private final HashMap<String, String> values = new HashMap<>();

    public SocialResult(int code, String message, HashMap<String, String> values) {
        this.code = code;
        this.message = message;
        if (values != null) {
            this.values.putAll(values);
        }
    }

    /** Copies the result's values into {@code out} and returns it. */
    public HashMap<String, String> onResult(HashMap<String, String> out) {
        out.putAll(values);
        return out;
    }

    /** Whether a share (or invite) was done. */
    public boolean onShareResult() {
        return code == 0;
    }

    @Override
    public String toString() {
        return code + " " + message + " " + values;
    }
}
