/*
 * A plain LifecycleOwnerBase whose constructor only chooses the dispatch mode.
 */
package app.lifecycle7;

public final class SwitchOwner extends LifecycleOwnerBase {
    public SwitchOwner(boolean mainThread) {
        super(mainThread);
    }
}
