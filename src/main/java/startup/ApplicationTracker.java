package startup;

import android.app.Application;

import background.AttachDialogKt;
import com.alnera.lib.gartatia.lifecycle.supervisor.SupervisorServiceConnection;

/**
 * What a supervisor connection has attached to the application's process, released when the
 * supervisor connects again (DispatchTask2 kind 2), before the new connection attaches its own.
 */
public final class ApplicationTracker {

    public static final ApplicationTracker INSTANCE = new ApplicationTracker();

    private ApplicationTracker() {
    }

    /**
     * Drops the scene forwarders (SupervisorServiceConnection.SceneChangeListener) an earlier
     * connection added in this process, so a reconnect leaves one forwarder, not two. The scene
     * callbacks are process-wide, as the application is.
     */
    public void release(Application application) {
        for (AttachDialogKt.SceneCallback callback : AttachDialogKt.sceneCallbacks) {
            if (callback instanceof SupervisorServiceConnection.SceneChangeListener) {
                AttachDialogKt.sceneCallbacks.remove(callback);
            }
        }
    }
}
