/*
 * Routes a tap to one of four actions on the stored target, selected by actionId. Id 0 triggers a
 * back press on a TabbedPagerActivity, id 1 hides loading on a VideoFeedActivity, and id 2
 * dismisses an LtrDialog. Every other id asks a CallPayFragment to show its pay dialog.
 */
package app.ui11;

import app.game.ui.video.VideoFeedActivity;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.TabbedPagerActivity;

import app.relation.view.CallPayFragment;
import app.text.AppHelper;
import app.ui6.LtrDialog;

import android.view.View;

import com.alnera.video.vibe.internal.dialog.DialogSingleton;

public final class ActionListener implements View.OnClickListener {
    public final int actionId;

    /**
     * Cast in onClick to the type the id requires; a wrong pairing fails with ClassCastException
     * on the tap.
     */
    public final Object target;

    public ActionListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.actionId) {
            case 0:
                {
                    TabbedPagerActivity tabbedPagerActivity = (TabbedPagerActivity) target;
                    int classInit = TabbedPagerActivity.DEFAULT_TAB;
                    tabbedPagerActivity.onBackPressed();
                    return;
                }
            case 1:
                {
                    VideoFeedActivity videoFeedActivity = (VideoFeedActivity) target;
                    int classInit = VideoFeedActivity.$stable;
                    videoFeedActivity.hideLoading();
                    return;
                }
            case 2:
                {
                    LtrDialog ltrDialog = (LtrDialog) target;
                    DialogSingleton dialogSingleton = DialogSingleton.INSTANCE;
                    ltrDialog.dismiss();
                    return;
                }
            // Catches every id other than 0, 1 and 2, negatives included, so any such id needs a
            // CallPayFragment target.
            default:
                ((CallPayFragment) target).showPayDialog(AppHelper.decode("pay(_ti)ps"));
                return;
        }
    }
}
