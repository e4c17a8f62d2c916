/*
 * Storage contract for DeviceRoomConfig, implemented by DeviceRoomDaoImpl. upsert and findByRoomId
 * finish through a Continuation, while observeByRoomId returns a Flow.
 */
package app.storage2;

import com.alnera.video.vibe.lib_commons.model.DeviceRoomConfig;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface DeviceRoomDao {
    Object upsert(DeviceRoomConfig config, Continuation<? super Unit> continuation);

    Object findByRoomId(String roomId, Continuation<? super DeviceRoomConfig> continuation);

    Flow<DeviceRoomConfig> observeByRoomId(String roomId);
}
