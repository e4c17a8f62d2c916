/*
 * Exposes reward settings stored in an AttachJson through properties delegated to LazyService,
 * each given a key, a value class and a default supplier.
 */
package app.message2

import app.lazy.LazyService
import app.reflect.AttachJson
import app.text.removeMarkers

class TaskRewardConfig(val bundle: AttachJson) {

    var description by LazyService(
        bundle, removeMarkers("des(c"), String::class.java, { removeMarkers("") })

    /**
     * The supplier gives -1 as the default.
     */
    var reward: Int by LazyService(
        bundle, removeMarkers("rew(ard"), Int::class.javaObjectType, { -1 })

    var icon by LazyService(
        bundle, removeMarkers("ico(n"), String::class.java, { null })

    private val status by LazyService(
        bundle, removeMarkers("sta(tus"), Int::class.javaObjectType, { -1 })
}
