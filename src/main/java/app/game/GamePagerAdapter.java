/*
 * Thin subclass of JsBridgeHandler that hands its activity and callback to the parent unchanged.
 */
package app.game;

import kotlin.jvm.functions.Function1;
import app.jsb.JsBridgeHandler;
import androidx.fragment.app.FragmentActivity;

public final class GamePagerAdapter extends JsBridgeHandler {
    public GamePagerAdapter(FragmentActivity activity, Function1 callback) {
        super(activity, callback);
    }
}
