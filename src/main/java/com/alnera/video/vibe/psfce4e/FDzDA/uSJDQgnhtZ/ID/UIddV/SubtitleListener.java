/*
 * Callback contract for showing a timed subtitle line and for clearing it.
 */
package com.alnera.video.vibe.psfce4e.FDzDA.uSJDQgnhtZ.ID.UIddV;

public interface SubtitleListener {

    void onSubtitleUpdate(float timestampSec, String dialogue);

    void onSubtitleCleared();
}
