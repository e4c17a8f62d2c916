/*
 * Handles each StringPair emitted on the private call's shared event stream, as collected by
 * EventCollectionJob. It logs the event name and turns it into one action on the owning
 * PrivateCallController and its PrivateRoomCallViewModel. One branch mounts a PrivateRoomFragment
 * and reports PRIVATE_ROOM_ACTION_ANSWER. Three branches report an end reason and end the call,
 * one cancels the pending timeoutTask, and one schedules ringingCheckTask. Hang-up depends on
 * order: a close-room event sets timeoutArmed, and only after that can a hang-up event for the
 * same user post EmptyMarker and start LiveCallActivity.
 */
package app.liveroom.ui;

import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.data.model.privat.PrivateRoomCallInfo;
import com.alnera.video.vibe.lib_commons.model.live.FinishFrom;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import app.model4.EmptyMarker;
import app.model4.StringPair;
import app.eventbus.EventBus;
import app.live.call.LiveCallActivity;
import logging.Logger;
import app.audience.PrivateRoomFragment;
import app.privateroom3.PrivateRoomAction;
import app.privateroom3.PrivateRoomEndReason;
import app.decoration.SpecieSettleScene;
import app.text.StringDecoder;
import config.TrackingDefaults;
import app.storage.ActivityUtils;
import app.storage.FragmentUtils;
import app.viewmodel.PrivateRoomCallViewModel;

public final class EventCollector<T> implements FlowCollector {
    public final PrivateCallController presenter;

