/*
 * Coroutine body that waits on SuspendHelper.awaitReady and then updates a PrivateRoomFragment2.
 * It sets both badge backgrounds and binds a name and avatar into the local slot and the remote
 * slot, using profiles held by the fragment's rtcManager. Which profile lands in which slot
 * depends on rtcManager.isSameUser(getUid()), on CommonUtils.isInterviewee and on whether the call
 * info carries a robot profile. holder keeps the fragment across the single suspension point.
 */
package app.privateroom2;

import app.coroutine.SuspendHelper;
import app.text.AppHelper;
import app.coroutine.intrinsics.CommonUtils;
import app.viewmodel.PrivateRoomCallViewModel;

import android.view.View;
import android.widget.TextView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.data.model.privat.PrivateRoomCallInfo;
import com.alnera.video.vibe.data.model.privat.PrivateRoomUserInfo;
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PrivateRoomAvatarSync extends SuspendLambda implements Function2<Object, Object, Object> {

    private Object scope;

    public PrivateRoomFragment2 holder;
    public int stage;
    public final PrivateRoomFragment2 owner;

    public PrivateRoomAvatarSync(PrivateRoomFragment2 fragment, Continuation continuation) {
        super(2, continuation);
        this.owner = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PrivateRoomAvatarSync sync = new PrivateRoomAvatarSync(this.owner, continuation);
        sync.scope = obj;
        return sync;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PrivateRoomAvatarSync) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.stage;
        PrivateRoomFragment2 holder;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            holder = this.holder;
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            // The fragment is saved in holder before suspending, so the stage-1 resume can read it
            // back.
            holder = this.holder = this.owner;
            this.stage = 1;
            // awaitReady is the only suspension point, and nothing is changed until it has
            // returned.
            if (SuspendHelper.awaitReady(this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        View view = holder.getLocalBadge();
        if (view == null) {
            view = null;
        }
        // The badges are set before any early return, so they change even when the profiles below
        // are missing.
        view.setBackgroundResource(R.mipmap.sa_);
        View view2 = holder.getRemoteBadge();
        if (view2 == null) {
            view2 = null;
        }
        int i2 = R.mipmap.sa4;
        view2.setBackgroundResource(i2);
        PrivateRoomCallViewModel rtcManager = holder.rtcManager;
        if (rtcManager == null) {
            rtcManager = null;
        }
        PrivateRoomCallInfo privateRoomCallInfo = rtcManager.getCallInfo();
        // robotInfo is null when there is no call info or the call info has no robot profile.
        PrivateRoomUserInfo robotInfo = privateRoomCallInfo != null ? privateRoomCallInfo.getRobotInfo() : null;
        PrivateRoomCallViewModel rtcManager2 = holder.rtcManager;
        if (rtcManager2 == null) {
            rtcManager2 = null;
        }
        PrivateRoomUserInfo privateRoomUserInfo = (PrivateRoomUserInfo) rtcManager2.getRoomIdLazy().getValue();
        // Binding stops when the getRoomIdLazy profile has no value yet, and neither slot is
        // bound.
        if (privateRoomUserInfo == null) {
            return Unit.INSTANCE;
        }
        PrivateRoomCallViewModel rtcManager3 = holder.rtcManager;
        if (rtcManager3 == null) {
            rtcManager3 = null;
        }
        PrivateRoomUserInfo privateRoomUserInfo2 = (PrivateRoomUserInfo) rtcManager3.getPeerIdLazy().getValue();
        // Binding also stops when the getPeerIdLazy profile is missing, so the slots are bound
        // together or not at all.
        if (privateRoomUserInfo2 == null) {
            return Unit.INSTANCE;
        }
        TextView textView = holder.getLocalNameText();
        if (textView == null) {
            textView = null;
        }
        AvatarImageView avatarImageView = holder.getLocalAvatar();
        if (avatarImageView == null) {
            avatarImageView = null;
        }
        PrivateRoomCallViewModel rtcManager4 = holder.rtcManager;
        if (rtcManager4 == null) {
            rtcManager4 = null;
        }
        // Outside interviewee mode the robot profile stands in when one is set
        PrivateRoomUserInfo localUserInfo;
        // Examples: same user, not interviewee, robot set gives the robot in the local slot. Same
        // user with no robot gives the peer profile. A different user gets the room profile,
        // whatever the robot state.
        if (rtcManager4.isSameUser(rtcManager4.getUid())) {
            localUserInfo = !CommonUtils.isInterviewee() && robotInfo != null ? robotInfo : privateRoomUserInfo2;
        } else {
            localUserInfo = privateRoomUserInfo;
        }
        holder.bindUserInfo(textView, avatarImageView, localUserInfo);
        TextView textView2 = holder.getRemoteNameText();
        if (textView2 == null) {
            textView2 = null;
        }
        AvatarImageView avatarImageView2 = holder.getRemoteAvatar();
        if (avatarImageView2 == null) {
            avatarImageView2 = null;
        }
        PrivateRoomCallViewModel rtcManager5 = holder.rtcManager;
        if (rtcManager5 == null) {
            rtcManager5 = null;
        }
        // The remote slot is the reverse choice, and robotInfo is reused to hold it. Same user
        // gives the room profile. Otherwise the robot stays when it is set and not in interviewee
        // mode, else the peer profile is used.
        if (rtcManager5.isSameUser(rtcManager5.getUid())) {
            robotInfo = privateRoomUserInfo;
        } else if (CommonUtils.isInterviewee() || robotInfo == null) {
            robotInfo = privateRoomUserInfo2;
        }
        holder.bindUserInfo(textView2, avatarImageView2, robotInfo);
        return Unit.INSTANCE;
    }
}
