/*
 * Sends a tap to one of five actions chosen by actionId. Ids 0 and 1 finish an AboutFragment or a
 * UserGiftWallActivity. Id 2 dismisses an LtrDialog and id 3 any Dialog. Every other id reads an
 * item id and a required level from an ObvoRoDetailDialog's params. It then starts a sync
 * coroutine on that dialog's LiveBagViewModel, but only when no earlier job is still running.
 */
package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AboutFragment;

import android.app.Dialog;
import android.view.View;

import com.alnera.video.vibe.internal.activity.user.UserGiftWallActivity;
import com.alnera.video.vibe.live.dialog.ObvoRoDetailDialogParams;
import com.alnera.video.vibe.internal.dialog.DialogSingleton;
import com.alnera.video.vibe.internal.dialog.DialogCallbacks;

import app.ui6.LtrDialog;
import app.obvoro.ObvoRoDetailDialog;
import app.viewmodel.LiveBagViewModel;
import app.viewmodel.BackgroundSyncTask;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class NavigationClickListener implements View.OnClickListener {
    public final int actionId;

    /**
     * Typed as OnCreateContextMenuListener, which all the cast targets must implement; each case
     * still casts to its own concrete type.
     */
    public final View.OnCreateContextMenuListener target;

    public NavigationClickListener(View.OnCreateContextMenuListener target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        View.OnCreateContextMenuListener target = this.target;
        switch (this.actionId) {
            case 0:
                {
                    AboutFragment aboutFragment = (AboutFragment) target;
                    int classInit = AboutFragment.$stable;
                    aboutFragment.finish();
                    return;
                }
            case 1:
                {
                    UserGiftWallActivity userGiftWallActivity = (UserGiftWallActivity) target;
                    int classInit = UserGiftWallActivity.$stable;
                    userGiftWallActivity.finish();
                    return;
                }
            case 2:
                {
                    LtrDialog ltrDialog = (LtrDialog) target;
                    DialogSingleton dialogSingleton = DialogSingleton.INSTANCE;
                    ltrDialog.dismiss();
                    return;
                }
            case 3:
                {
                    // Any Dialog subtype works here, whereas id 2 requires an LtrDialog.
                    Dialog dialog = (Dialog) target;
                    DialogCallbacks dialogCallbacks = DialogCallbacks.INSTANCE;
                    dialog.dismiss();
                    return;
                }
            default:
                {
                    // Reached by every id other than 0 to 3, so those ids need an
                    // ObvoRoDetailDialog target.
                    ObvoRoDetailDialog obvoRoDetailDialog = (ObvoRoDetailDialog) target;
                    int classInit = ObvoRoDetailDialog.$stable;
                    LiveBagViewModel liveBagViewModel = (LiveBagViewModel) obvoRoDetailDialog.getViewModel();
                    ObvoRoDetailDialogParams params = obvoRoDetailDialog.getParams();
                    // The params are read twice, with a null check each time; with null params
                    // both values stay null.
                    String itemId = params != null ? params.getItemId() : null;
                    ObvoRoDetailDialogParams params2 = obvoRoDetailDialog.getParams();
                    Integer requireLevel = params2 != null ? params2.getRequireLevel() : null;
                    // The coroutine is started only when both the item id and the level are
                    // present; otherwise the tap does nothing.
                    if (itemId != null && requireLevel != null) {
                        requireLevel.intValue();
                        Job job = liveBagViewModel.observeJob;
                        // A job that is still running blocks a new one, so repeated taps do not
                        // start overlapping syncs. Once it completes, the next tap starts a fresh
                        // one.
                        if (job == null || job.isCompleted()) {
                            // The job runs in the view model's scope with the default start, so it
                            // begins at once and is cancelled when the view model is cleared. It
                            // is stored for the check above.
                            liveBagViewModel.observeJob = BuildersKt.launch(ViewModelKt.getViewModelScope(liveBagViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                    new BackgroundSyncTask(itemId, requireLevel, liveBagViewModel, null));
                        }
                    }
                    return;
                }
        }
    }
}
