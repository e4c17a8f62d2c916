/*
 * Callback that reports a mode change with three flags and a ratio.
 */
package com.alnera.video.vibe.ui2;

public interface ModeListener {
    void onModeChanged(int mode, boolean enabled, boolean locked, float ratio, boolean flag);
}
