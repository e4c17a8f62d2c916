package app.storage2;

import com.alnera.video.vibe.lib_commons.model.DeviceRoomConfig;

import kotlinx.coroutines.flow.Flow;

import app.liveroom.RoomRefreshLoop;

/**
 * The first two methods take a continuation as their last argument. observeByRoomId returns a Flow
 * instead.
 */
public interface DeviceRoomDao {
    Object upsert(DeviceRoomConfig config, RoomRefreshLoop continuation);

    Object findByRoomId(String roomId, RoomConfigContinuation continuation);

    Flow<DeviceRoomConfig> observeByRoomId(String roomId);
}
