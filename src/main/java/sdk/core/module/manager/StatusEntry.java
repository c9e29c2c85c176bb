package sdk.core.module.manager;

/** An entry the game engine asks about: the key of a stored setting. */
public class StatusEntry {

    String key;

    /** Takes the entry's key from the engine's id; false when the id names none. */
    public boolean parse(String id) {
        if (id == null || id.trim().isEmpty()) {
            return false;
        }
        key = id.trim();
        return true;
    }
}
