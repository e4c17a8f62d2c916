/*
 * Handles taps on swipe-wall cards for the host fragment, branching on the clicked view's id. One
 * id shows the profile layer on a first visit. Otherwise it reports an event and, unless the
 * cached user is marked deleted, starts a request with the card's cover URLs. The other id reports
 * an event. For users whom isInterviewee rejects, the card's greeting status then picks the
 * action: a greeting dialog with a background request, a chat room, the pay flow, or a
 * repurchase-dependent choice. Other users get the chat room directly. Long clicks are never
 * consumed.
 */
package app.valdazo;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleKt;

import app.chat.ChatGroupType;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.dialog.GreetingDialog;
import com.alnera.video.vibe.lib_commons.model.RecoCover;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserProperties;
import com.netease.nim.uikit.common.adapter.OnItemClickListener;

import app.coroutine.intrinsics.CommonUtils;
import analytics.DeviceUtils;
import app.analytics2.EventRecord;
import app.eventkeys.RecordTime;
import app.call3.FollowType;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

import app.report.EventReporter;
import app.room3.RoomLauncher;
import app.settings.store.AppSettings;
import app.audio2.Logger;
import app.audio2.ToastUtils;
import app.ui.util.ViewUtils;
import app.user.UserManager;
import app.user.UserRepository;
import app.text.StringDecoder;

/**
 * {@link OnItemClickListener} for Match Wall.
 */
public final class ValdaZoItemClickListener implements OnItemClickListener {

    /**
     * Host fragment that supplies the context, activity, lifecycle scope, page source and profile
     * layer used by every branch.
     */
    public final SwipeWallFragment fragment;

