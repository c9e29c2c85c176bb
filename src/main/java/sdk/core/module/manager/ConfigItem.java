package sdk.core.module.manager;

/** A config item handed in by the game engine as a task: its id, its content and the target it opens. */
public class ConfigItem {

    private final int id;
    private final String content;

    ConfigItem(int id, String content) {
        this.id = id;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    /** The item's content is the address it opens. */
    public String getTarget() {
        return content;
    }
}
