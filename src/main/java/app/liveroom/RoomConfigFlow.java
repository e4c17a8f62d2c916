/*
 * Flow of DeviceRoomConfig that wraps a source flow. Each collect puts a RoomConfigCollector
 * around the downstream collector, so null upstream values arrive as a default config for the
 * stored room id.
 */
package app.liveroom;

import com.alnera.video.vibe.lib_commons.model.DeviceRoomConfig;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class RoomConfigFlow implements Flow<DeviceRoomConfig> {
    public final Flow source;
    public final String roomId;

    public RoomConfigFlow(Flow source, String roomId) {
        this.source = source;
        this.roomId = roomId;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        RoomConfigCollector roomConfigCollector = new RoomConfigCollector(collector, this.roomId);
        Object objCollect = this.source.collect(roomConfigCollector, continuation);
        // Passes the suspended marker up so the caller suspends; any other result becomes Unit.
        return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
    }
}
