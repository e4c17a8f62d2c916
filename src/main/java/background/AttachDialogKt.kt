package background

import app.background.ProcessUiMonitor

/**
 * The process's UI state: [instance] is the owner that is active while the process shows any UI,
 * [currentScene] the scene it shows, and [SceneCallback] is told of scene changes.
 */
object AttachDialogKt {
    @JvmField
    val instance: ProcessUiMonitor = ProcessUiMonitor

    @JvmField
    @Volatile
    var currentScene: String = ""

    /** Told when the process moves from one scene to another. */
    interface SceneCallback {
        fun onSceneChanged(newScene: String, oldScene: String)
    }
}
