package com.alnera.video.vibe.lib_commons.model;

/**
 * The data of the user/heartbeat reply (UserApi.sendHeartbeat). Its one caller,
 * OfflineStatusReporter, reads only the reply's success flag, never a field of this data, so it
 * declares none: Gson binds the reply's data object to it and skips the fields it carries.
 */
public final class HeartBeatInfo {
}
