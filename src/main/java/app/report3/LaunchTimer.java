package app.report3;

import com.alnera.video.vibe.DatingApplication;

// Timing state updated by the activity lifecycle callbacks it registers on the application
public final class LaunchTimer {
    public long totalDuration;
    public long lastTimestamp;
    public boolean paused;
    public boolean ready;
    /**
     * Field initialisers run before the constructor body, so createdAt is set before the lifecycle
     * callbacks are registered.
     */
    public final long createdAt = System.currentTimeMillis();

    public LaunchTimer(DatingApplication application) {
        application.registerActivityLifecycleCallbacks(new StartupTimingCallbacks(this, application));
    }
}