    public ValdaZoItemClickListener(SwipeWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v, int position, Object o) {
        UserInfo data = (UserInfo) o;
        // Without a view there is no id to branch on, so the tap is ignored. A null data object is
        // tolerated further down, where each branch checks it.
        if (v == null) return;
        SwipeWallFragment swipeWallFragment = this.fragment;
        // Views with any other id fall through with no action.
        switch (v.getId()) {
            case R.id.nca:
                // While the first-enter flag is set, a tap only shows the profile layer, and no
                // event is reported. FirstEnterClickListener later hides that layer.
                if (AppSettings.isFirstEnterMatch()) {
                    ViewUtils.show(swipeWallFragment.getFlProfile());
                } else if (data != null) {
                    int index = SwipeWallFragment.INITIAL_INDEX;
                    // The event carries the card's uid and wall picture URL. It is reported before
                    // the context check, so it is sent even when the fragment is detached.
                    EventRecord record = new EventRecord(StringDecoder.decode("mat(ch_)wal*l"));
                    record.put(StringDecoder.decode("tar(get)_ui*d"), data.getUid());
                    record.put(RecordTime.recordTime("5", record, StringDecoder.decode("typ(e"), "pic(_ur)l"),
                            data.getImageWallPicUrl());
                    EventReporter.INSTANCE.report(record, false, 3);
                    Context context = swipeWallFragment.getContext();
                    if (context != null) {
                        // Check if the user has been deleted
                        UserRepository repository = UserRepository.INSTANCE;
                        String uid = data.getUid();
                        UserProperties properties = UserRepository.getCachedUser(uid != null ? uid : StringDecoder.decode(""));
                        // Only a cached entry explicitly marked deleted blocks the request. A
                        // cache miss proceeds to startRequest.
                        if (properties != null && properties.isDeleted()) {
                            ToastUtils.showLongToast(context.getString(R.string.iua));
                        } else {
                            String uid1 = data.getUid();
                            RecoCover recoCover = data.getRecoCover();
                            // The two cover URLs are each null when the card has no RecoCover, so
                            // the request still starts without covers.
                            String coverUrl = recoCover != null ? recoCover.getUrl() : null;
                            RecoCover lowCover = data.getRecoCover();
                            DeviceUtils.startRequest(context, uid1, FollowType.ValdaZo,
                                    coverUrl,
                                    lowCover != null ? lowCover.getUrlLow() : null,
                                    null);
                        }
                    }
                }
                break;
            case R.id.o1b:
                if (data != null) {
                    int index = SwipeWallFragment.INITIAL_INDEX;
                    EventRecord record = new EventRecord(StringDecoder.decode("mat(ch_)wal*l"));
                    record.put(StringDecoder.decode("tar(get)_ui*d"), data.getUid());
                    // This event carries the greeting status as a string, so the logged value
                    // matches the status the switch below acts on.
                    record.put(RecordTime.recordTime("3", record, StringDecoder.decode("typ(e"), "gre(eti)ng_*sta+tus"),
                            String.valueOf(data.getGreetingStatus()));
                    EventReporter.INSTANCE.report(record, false, 3);
                    // When isInterviewee is true, the greeting status is ignored, and the chat
                    // room opens through the activity instead.
                    if (!CommonUtils.isInterviewee()) {
                        Logger.info(StringDecoder.decode("Mat(chF)rag*men+t"), StringDecoder.decode("cli(ck )cha*tIc+, s,tat-us:") + data.getGreetingStatus());
                        switch (data.getGreetingStatus()) {
                            case 0: {
                                // The request runs in the fragment's lifecycle scope, so it is
                                // cancelled with that lifecycle. The greeting dialog is shown at
                                // once, without waiting for the request.
                                CoroutineScope scope = LifecycleKt.getCoroutineScope(swipeWallFragment.getLifecycle());
                                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                        new AlarmNotifyRequest(data, swipeWallFragment, data, null));
                                FragmentActivity activity = swipeWallFragment.getActivity();
                                if (activity != null) {
                                    GreetingDialog instance = GreetingDialog.INSTANCE;
                                    String uid = data.getUid();
                                    instance.getClass();
                                    GreetingDialog.show(activity, uid);
                                }
                                // Returning here has the same effect as break, because nothing
                                // follows the outer switch.
                                return;
                            }
                            case 1: {
                                // Open the chat
                                String uid = data.getUid();
                                // A null or empty uid opens no room, so the tap has no visible
                                // effect.
                                if (uid != null && uid.length() != 0) {
                                    Context context = swipeWallFragment.getContext();
                                    if (context != null) {
                                        RoomLauncher.launch(context, uid, ChatGroupType.ValdaZo, swipeWallFragment.getPageSource(), null, null, 48);
                                    }
                                }
                                break;
                            }
                            case 2:
                                // Status 2 hands off to SendGreetingCoroutine, which opens the pay
                                // flow only if the fragment still has a context. uid is passed
                                // even when null.
                                String uid2 = data.getUid();
                                CoroutineScope scope2 = LifecycleKt.getCoroutineScope(swipeWallFragment.getLifecycle());
                                BuildersKt.launch(scope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                        new SendGreetingCoroutine(swipeWallFragment, uid2, null));
                                break;
                            default:
                                UserInfo currentUserInfo;
                                // Repurchase is checked first through UserManager's flag, then
                                // through the current user's profile. The second check is skipped
                                // when no current user is known.
                                if (UserManager.getRepurchase() || ((currentUserInfo = UserManager.currentUserInfo()) != null && currentUserInfo.isRepurchase())) {
                                    // Repurchased users can message directly
                                    String uid3 = data.getUid();
                                    if (uid3 != null && uid3.length() != 0) {
                                        Context context = swipeWallFragment.getContext();
                                        if (context != null) {
                                            RoomLauncher.launch(context, uid3, ChatGroupType.ValdaZo, swipeWallFragment.getPageSource(), null, null, 48);
                                        }
                                    }
                                } else {
                                    // Users who have not repurchased get the same
                                    // request-plus-dialog flow as status 0.
                                    CoroutineScope scope = LifecycleKt.getCoroutineScope(swipeWallFragment.getLifecycle());
                                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                            new AlarmNotifyRequest(data, swipeWallFragment, data, null));
                                    FragmentActivity activity = swipeWallFragment.getActivity();
                                    if (activity != null) {
                                        GreetingDialog instance = GreetingDialog.INSTANCE;
                                        String uid = data.getUid();
                                        instance.getClass();
                                        GreetingDialog.show(activity, uid);
                                    }
                                }
                        }
                    } else {
                        FragmentActivity activity = swipeWallFragment.getActivity();
                        if (activity != null) {
                            // This branch uses the activity as context and passes the card's uid
                            // as given.
                            RoomLauncher.launch(activity, data.getUid(), ChatGroupType.ValdaZo, swipeWallFragment.getPageSource(), null, null, 48);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final boolean onLongClick(View v, int position, Object o) {
        UserInfo data = (UserInfo) o;
        // Returning false leaves the long click unconsumed, so it is free for other handlers.
        return false;
    }

}
