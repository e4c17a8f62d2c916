package com.alnera.video.vibe.lib_commons.model;

/**
 * Holds the table name for per-device room configuration rows.
 */
public final class DeviceRoomConfigKt {
    public static final String TABLE_DEVICE_ROOM_CONFIG = "device_room_config";
}
