/*
 * Observes the updated UserInfo for ProfileEditActivity. It posts a UserInfoChangeEvent on the
 * EventBus, sets UserManager's complete-profile flag and dismisses the loading dialog. When
 * ViewTypeChecker allows the upgrade, it hides the header, shows a Compose note view and sets its
 * content. Otherwise it opens MainActivity and finishes the edit screen.
 */
package app.ui9;

import app.main.MainActivity;
import app.interests.ui.ProfileEditActivity;
import app.interests.ui.ProfileEditActivity.ProfileEditContentLambda;
import app.eventbus.EventBus;
import app.audio2.ViewTypeChecker;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import app.call2.UserInfoChangeEvent;
import app.text.AppHelper;
import app.user.UserManager;
import app.ui.util.ViewUtils;

import android.app.Dialog;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

public final class UserInfoObserver implements Observer {
    public final ProfileEditActivity activity;

    public UserInfoObserver(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        UserInfo info = (UserInfo) it;
        int i = ProfileEditActivity.$stable;
        // The event is posted before any UI change, so other screens hear of the new user info
        // whichever branch follows.
        EventBus.post(new UserInfoChangeEvent(info));
        UserManager.setNeedCompleteProfile(true);
        ProfileEditActivity activity = this.activity;
        ((Dialog) activity.getLoadingDialog()).dismiss();
        // In the upgrade branch the user stays on this screen and the header is swapped for the
        // Compose note. The note's content is set only if the lazily held view is not null.
        if (ViewTypeChecker.canUseUpgrade()) {
            ViewUtils.hide((ConstraintLayout) activity.headerView.getValue());
            ViewUtils.show((ComposeView) activity.noteView.getValue());
            ComposeView noteView = (ComposeView) activity.noteView.getValue();
            if (noteView != null) {
                ProfileEditContentLambda content = new ProfileEditContentLambda(activity);
                noteView.setContent((kotlin.jvm.functions.Function2) new ComposableLambdaImpl(1523299079, true, content));
            }
        } else {
            // The boolean extra is copied from the intent that launched this activity, and it
            // defaults to false when absent. The edit screen is finished right after MainActivity
            // starts.
            activity.startActivity(MainActivity.IntentFactory.newIntent(activity,
                    activity.getIntent().getBooleanExtra(AppHelper.removeMarkers("is_(new)_re*gis+ter,_us-er"), false)));
            activity.finish();
        }
    }
}
