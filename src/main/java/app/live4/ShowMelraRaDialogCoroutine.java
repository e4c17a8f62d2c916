/*
 * A coroutine body that shows or creates the confirm dialog fragment for the panel's room. It
 * converts the info's total duration from seconds to whole minutes and reads the room mode and the
 * stream mode from the room view model. When the activity is alive, it shows an existing fragment
 * found under the dialog tag, or else adds a new IconConfirmDialogFragment with those values as
 * arguments. The transaction is committed with state loss allowed. K3.up is then called with 4143
 * and null whether or not a dialog was shown.
 */
package app.live4;

import android.os.Bundle;

import androidx.appcompat.widget.K3;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.live.base.BaseLiveRoomController;
import app.melrara.IconConfirmDialogFragment;
import app.storage.ActivityUtils;
import app.text.AppHelper;
import com.alnera.video.vibe.data.model.melrara.MelraRaInfo;
import com.alnera.video.vibe.data.model.melrara.MelraRaTimeInfo;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowMelraRaDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ToolboxPanel panel;
    public final String liveId;
    public final MelraRaInfo melraRaInfo;

    public ShowMelraRaDialogCoroutine(ToolboxPanel panel, String liveId, MelraRaInfo melraRaInfo, Continuation<? super ShowMelraRaDialogCoroutine> completion) {
        super(2, (Continuation) completion);
        this.panel = panel;
        this.liveId = liveId;
        this.melraRaInfo = melraRaInfo;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ShowMelraRaDialogCoroutine(panel, liveId, melraRaInfo, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowMelraRaDialogCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object step) {
        ResultKt.throwOnFailure(step);
        BaseLiveRoomController controller = panel;
        FragmentActivity activity = controller.activity;
        MelraRaInfo info = melraRaInfo;
        MelraRaTimeInfo timeInfo;
        long totalDurationSec;
        // A null info or a null time info gives a duration of 0, and the dialog then receives 0
        // minutes.
        if (info != null && (timeInfo = info.getTimeInfo()) != null) {
            totalDurationSec = timeInfo.getTotalDurationSec();
        } else {
            totalDurationSec = 0L;
        }
        // Integer division truncates: 150 seconds gives 2 minutes, and 59 seconds gives 0.
        int minute = (int) (totalDurationSec / 60);
        Number roomType = (Integer) controller.roomViewModel.getRoomMode().getValue();
        // A room mode with no value yet falls back to 0.
        int type = (roomType == null ? Integer.valueOf(0) : roomType).intValue();
        // String.valueOf turns whatever getRoomMode1 returns into text for the argument bundle.
        String streamMode = String.valueOf(controller.roomViewModel.getRoomMode1());
        // A destroyed or missing activity skips all fragment work, but the call after this block
        // still runs.
        if (!ActivityUtils.isDestroyed(activity) && activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment existing = fragmentManager.findFragmentByTag(AppHelper.removeMarkers("Sta(rtP)ick*MeD+ial,og"));
                // Reusing the tagged fragment stops repeated launches from stacking dialogs; the
                // existing fragment keeps its earlier arguments.
                if (existing != null) {
                    transaction.show(existing);
                } else {
                    Fragment fragment = new IconConfirmDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString(AppHelper.removeMarkers("key(_li)ve_*id"), liveId);
                    bundle.putInt(AppHelper.removeMarkers("min(ute"), minute);
                    bundle.putInt(AppHelper.removeMarkers("roo(m_t)ype"), type);
                    bundle.putString(AppHelper.removeMarkers("mod(e_t)ype"), streamMode);
                    fragment.setArguments(bundle);
                    // Container id 0 adds the fragment without placing it in a view container.
                    transaction.add(0, fragment, AppHelper.removeMarkers("Sta(rtP)ick*MeD+ial,og"));
                }
                // commitAllowingStateLoss lets the commit go through even after the activity has
                // saved its state; the change can then be lost if the activity is recreated.
                transaction.commitAllowingStateLoss();
            }
        }

        K3.up(4143, null);
        return Unit.INSTANCE;
    }
}
