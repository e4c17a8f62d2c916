/*
 * Suspend lambda that decides whether the gift action is allowed, based on the current room info,
 * the melraRaEnabled flag and the live type, for the scene fixed in the FetchResult. invoke copies
 * its three arguments into fields of a fresh instance and runs invokeSuspend at once.
 * invokeSuspend never suspends and returns a Boolean.
 */
package app.gift.ui;

import app.live.model.LiveType;

import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function4;

public final class ScenePermissionCheck extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public LiveType liveType;
    public LiveRoomInfo roomInfo;
    public boolean melraRaEnabled;
    public final FetchResult viewModel;

    public ScenePermissionCheck(FetchResult fetchResult, Continuation<? super ScenePermissionCheck> continuation) {
        super(4, (Continuation) continuation);
        viewModel = fetchResult;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        ScenePermissionCheck scenePermissionCheck = new ScenePermissionCheck(viewModel, (Continuation)obj4);
        scenePermissionCheck.roomInfo = (LiveRoomInfo)obj;
        // The second argument is unboxed, so a null there throws NullPointerException.
        scenePermissionCheck.melraRaEnabled = ((Boolean)obj2).booleanValue();
        scenePermissionCheck.liveType = (LiveType)obj3;
        obj = scenePermissionCheck.invokeSuspend(Unit.INSTANCE);
        return obj;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        LiveRoomInfo liveRoomInfo = this.roomInfo;
        boolean melraRaEnabled = this.melraRaEnabled;
        LiveType liveType = this.liveType;
        FetchResult.LiveScene liveScene = viewModel.scene;

        // The check needs room info with the gift action enabled, plus either room type zero, or
        // video mode together with melraRaEnabled. For example, video mode with the flag false
        // gives FALSE.
        boolean isAllowed = liveRoomInfo != null
                && liveRoomInfo.getGiftActionEnabled()
                && (liveRoomInfo.isRoomTypeZero()
                || liveRoomInfo.isVideoMode() && melraRaEnabled);
        if (!isAllowed) {
            return Boolean.FALSE;
        }
        // Solo and PK scenes also accept a null live type, so an unknown mode does not block the
        // action, while VideoParty allows any type.
        switch (liveScene) {
            case LiveSolo:
                return liveType == null || liveType == LiveType.SOLO_LIVE;
            case LivePk:
                return liveType == null || liveType == LiveType.PK_LIVE;
            case VideoParty:
                return Boolean.TRUE;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
