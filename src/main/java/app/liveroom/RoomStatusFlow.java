/*
 * Turns each upstream Pair of LiveRoomInfo and PartFeatures into an inner Boolean flow and
 * forwards every value of it to the given collector. invoke creates a fresh instance per upstream
 * value, storing the collector and the pair, then starts it. invokeSuspend picks the inner flow
 * and hands it to emitAll, suspending while that flow runs. Only features reporting
 * isSupportPublic() observe stored room configuration; the rest get a single constant value.
 */
package app.liveroom;

import com.alnera.video.vibe.lib_commons.model.DeviceRoomConfig;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

import app.model3.PartFeatures;
import app.text.AppHelper;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

public final class RoomStatusFlow extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    /**
     * collector and state are set by invoke on the new instance before invokeSuspend runs, and
     * step 0 reads both. The instance that invoke is called on therefore only acts as a factory.
     */
    private Object collector;
    public int label;
    public Object state;

    public final LiveRoomViewModel owner;

    public RoomStatusFlow(LiveRoomViewModel viewModel, Continuation continuation) {
        super(3, continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invoke(Object value, Object value2, Object value3) {
        FlowCollector collector = (FlowCollector) value;
        Continuation continuation = (Continuation) value3;
        
        // A separate instance per call keeps the label, collector and pair of one upstream value
        // apart from those of another.
        RoomStatusFlow lambda = new RoomStatusFlow(this.owner, continuation);
        lambda.collector = collector;
        lambda.state = value2;
        
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspend = CoroutineSingletons.COROUTINE_SUSPENDED;
        
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                FlowCollector collector = (FlowCollector) this.collector;
                Pair pair = (Pair) this.state;
                LiveRoomInfo roomInfo = (LiveRoomInfo) pair.getFirst();
                PartFeatures partFeatures = (PartFeatures) pair.getSecond();
                
                Flow partOpenFlow;
                // This branch chooses a configuration-driven flow. The else branch yields a
                // constant.
                if (partFeatures.isSupportPublic()) {
                    String roomId = roomInfo.getRoomId();
                    if (roomId == null) {
                        // A missing room id is replaced with the value from
                        // AppHelper.removeMarkers, so observeByRoomId is not handed null.
                        roomId = AppHelper.removeMarkers("");
                    }
                    // The observed configuration is wrapped with the room id in RoomConfigFlow,
                    // then with the features in PartOpenFlow. PartOpenFlow is the flow whose
                    // values are emitted below.
                    Flow<DeviceRoomConfig> roomConfigFlow = owner.getRoomConfigDao().observeByRoomId(roomId);
                    RoomConfigFlow roomConfigWithId = new RoomConfigFlow(roomConfigFlow, roomId);
                    partOpenFlow = new PartOpenFlow(roomConfigWithId, partFeatures);
                } else {
                    // isSupportPublic() was false to reach this branch, so the flow holds exactly
                    // one false. For such features the collector receives a single false, and then
                    // emitAll completes.
                    partOpenFlow = FlowKt.flowOf(Boolean.valueOf(partFeatures.isSupportPublic()));
                }
                
                // The label must be 1 before emitAll, so that resumption goes to step 1, which
                // only rethrows a failure and returns Unit.
                this.label = 1;
                if (FlowKt.emitAll(collector, partOpenFlow, this) == suspend) {
                    return suspend;
                }
                break;
                
            case 1:
                ResultKt.throwOnFailure(result);
                break;
                
            default:
                throw new IllegalStateException(AppHelper.removeMarkers(
                        "cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
