/*
 * Ties a VideoView to lifecycle events: pause pauses it, resume either restarts or resumes it, and
 * destroy releases it, while create, start and stop do nothing.
 */
package app.player;

import app.ui6.LifecycleCallbacks;

import androidx.lifecycle.LifecycleOwner;

import xyz.doikki.videoplayer.player.VideoView;

public final class VideoViewLifecycleObserver implements LifecycleCallbacks {

    /**
     * May be null; each handler checks it and then does nothing.
     */
    public final VideoView videoView;

    public VideoViewLifecycleObserver(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onCreate() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResume() {
        VideoView videoView = this.videoView;
        // State 5 is the one VideoStateListener routes to onPlaybackCompleted. A completed video
        // takes this separate restart path on resume, and every other state goes through resume.
        if (videoView != null && videoView.getCurrentPlayState() == 5) {
            videoView.replay(true);
        } else if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public final void onPause() {
        VideoView videoView = this.videoView;
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public final void onStop() {
    }

    /**
     * The view is released only here; stop leaves it held, so a later resume can still reach it.
     */
    @Override
    public final void onDestroy(LifecycleOwner owner) {
        VideoView videoView = this.videoView;
        if (videoView != null) {
            videoView.release();
        }
    }
}
