/*
 * An abstract base for actions that hold a Koin logger Level, set once at construction. Subclasses
 * supply execute.
 */
package app.action;

import org.koin.core.logger.Level;

public abstract class LevelAction {
    public final Level level;

    public abstract void execute();

    public LevelAction(Level aBTestRequest) {
        this.level = aBTestRequest;
    }

    public final void log(String str) {
        this.level.compareTo(Level.DEBUG);
    }
}
