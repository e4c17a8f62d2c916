/*
 * Marker interface with no members, so implementing it requires nothing.
 */
package com.alnera.video.vibe.launcher;

public interface CallbackMarker {
    // 空标记接口
}
