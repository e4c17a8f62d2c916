/*
 * Bottom-anchored dialog fragment with two image buttons: one sends a match request through
 * MatchClickListener, and the other opens a record web page through RecordClickListener. Its
 * EventBus handler closes the fragment when a successful MatchResultCmd notification arrives. The
 * nested launcher looks the fragment up by a fixed tag, so a repeated call shows the existing
 * instance instead of adding another. Any content dialog still showing is dismissed in onDestroy.
 */
package app.live.pk;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alnera.video.vibe.R;

import app.analytics3.Analytics;
import app.eventbus.Subscribe;
import app.live.message.NotificationCmdEvent;
import app.pk.message.MatchResultCmd;
import app.text.StringDecoder;
import app.ui6.BaseDialogFragment;

import org.greenrobot.eventbus.ThreadMode;

@Subscribe
public final class PkRoomDialogFragment extends BaseDialogFragment {
    public static final int $stable = 0;

    @Override
    public final int getGravity() {
        // Combined with width -1 and height -2, the same values as ViewGroup.LayoutParams
        // MATCH_PARENT and WRAP_CONTENT, this gives a full-width panel at the bottom.
        return Gravity.BOTTOM;
    }

    @Override
    public final float getDimAmount() {
        return 0.0f;
    }

    @Override
    public final int getHeight() {
        return -2;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.rvp;
    }

    @Override
    public final int getWidth() {
        return -1;
    }

    @Override
    public final void onAfterViewCreated() {
        // Logs a show event through logAnchorPk each time the views are created.
        Analytics.EventTracker.logAnchorPk(StringDecoder.AppHelper.removeMarkers("sho(w"));
    }

    @Override
    public final void onBindViews() {
        ImageView imageView;
        ImageView imageView2;
        // Each button is wired only when the root view exists and the id is found; otherwise that
        // button is skipped without error.
        View view = getRootView();
        if (!(view == null || (imageView2 = (ImageView) view.findViewById(R.id.ofh)) == null)) {
            imageView2.setOnClickListener(new MatchClickListener(imageView2, this));
        }
        View view2 = getRootView();
        if (!(view2 == null || (imageView = (ImageView) view2.findViewById(R.id.of8)) == null)) {
            imageView.setOnClickListener(new RecordClickListener(imageView, this));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and dismisses the content dialog only if it is still showing;
        // the second getContentDialog call reads the value again instead of reusing the first.
        Dialog contentDialog = getContentDialog();
        if (contentDialog != null && contentDialog.isShowing()) {
            Dialog contentDialog2 = getContentDialog();
            if (contentDialog2 != null) {
                contentDialog2.dismiss();
            }
        }
    }

    /**
     * Delivered on the main thread. Only code 69636 is handled; a payload of any other type is
     * turned into null and ignored.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPKRoomEvent(NotificationCmdEvent notificationCmdEvent) {
        Object obj;
        if (notificationCmdEvent.code == 69636) {
            obj = notificationCmdEvent.payload;
            if (!(obj instanceof MatchResultCmd)) {
                obj = null;
            }
            MatchResultCmd matchResultCmd = (MatchResultCmd) obj;
            // Close the dialog once a successful match result arrives.
            if (matchResultCmd != null && matchResultCmd.isOk()) {
                dismiss();
            }
        }
    }

    /**
     * Does nothing when the activity is null, finishing or destroyed. If a fragment already exists
     * under the tag, it is shown; otherwise a new one is added with container id 0, which places
     * it in no container view.
     */
    public static final class PkRoomDialogLauncher {
        public static void show(FragmentActivity activity) {
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                Fragment fragment = supportFragmentManager.findFragmentByTag(StringDecoder.AppHelper.removeMarkers("PKR(oom)Ent*erD+ial,og"));
                if (fragment != null) {
                    transaction.show(fragment);
                } else {
                    transaction.add(0, new PkRoomDialogFragment(), StringDecoder.AppHelper.removeMarkers("PKR(oom)Ent*erD+ial,og"));
                }
                // commitAllowingStateLoss still commits after the activity has saved its state,
                // where commit would throw IllegalStateException, but the change can be lost if
                // that state is restored.
                transaction.commitAllowingStateLoss();
            }
        }
    }
}
