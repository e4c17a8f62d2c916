package app.live.ui2;

import android.view.View;

import com.alnera.video.vibe.live.view.BlurFrameLayout;

/**
 * Setting this listener makes a view consume clicks without acting on them.
 */
public final class BlurFrameClickListener implements View.OnClickListener {

    // Swallows the click; it only reads a static field of BlurFrameLayout.
    @Override
    public final void onClick(View view) {
        int i = BlurFrameLayout.START_INDEX;
    }
}
