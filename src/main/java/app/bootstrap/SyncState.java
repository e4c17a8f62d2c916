/*
 * Process-wide mutable statics; debugEnabled gates the client-id header in RequestParamsBuilder.
 */
package app.bootstrap;

public final class SyncState {
    public static long lastSyncTime = 0;
    public static boolean debugEnabled = false;
}
