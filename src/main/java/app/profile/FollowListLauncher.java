/*
 * A coroutine body for a follow list row that opens a chat room with the row's user. It then logs
 * a click event for the following and follower lists. The chat group type depends on the
 * fragment's fromMain flag and followType, and the same followType also picks the event name.
 * Nothing in it suspends, so the whole body runs in a single invokeSuspend call.
 */
package app.profile;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.lib_commons.model.FollowInfo;

import app.analytics2.EventRecord;
import app.tracking.EventTracker;
import app.call3.FollowType;
import app.chat.ChatGroupType;
import app.room3.RoomLauncher;
import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FollowListLauncher extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final FollowListFragment fragment;
    /**
     * The activity captured when the coroutine was built; it is used as the launch context.
     */
    public final FragmentActivity requireActivity;
    public final FollowInfo item;

    public FollowListLauncher(FollowListFragment followListFragment, FragmentActivity fragmentActivity, FollowInfo followInfo, Continuation<? super FollowListLauncher> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = followListFragment;
        this.requireActivity = fragmentActivity;
        this.item = followInfo;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new FollowListLauncher(this.fragment, this.requireActivity, this.item, (Continuation<? super FollowListLauncher>) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((FollowListLauncher) (Object) create(coroutineScope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str;
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        // Outside the main screen the type stays FollowList. From main, Following maps to I_LIKE,
        // Follower to LIKE_ME and Friend to FRIEND, and any other followType keeps FollowList.
        ChatGroupType chatGroupType = ChatGroupType.FollowList;
        if (this.fragment.fromMain) {
            FollowType followType = this.fragment.followType;
            switch (followType) {
                case Following:
                    chatGroupType = ChatGroupType.I_LIKE;
                    break;
                case Follower:
                    chatGroupType = ChatGroupType.LIKE_ME;
                    break;
                case Friend:
                    chatGroupType = ChatGroupType.FRIEND;
                    break;
                default:
                    break;
            }
        }
        // Navigation runs before tracking and happens for every followType, including the ones
        // that log nothing.
        RoomLauncher.launch(this.requireActivity, this.item.getUid(), chatGroupType, this.fragment.resolveFollowType(), null, null, 48);
        FollowType followType2 = this.fragment.followType;
        switch (followType2) {
            case Following:
                str = AppHelper.removeMarkers("lik(e_c)hat*_cl+ick");
                break;
            case Follower:
                str = AppHelper.removeMarkers("lik(e_m)e_c*hat+_cl,ick");
                break;
            // Friend and all other types leave str null, so no event is recorded for them.
            default:
                str = null;
                break;
        }
        if (str != null) {
            String uid = this.item.getUid();
            EventRecord record = new EventRecord(str);
            // The row's uid is attached to the event as a parameter.
            record.putParam(AppHelper.removeMarkers("tar(get)_ui*d"), uid);
            EventTracker.INSTANCE.track(record, false, 3);
        }
        return Unit.INSTANCE;
    }
}
