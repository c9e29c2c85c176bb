package sdk.core.common.api.service.bridge;

/** Checks a value the game engine gives against what is stored. */
public interface ValueChecker {

    boolean contains(String key);

    boolean check(boolean contained, String key, String value);
}
