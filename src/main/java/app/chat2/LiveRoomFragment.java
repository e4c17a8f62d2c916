/*
 * Shows an entry point to live sessions when the current user qualifies, and reacts to event-bus
 * messages on the main thread. bindViewContent decides canEnter from a global block flag, the
 * interviewee check and view-kind checks, then shows or hides the entry and wires
 * ClickDebounceListener to start a session. liveRoomEvent dispatches TaggedValue codes to actions
 * on the foreground activity from ActivityTracker: finishing a payment result screen, starting a
 * call, hiding the gift fragment, or launching payment. It also sends a follow request from this
 * component's own activity. onMainTabSelectedEvent hides or re-shows the entry on tab changes
 * using the canEnter and clickableView stored at bind time, so binding must come first.
 */
package app.chat2;

import app.common.CommonUtils;

import analytics.DeviceUtils;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.audio2.ActivityTracker;
import app.audio2.Logger;
import app.audio2.PageId;
import app.audio2.ViewTypeChecker;
import app.call.CallLauncherKt;
import app.call3.FollowType;
import app.config8.PageRecord;
import app.config8.PageSource;
import app.coroutine2.PayLauncher;
import app.device2.RoomActivity;
import app.events3.TabSelectState;
import app.game.ui.GameActivity;
import app.game.ui.PayResultActivity;
import app.lobby.BooleanConstants;
import app.lobby.MainTabsComponent;
import app.live.model.SceneEvent;
import app.model3.CallEventState;
import app.model3.TaggedValue;
import app.session2.GiftRepository;
import app.storage.AppUtils;
import app.strings.StringConstants;
import app.text.AppHelper;
import app.ui10.ViewUtilsKt;
import app.ui6.ViewLifecycleComponent;
import app.user.UserManager;
import app.viewmodel.NetworkMonitorViewModel;

import app.ui6.BaseActivity;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.PayExtraInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;
import com.alnera.video.vibe.live.intimate.PrivateRoomActivity;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

@app.eventbus.Subscribe
public final class LiveRoomFragment extends ViewLifecycleComponent {
    /**
     * The log tag joins a marker-stripped prefix with this class's simple name.
     */
    public static final String TAG = AppHelper.removeMarkers("dq-").concat(LiveRoomFragment.class.getSimpleName());

    /**
     * This is the tappable entry view. It is looked up only when canEnter holds, so it stays null
     * otherwise.
     */
    public View clickableView;
    /**
     * This is the result of the last bind. It decides whether a tab change may show the entry
     * again.
     */
    public boolean canEnter;

    @Override
    public final void onAttached() {
        FragmentActivity activity = this.activity;
        NetworkMonitorViewModel viewModel = new ViewModelProvider(activity).get(NetworkMonitorViewModel.class);
    }

    @Override
    public final void bindViewContent(final View view) {
        // This container shows whether live entry is allowed. Its visibility is set at the end of
        // binding on every path.
        final View showTime = view.findViewById(R.id.nxj);
        final boolean liveBlocked = BooleanConstants.liveBlocked;
        // canEnter defaults to false, so a set liveBlocked flag or a user who is not an
        // interviewee always leaves the entry hidden.
        boolean canEnter = false;
        if (!liveBlocked && CommonUtils.isInterviewee()) {
            // View kinds 6, 7, 8, 44 and 40 qualify directly. Otherwise the next branch decides.
            if (!ViewTypeChecker.matchesKind(6) && !ViewTypeChecker.matchesKind(7) && !ViewTypeChecker.matchesKind(8) && !ViewTypeChecker.matchesKind(44) && !ViewTypeChecker.matchesKind(40)) {
                // Only kind 0 can still qualify, and only when user info exists with named status
                // 1. For example, kind 0 with status 2 leaves canEnter false.
                if (ViewTypeChecker.matchesKind(0)) {
                    UserManager.INSTANCE.getClass();
                    final UserInfo info = UserManager.getUserInfo();
                    if (info != null && info.getNamedStatus() == 1) {
                        canEnter = true;
                    }
                }
            } else {
                canEnter = true;
            }
        }
        this.canEnter = canEnter;
        if (canEnter) {
            this.clickableView = view.findViewById(R.id.n4x);
            final Logger logger = Logger.INSTANCE;
            String message = AppHelper.removeMarkers("can(Liv)e=") + this.canEnter;
            Logger.info(TAG, message);
            final View clickableView = this.clickableView;
            if (clickableView != null) {
                // A new debounce listener is attached on each qualifying bind. It reads this
                // component's activity at tap time.
                clickableView.setOnClickListener(new ClickDebounceListener(clickableView, this));
            }
        }
        if (showTime != null) {
            // The container follows canEnter, so it is hidden whenever entry is not allowed.
            AppUtils.setVisible(showTime, this.canEnter);
        }
    }

    @Override
    public final void onDetached() {
    }