    public EventCollector(PrivateCallController presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object emit(Object item, Continuation completion) {
        PrivateCallController presenter = this.presenter;
        // Every emitted item must be a StringPair, or this cast throws. The first element selects
        // the branch; the second is used only as the detail passed to endCall in the error branch.
        StringPair pair = (StringPair)item;
        String event = pair.first;
        Logger.info(PrivateCallController.TAG, StringDecoder.decode("eve(nt ") + event);
        // Dispatches private-call events by name.
        switch (event.hashCode()) {
            // Each case matches a precomputed String.hashCode and then confirms the name with
            // equals, because different strings can share a hash. A mismatch breaks out with no
            // action, as does any unlisted name.
            case -697976134: {
                if (!event.equals(StringDecoder.decode("eve(nt_)cal*lee+_an,swe-r"))) break;
                FragmentActivity activity = presenter.activity;
                if (activity == null) {
                    activity = null;
                }
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                int defaultFlag = PrivateRoomFragment.DEFAULT_FLAG;
                Fragment fragment = new PrivateRoomFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable(StringDecoder.decode("roo(m_d)ata"), presenter.roomParams);
                fragment.setArguments(bundle);
                // The fragment carries roomParams as its parcelable argument and goes into
                // container R.id.nk0. The answer is reported only after the fragment has been
                // added.
                FragmentUtils.addFragment(fragmentManager, R.id.nk0, fragment);
                PrivateRoomCallViewModel viewModel = presenter.callState;
                if (viewModel == null) {
                    viewModel = null;
                }
                viewModel.reportAction(PrivateRoomAction.PRIVATE_ROOM_ACTION_ANSWER);
                break;
            }
            case -219877733: {
                if (!event.equals(StringDecoder.decode("eve(nt_)cal*lee+_re,jec-t"))) break;
                String defaultFirst = TrackingDefaults.callId;
                TrackingDefaults.track(StringDecoder.decode("cal(lee)_re*jec+t"), null, null, null, null, null, null, 126);
                PrivateRoomCallViewModel viewModel2 = presenter.callState;
                (viewModel2 != null ? viewModel2 : null).reportAction(PrivateRoomAction.PRIVATE_ROOM_ACTION_REJECT, PrivateRoomEndReason.PRIVATE_ROOM_END_REASON_CLIENT_REJECT);
                // The rejection is tracked and reported with PRIVATE_ROOM_END_REASON_CLIENT_REJECT
                // before the call is ended, so the report is issued before teardown.
                presenter.endCallWithReason(StringDecoder.decode("cal(lee)_re*jec+t"));
                break;
            }
            case 433681092: {
                if (!event.equals(StringDecoder.decode("eve(nt_)beg*in"))) break;
                // Removing timeoutTask here stops the pending timeout from firing once this event
                // arrives. If the task was not posted, Handler.removeCallbacks does nothing.
                presenter.mainHandler.removeCallbacks(presenter.timeoutTask);
                break;
            }
            case 528806089: {
                if (!event.equals(StringDecoder.decode("eve(nt_)cal*ler+_ca,nce-l"))) break;
                String defaultFirst2 = TrackingDefaults.callId;
                TrackingDefaults.track(StringDecoder.decode("cal(ler)_ca*nce+l"), null, null, null, null, null, null, 126);
                PrivateRoomCallViewModel viewModel3 = presenter.callState;
                (viewModel3 != null ? viewModel3 : null).reportAction(PrivateRoomAction.PRIVATE_ROOM_ACTION_CANCEL, PrivateRoomEndReason.PRIVATE_ROOM_END_REASON_CLIENT_CANCEL);
                // This mirrors the reject branch but uses PRIVATE_ROOM_ACTION_CANCEL with the
                // client-cancel reason.
                presenter.endCallWithReason(StringDecoder.decode("cal(ler)_ca*nce+l"));
                break;
            }
            case 783138268: {
                if (!event.equals(StringDecoder.decode("eve(nt_)ago*ra_+err,or"))) break;
                PrivateRoomCallViewModel viewModel = presenter.callState;
                if (viewModel == null) {
                    viewModel = null;
                }
                viewModel.reportAction(PrivateRoomAction.PRIVATE_ROOM_ACTION_HANGUP, PrivateRoomEndReason.PRIVATE_ROOM_END_REASON_CLIENT_AGORA);
                // Unlike the other ending branches, this one calls endCall and passes the pair's
                // second element along with the reason.
                presenter.endCall(StringDecoder.decode("ago(ra_)err*or"), pair.second);
                break;
            }
            case 1077634275: {
                if (!event.equals(StringDecoder.decode("eve(nt_)han*g_u+p"))) break;
                PrivateRoomCallViewModel viewModel = presenter.callState;
                if (viewModel == null) {
                    viewModel = null;
                }
                // This branch acts only when isSameUser holds and timeoutArmed is true.
                // timeoutArmed is set only by the close-room branch below, so a hang-up that
                // arrives first does nothing.
                if (viewModel.isSameUser(viewModel.getUid()) && presenter.timeoutArmed) {
                    EventBus.post(new EmptyMarker());
                    int defaultCode = LiveCallActivity.DEFAULT_CODE;
                    FragmentActivity activity = presenter.activity;
                    if (activity == null) {
                        activity = null;
                    }
                    PrivateRoomCallViewModel callViewModel = presenter.callState;
                    // When getCallInfo() is null, a null room call id is passed to
                    // LiveCallActivity.Launcher.start.
                    PrivateRoomCallInfo callInfo = (callViewModel != null ? callViewModel : null).getCallInfo();
                    LiveCallActivity.Launcher.start(activity, SpecieSettleScene.SPECIE_SETTLE_SCENE_CALL_PRIVATE_ROOM, callInfo != null ? callInfo.getRoomCallId() : null, FinishFrom.PrivateFinish.toString());
                    presenter.endCallWithReason(StringDecoder.decode("han(g_u)p"));
                }
                break;
            }
            case 1157133703: {
                if (!event.equals(StringDecoder.decode("eve(nt_)clo*se_+roo,m"))) break;
                // timeoutArmed is set before reporting, so a later hang-up event for the same user
                // can proceed. For a different user the call ends right here instead.
                presenter.timeoutArmed = true;
                PrivateRoomCallViewModel viewModel4 = presenter.callState;
                (viewModel4 != null ? viewModel4 : null).reportAction(PrivateRoomAction.PRIVATE_ROOM_ACTION_HANGUP, PrivateRoomEndReason.PRIVATE_ROOM_END_REASON_CLIENT_HANGUP);
                PrivateRoomCallViewModel viewModel5 = presenter.callState;
                PrivateRoomCallViewModel viewModel = viewModel5 != null ? viewModel5 : null;
                if (!viewModel.isSameUser(viewModel.getUid())) {
                    presenter.endCallWithReason(StringDecoder.decode("han(g_u)p"));
                }
                break;
            }
            case 2101063983: {
                // Each such event posts another delayed ringingCheckTask. Posts made by earlier
                // events are not removed here.
                if (!event.equals(StringDecoder.decode("eve(nt_)che*ck_+roo,m_e-xis.t"))) break;
                Handler handler = ActivityUtils.mainHandler;
                FragmentActivity activity = presenter.activity;
                if (activity == null) {
                    activity = null;
                }
                // If the host activity is not gone, ringingCheckTask is scheduled 3000 ms later on
                // the controller's handler.
                if (!ActivityUtils.isGone(activity)) {
                    presenter.mainHandler.postDelayed(presenter.ringingCheckTask, 3000L);
                }
                break;
            }
            default:
                break;
        }
        // Returns Unit without suspending, so the flow goes straight on to the next emission.
        return Unit.INSTANCE;
    }
}
