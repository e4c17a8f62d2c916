/*
 * Single callback reporting progress as a percentage, with track and buffer details.
 */
package com.alnera.video.vibe.diagnostics5.background.services;

public interface ProgressListener {

    void onProgress(int progressPercentage, boolean isIndeterminate, float trackProgress, long bufferDuration);

}
