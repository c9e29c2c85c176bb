package core.plugin.util.util.game;

/** The game's launch setup as the plugin framework learnt it: the activity the game runs in. */
public final class LaunchConfig {

    private static final LaunchConfig INSTANCE = new LaunchConfig();

    private String gameActivityName;

    private LaunchConfig() {}

    public static LaunchConfig get() {
        return INSTANCE;
    }

    public String getGameActivityName() {
        return gameActivityName;
    }

    public void setGameActivityName(String gameActivityName) {
        this.gameActivityName = gameActivityName;
    }
}
