/*
 * A LevelAction fixed at Level.NONE whose execute does nothing.
 */
package app.action;

import org.koin.core.logger.Level;

public final class IdleAction extends LevelAction {
    public IdleAction() {
        super(Level.NONE);
    }

    @Override
    public final void execute() {
    }
}
