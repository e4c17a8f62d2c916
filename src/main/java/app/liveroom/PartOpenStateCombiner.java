/*
 * Three-argument combining block that takes a Boolean chat flag, a LiveRoomInfo and a
 * continuation. It builds PartFeatures from the flag, the room's part-open info and the room type.
 * It logs the part-open config and returns the room info paired with those features. invokeSuspend
 * runs straight through without suspending.
 */
package app.liveroom;

import com.alnera.video.vibe.lib_commons.model.PartOpenInfo;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;
import com.alnera.video.vibe.live.liveroom.data.SwitchConfig;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import app.game.GameSupport;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import logging.Logger;
import app.model3.PartFeatures;
import app.socket.FieldFormatter2;
import app.text.StringDecoder;

public final class PartOpenStateCombiner extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Set by invoke on the fresh instance before invokeSuspend reads it, together with
     * liveRoomInfo.
     */
    public boolean chatEnabled;
    public LiveRoomInfo liveRoomInfo;
    public final LiveRoomViewModel viewModel;

    public PartOpenStateCombiner(LiveRoomViewModel viewModel, Continuation<? super PartOpenStateCombiner> completion) {
        super(3, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        boolean booleanValue = (Boolean) obj;
        LiveRoomInfo info = (LiveRoomInfo) obj2;
        Continuation completion = (Continuation) obj3;
        // Each call gets its own instance, so separate invocations never share the captured
        // arguments.
        PartOpenStateCombiner combiner = new PartOpenStateCombiner(this.viewModel, completion);
        combiner.chatEnabled = booleanValue;
        combiner.liveRoomInfo = info;
        return combiner.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        boolean chatEnabled = this.chatEnabled;
        LiveRoomInfo liveRoomInfo = this.liveRoomInfo;
        SwitchConfig config = liveRoomInfo.getSwitchConfig();
        // A null switch config hands null part-open info to the factory along with the flag and
        // room type.
        PartFeatures features = PartFeatures.Factory.create(chatEnabled, config != null ? config.getPartOpenInfo() : null, liveRoomInfo.getRoomType());
        SwitchConfig switchConfig = liveRoomInfo.getSwitchConfig();
        // Looked up again for the log line; null when the switch config or its part-open info is
        // null.
        final PartOpenInfo info = switchConfig != null ? switchConfig.getPartOpenInfo() : null;
        Logger logger = Logger.INSTANCE;
        String tag = StringDecoder.removeMarkers("Par(tOp)enS*tat+eHo,lde-r");
        StringBuilder builder = new StringBuilder();
        // The log message writes the chat flag, then version, control, show-real-live and chat
        // count; each info field logs as null when info is null.
        GameSupport.appendEncoded("par(tOp)enC*onf+igC,han-ge .isP/art0Ope1n ", builder, chatEnabled, ", v(ers)ion* ");
        FieldFormatter2.appendValue(builder, info != null ? info.getVersion() : null, ", c(trl) ");
        builder.append(info != null ? info.getLiveFuncCtrl() : null);
        builder.append(StringDecoder.removeMarkers(", e(nab)leL*ive+ "));
        FieldFormatter2.appendValue(builder, info != null ? Boolean.valueOf(info.getShowRealLive()) : null, ", c(hat)Cou*nt ");
        // Chat count is boxed so that a missing info can append null instead of a number.
        logger.d(tag, builder.append(info != null ? Integer.valueOf(info.getChatCount()) : null).toString());
        // The pair holds the room info first and the built features second.
        return new Pair<>(liveRoomInfo, features);
    }
}
