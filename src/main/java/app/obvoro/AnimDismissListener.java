/*
 * Closes a dialog once an AnimEffectView animation reports completion. The before-show, shown and
 * error callbacks do nothing, so the dialog stays open if playback reports an error.
 */
package app.obvoro;

import app.ui6.LtrDialog;
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView;

public final class AnimDismissListener implements AnimEffectView.AnimListener {
    public final LtrDialog dialog;

    public AnimDismissListener(final LtrDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onComplete() {
        dialog.dismiss();
    }

    @Override
    public final void onBeforeShow() {
    }

    @Override
    public final void onShown() {
    }

    @Override
    public final void onError() {
    }
}
