/*
 * Forwards events to the ActionListeners registered through onEvent, in the order they were added.
 * Each timestamp given to dispatchBuffer goes to every listener's onAction, and stopAll calls
 * every listener's onComplete.
 */
package app.audio3;

import app.listen.ActionListener;
import app.listen.ChangeListener;
import app.time.Timestamp;

import java.util.ArrayList;

public final class EventDispatcher extends GameLobbyList
        implements
        ChangeListener {

    public final ArrayList listeners = new ArrayList();

    public EventDispatcher(String participant, String providerId, String count, int i) {
        super(participant, providerId, count, i);
    }

    @Override
    public final void onEvent(ActionListener l) {
        listeners.add(l);
    }

    @Override
    public final void dispatchBuffer(Timestamp ms) {
        for (int i = 0; i < listeners.size(); i++) {
            ((ActionListener) listeners.get(i)).onAction(ms);
        }
    }

    @Override
    public final void stopAll() {
        // The base stop runs first, so listeners hear onComplete only after it finishes.
        super.stopAll();
        for (int i = 0; i < listeners.size(); i++) {
            ((ActionListener) listeners.get(i)).onComplete();
        }
    }

}
