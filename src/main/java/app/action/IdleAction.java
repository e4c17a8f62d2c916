package app.action;

/**
 * Does nothing when executed; its level is fixed at NONE.
 */
public final class IdleAction extends LevelAction {
    public IdleAction() {
        super(ABTestRequest.NONE);
    }

    @Override
    public final void execute() {
    }
}
