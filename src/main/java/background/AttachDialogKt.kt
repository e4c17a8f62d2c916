package background

import app.background.ProcessUiMonitor
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The process's UI state: [instance] is the owner that is active while the process shows any UI,
 * [currentScene] the scene it shows, and [SceneCallback] is told of scene changes; [sceneCallbacks]
 * holds the callbacks added with [addListener] (the supervisor connection's scene forwarder).
 */
object AttachDialogKt {
    @JvmField
    val instance: ProcessUiMonitor = ProcessUiMonitor

    @JvmField
    @Volatile
    var currentScene: String = ""

    @JvmField
    val sceneCallbacks = CopyOnWriteArrayList<SceneCallback>()

    /** Adds [callback] to the scene callbacks; adding the same one again keeps a single copy. */
    @JvmStatic
    fun addListener(callback: SceneCallback) {
        sceneCallbacks.addIfAbsent(callback)
    }

    /** Told when the process moves from one scene to another. */
    interface SceneCallback {
        fun onSceneChanged(newScene: String, oldScene: String)
    }
}
