/*
 * Live-room controller that opens an ObvoRoDialog when a WrappedEvent with code 81938 arrives, and
 * dismisses it on cleanup, on room-info updates and on a TaggedValue with code 4109. The dialog is
 * looked up by fragment tag in the host's FragmentManager. A new one is created and shown, with
 * the room number as its argument, only when no ObvoRoDialog sits under that tag, so repeated
 * events reuse the one already showing. It is held only through the weak dialogRef field. Both the
 * open event and code 4181 report an action through trackEvent.
 */
package app.liveroom.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.alnera.video.vibe.lib_commons.model.UserProperties;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

import java.lang.ref.WeakReference;

import kotlin.Pair;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.analytics3.EventTracker;
import androidx.core.os.BundleKt;
import app.coroutine.intrinsics.CommonUtils;
import app.live.base.BaseLiveRoomController;
import app.event.LiveEventPoster;
import app.model3.TaggedValue;
import app.obvoro.ObvoRoDialog;
import app.text.StringDecoder;
import app.chatroom3.RoomSwitches;
import app.user.UserManager;
import app.live.model.WrappedEvent;
import app.viewmodel.LiveRoomViewModel;

@app.eventbus.Subscribe
public final class BackgroundDialogController extends BaseLiveRoomController {
    /**
     * Weak, so this field does not keep the dialog fragment reachable. It is null until the first
     * open, and get() may return null later; every dismiss path checks for both cases before
     * calling dismiss.
     */
    public WeakReference<ObvoRoDialog> dialogRef;

    @Override
    public void initViews(View view) {
    }

    @Override
    public void onCleanup() {
        WeakReference ref = dialogRef;
        // The same dismiss-if-present step appears here, in onRoomInfoUpdated and in the 4109
        // branch, so a collected or never-opened dialog is silently skipped.
        ObvoRoDialog dialog = ref != null ? (ObvoRoDialog)ref.get() : null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onRoomInfoUpdated(LiveRoomInfo info) {
        WeakReference ref = dialogRef;
        ObvoRoDialog dialog = ref != null ? (ObvoRoDialog)ref.get() : null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLiveRoomEvent(TaggedValue event) {
        ObvoRoDialog dialog;
        int code = event.code;
        // Only two codes matter: 4109 dismisses the current dialog and 4181 logs an action. Every
        // other TaggedValue code is ignored.
        if (code != 4109) {
            if (code == 4181) {
                trackEvent(StringDecoder.decode("sho(w"));
            }
        } else {
            dialog = null;
            WeakReference ref = dialogRef;
            if (ref != null) {
                dialog = (ObvoRoDialog)ref.get();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLiveUtilBtnEvent(WrappedEvent event) {
        if (event.code == 81938) {
            trackEvent(StringDecoder.decode("cli(ck"));
            RoomSwitches.openBackground.markSeen();
            int dialogFlag = ObvoRoDialog.ZERO;
            FragmentActivity activity = host;
            if (activity == null) {
                activity = null;
            }
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            LiveRoomViewModel viewModel = roomViewModel;
            String roomId = (viewModel != null ? viewModel : null).getRoomNo();
            // The lookup tag and the show tag below must stay identical. Otherwise each event
            // would fail to find the existing fragment and stack another dialog.
            Fragment fragment = fragmentManager.findFragmentByTag(StringDecoder.decode("Roo(mBa)ckg*rou+ndD,ial-og"));
            Object dialog = null;
            if (fragment instanceof ObvoRoDialog) {
                dialog = fragment;
            }
            // A dialog is created only when the tag lookup found nothing of type ObvoRoDialog. The
            // room number read above becomes its single bundle argument.
            if (dialog == null) {
                dialog = new ObvoRoDialog();
                ((ObvoRoDialog)dialog).setArguments(BundleKt.bundleOf(new Pair[]{new Pair<>(StringDecoder.decode("liv(e_i)d"), roomId)}));
                ((ObvoRoDialog)dialog).show(fragmentManager, StringDecoder.decode("Roo(mBa)ckg*rou+ndD,ial-og"));
            }
            ((ObvoRoDialog)dialog).setOnDismissListener(new ClearSessionAction(this));
            // This is refreshed on every open, including when an existing dialog was reused, so
            // the dismiss paths always target the instance last shown. The dismiss listener above
            // is likewise set again each time.
            dialogRef = new WeakReference<>((ObvoRoDialog)dialog);
            // Code 4143 is the same code on which LiveOverlayController.onLiveRoomEvent hides its
            // overlay.
            LiveEventPoster.post(4143, null);
        }
    }

    public BackgroundDialogController(View view, LifecycleOwner lifecycleOwner, boolean isPrivate) {
        super(view, lifecycleOwner, isPrivate);
    }

    /**
     * Logs one action with a role string chosen by CommonUtils.isInterviewee. The user's
     * getLevelV2() is sent as decimal text, so level 3 becomes "3". When UserManager has no
     * current user info, a decoded placeholder is sent instead.
     */
    public static void trackEvent(String action) {
        String role = StringDecoder.decode(CommonUtils.isInterviewee() ? "anc(hor" : "use(r");
        UserProperties info = UserManager.currentUserInfo();
        String vipLevel;
        if (info == null || (vipLevel = Integer.valueOf(info.getLevelV2()).toString()) == null) {
            vipLevel = StringDecoder.decode("");
        }
        EventTracker.logObvoRo(action, role, StringDecoder.decode(""), vipLevel, StringDecoder.decode(""));
    }
}
