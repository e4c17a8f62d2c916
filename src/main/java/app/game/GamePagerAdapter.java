package app.game;

import app.functions.Callback;
import app.jsb.JsBridgeHandler;

public final class GamePagerAdapter extends JsBridgeHandler {
    /**
     * Adds nothing of its own; activity and callback go straight to the parent.
     */
    public GamePagerAdapter(androidx.fragment.app.EY_2 activity, Callback callback) {
        super(activity, callback);
    }
}
