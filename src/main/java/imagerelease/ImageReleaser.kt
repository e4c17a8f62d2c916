package imagerelease

import app.util2.RecycleAttachListener
import app.util2.RecycleUtils

/**
 * Start-up view of the image recycling in [RecycleUtils]: its mode, its master switch ([active]),
 * its working switch ([forced]) and the attach listener that recovers recycled images.
 */
object ImageReleaser {
    @JvmField
    val TAG: String = RecycleUtils.TAG

    var mode: Int
        get() = RecycleUtils.recycleMode
        set(value) {
            RecycleUtils.recycleMode = value
        }

    var active: Boolean
        get() = RecycleUtils.enabled
        set(value) {
            RecycleUtils.enabled = value
        }

    var forced: Boolean
        get() = RecycleUtils.active
        set(value) {
            RecycleUtils.active = value
        }

    var tracker: RecycleAttachListener?
        get() = RecycleUtils.attachListener
        set(value) {
            RecycleUtils.attachListener = value
        }
}
