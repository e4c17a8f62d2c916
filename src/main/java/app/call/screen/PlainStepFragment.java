/*
 * Call panel step that only supplies a layout; all other behavior is inherited.
 */
package app.call.screen;

import com.alnera.video.vibe.R;

public final class PlainStepFragment extends CallPanel {
    @Override
    public final int getLayoutId() {
        return R.layout.d07;
    }
}
