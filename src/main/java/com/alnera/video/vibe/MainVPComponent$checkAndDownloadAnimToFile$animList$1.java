/*
 * Gson TypeToken subclass that captures List<? extends DecorationConfig>, so Gson can rebuild
 * DecorationConfig elements instead of raw maps.
 */
package com.alnera.video.vibe;

import com.google.gson.reflect.TypeToken;
import com.alnera.video.vibe.lib_commons.model.DecorationConfig;

import java.util.List;

public final class MainVPComponent$checkAndDownloadAnimToFile$animList$1 extends TypeToken<List<? extends DecorationConfig>> {
}
