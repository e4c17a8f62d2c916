/*
 * Owns one PlayerController together with its listener and view, and drives them through setup,
 * playback and teardown. The constructor looks up a controller by the canonical name of
 * PlayerController in the map stored at SharedRegistry's null key, and otherwise takes the first
 * ServiceLoader provider; if neither yields one, init falls back to a new VideoPlayerController.
 * Calls run as init, then startPlay, then release; after release the player is null, so startPlay
 * does nothing until init runs again.
 */
package app.player;

import app.audio2.Logger;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import app.text.AppHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

import app.call3.SharedRegistry;
import app.core2.CoreApplication;
import app.debug.DebugLog;
import app.player2.PlayerController;
import app.player2.PlayerListener;
import app.player2.VideoPlayerController;

public final class PlayerManager {
    /**
     * Captured once when the manager is built; init returns at once while it is null.
     */
    public final Application application = CoreApplication.appInstance;

    public PlayerController player;

    public PlayerListener playerListener;

    public StyledPlayerView playerView;

    /**
     * Any lookup failure is printed and leaves player null, which init later fills.
     */
    public PlayerManager() {
        HashMap registry = SharedRegistry.registry;
        Object obj = null;
        try {
            String canonicalName = PlayerController.class.getCanonicalName();
            // HashMap allows a null key; if the value there is not a Map the cast throws and the
            // catch leaves player null.
            Map services = (Map) SharedRegistry.registry.get(null);
            if (services == null || services.get(canonicalName) == null) {
                Context context = CoreApplication.appInstance;
                Iterator<PlayerController> it = ServiceLoader.load(PlayerController.class, context.getClassLoader()).iterator();
                if (it.hasNext()) {
                    obj = it.next();
                }
            } else {
                obj = services.get(canonicalName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.player = (PlayerController) obj;
        AppHelper.removeMarkers("");
    }

    /**
     * Tears down in order: listener off the player, the view off its player, the view handed back
     * to the controller, then the controller destroyed and dropped. A second call only writes the
     * nulls and repeats setPlayer(null), because player is already null.
     */
    public final void release() {
        PlayerController playerController = this.player;
        if (playerController != null) {
            playerController.removeListener(this.playerListener);
        }
        this.playerListener = null;
        StyledPlayerView view = this.playerView;
        if (view != null) {
            view.setPlayer(null);
        }
        StyledPlayerView attachedView = this.playerView;
        if (attachedView != null) {
            PlayerController controller = this.player;
            if (controller != null) {
                controller.updateView(attachedView, true);
            }
        }
        PlayerController controller = this.player;
        if (controller != null) {
            controller.destroy(true);
        }
        this.player = null;
    }

    public final void startPlay(String path) {
        // TextUtils.isEmpty is true for null and for empty strings, so neither reaches the log or
        // the player.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Logger logger = Logger.INSTANCE;
        String tag = AppHelper.removeMarkers("dq-(Fla)tVi*deo+Pla,yer");
        DebugLog.appendAndLog("sta(rtP)lay* ", new StringBuilder(), path, tag);
        PlayerController playerController = this.player;
        // Before init finds or creates a player, or after release, the path is only logged.
        if (playerController != null) {
            playerController.prepare(path, true);
        }
    }

    public final void init() {
        if (this.application == null) {
            return;
        }
        // The fallback is created only when the constructor found no controller or release cleared
        // it, but init on the controller runs on every call either way.
        if (this.player == null) {
            this.player = new VideoPlayerController();
        }
        PlayerController playerController = this.player;
        if (playerController != null) {
            Application app = CoreApplication.appInstance;
            playerController.init(app, true);
        }
        // Created once and kept across repeated init calls.
        if (this.playerListener == null) {
            this.playerListener = new PlayerListenerImpl();
        }
    }
}
