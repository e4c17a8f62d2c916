// Stand-in for the casual-game SDK's immersive-mode keeper (ImmersiveModeListener): hides the system bars again when they come back.
// Written from its caller in this tree (app.game2.GameLoader).
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Keeps the game's activity immersive: when the system bars come back (a swipe, a dialog), it
 * hides them again. GameLoader sets it on the game WebView.
 */
public final class ImmersiveModeListener implements View.OnSystemUiVisibilityChangeListener {

    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private final Activity activity;

    public ImmersiveModeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 && !activity.isFinishing()) {
            activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
        }
    }
}
