package app.game;

import app.functions.Callback;
import app.jsb.JsBridgeHandler;
import androidx.fragment.app.FragmentActivity;

public final class GamePagerAdapter extends JsBridgeHandler {
    /**
     * Adds nothing of its own; activity and callback go straight to the parent.
     */
    public GamePagerAdapter(FragmentActivity activity, Callback callback) {
        super(activity, callback);
    }
}