    /**
     * Handles TaggedValue messages on the main thread by code; codes not listed are ignored. Every
     * branch except 4110 acts on the foreground activity read at that moment and does nothing when
     * it is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void liveRoomEvent(final TaggedValue taggedValue) {
        final Object value = taggedValue.payload;
        switch (taggedValue.code) {
            case 4132: {
                // The payload is cast to Boolean, so only a Boolean true closes the payment result
                // screen.
                if (value != null && (Boolean) value) {
                    ActivityTracker.INSTANCE.getClass();
                    final Activity foregroundActivity = ActivityTracker.foregroundActivity;
                    if (foregroundActivity != null && foregroundActivity instanceof PayResultActivity) {
                        foregroundActivity.finish();
                    }
                }
                break;
            }
            case 4102: {
                if (value != null) {
                    // For 4102 the payload must be a CallEventState, since the cast throws
                    // otherwise.
                    final CallEventState callEventState = (CallEventState) value;
                    final Logger logger = Logger.INSTANCE;
                    String prefix = AppHelper.removeMarkers("sta(rtN)etC*all+ vi,sib-leA.cti/vit0y=");
                    ActivityTracker.INSTANCE.getClass();
                    String message = prefix + ActivityTracker.foregroundActivity + AppHelper.removeMarkers(" da(ta=") + callEventState;
                    Logger.info(TAG, message);
                    final Activity foregroundActivity = ActivityTracker.foregroundActivity;
                    if (foregroundActivity != null) {
                        // Calls start only over a RoomActivity or PrivateRoomActivity. Any other
                        // foreground screen just logs the failure along with that activity.
                        if (!(foregroundActivity instanceof RoomActivity) && !(foregroundActivity instanceof PrivateRoomActivity)) {
                            Logger.info(TAG, AppHelper.removeMarkers("sta(rtN)etC*all+ fa,il -act.=") + foregroundActivity);
                        } else {
                            final String previousSource = StringConstants.EMPTY;
                            // StringConstants.EMPTY is shared static state. It is overwritten with
                            // a marker-stripped label before the call, so later readers see the
                            // new value.
                            StringConstants.EMPTY = AppHelper.removeMarkers("Liv(eRo)om");
                            // The foreground activity is cast to BaseActivity. The call targets
                            // the event's targetUid with the video page record, live-room scene
                            // and live-call source, and carries its passThroughData, with -1 and 0
                            // for the numeric options.
                            CallLauncherKt.startCall((BaseActivity) foregroundActivity, callEventState.targetUid, PageRecord.VIDEO, EventScene.LiveRoomVideo, PageSource.LiveCall, null, -1L, AppHelper.removeMarkers(""), false, AppHelper.removeMarkers(""), callEventState.passThroughData, AppHelper.removeMarkers(""), 0, null, AppHelper.removeMarkers(""));
                        }
                    }
                }
                break;
            }
            case 4117: {
                ActivityTracker.INSTANCE.getClass();
                final Activity foregroundActivity = ActivityTracker.foregroundActivity;
                if (foregroundActivity != null) {
                    final GiftRepository instance = GiftRepository.INSTANCE;
                    // The foreground activity must be a FragmentActivity for this cast. The gift
                    // fragment found by its marker-stripped tag is then hidden.
                    final FragmentActivity fragmentActivity = (FragmentActivity) foregroundActivity;
                    final String fragmentTag = AppHelper.removeMarkers("gif(t_f)rag");
                    instance.getClass();
                    GiftRepository.hideFragmentView(fragmentActivity, fragmentTag);
                }
                break;
            }
            case 4116: {
                // A payload of any other type becomes null, and the event is dropped.
                final SceneEvent sceneEvent = value instanceof SceneEvent ? (SceneEvent) value : null;
                if (sceneEvent != null) {
                    ActivityTracker.INSTANCE.getClass();
                    final Activity foregroundActivity = ActivityTracker.foregroundActivity;
                    // Payment opens only over a RoomActivity or GameActivity, with a fresh
                    // PayExtraInfo and the event's scene and label.
                    if (foregroundActivity != null && (foregroundActivity instanceof RoomActivity || foregroundActivity instanceof GameActivity)) {
                        PayLauncher.launchPay(foregroundActivity, new PayExtraInfo(), sceneEvent.scene, sceneEvent.label);
                    }
                }
                break;
            }
            case 4110: {
                if (value != null) {
                    final FragmentActivity activity = this.activity;
                    // The 4110 payload is cast to String and sent as the request target with the
                    // live-room avatar follow type. It uses this component's activity, not the
                    // foreground one.
                    DeviceUtils.startRequest(activity, (String) value, FollowType.LiveRoomAvatar, null, null, null);
                }
                break;
            }
        }
    }

    /**
     * When the selected position is the Me tab and the user is an interviewee, the entry is
     * hidden. Otherwise the entry is shown only if canEnter was true at bind time. For example,
     * canEnter false on another tab leaves the entry as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMainTabSelectedEvent(final TabSelectState tabSelectState) {
        final boolean b = MainTabsComponent.showLiveTab;
        final int temp = MainTabsComponent.StoreAccess.tabIndexOf(PageId.Me);
        if (tabSelectState.position == temp && CommonUtils.isInterviewee()) {
            ViewUtilsKt.hide(this.clickableView);
        } else if (this.canEnter) {
            ViewUtilsKt.show(this.clickableView);
        }
    }

    /**
     * The view, lifecycle owner and flag go straight to ViewLifecycleComponent.
     */
    public LiveRoomFragment(View view, LifecycleOwner owner, boolean enabled) {
        super(view, owner, enabled);
    }
}
