package app.dispatch.core.common.config;

/** Turns the text of the asset config into the JSON text that the loader parses. */
public class ConfigText {

    public static String transform(String raw) {
        return raw == null ? "" : raw.trim();
    }
}
