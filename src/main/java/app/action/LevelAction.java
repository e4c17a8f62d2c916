package app.action;

/**
 * Subclasses supply execute; the level is set once, at construction.
 */
public abstract class LevelAction {
    public final ABTestRequest level;

    public abstract void execute();

    public LevelAction(ABTestRequest aBTestRequest) {
        this.level = aBTestRequest;
    }

    public final void log(String str) {
        this.level.compareTo(ABTestRequest.DEBUG);
    }
}
