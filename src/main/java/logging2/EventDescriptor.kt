/*
 * Base type for named events whose text form is the name followed by the parameter map. Its
 * companion looks up a CameraController service once, on first access, and keeps it in a
 * ServiceHolder. The lookup logs its outcome through DomainLogger, and a failure is logged and
 * stored as null instead of being thrown.
 */
package logging2

import data.CameraController
import app.locator.ResourceHelper
import app.text.AppHelper

abstract class EventDescriptor {
    companion object {
        // Holds the service, or null when it could not be looked up.
        val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {

            // runCatching turns any exception from requireService into the null branch, and
            // because the lazy value is cached the lookup is never retried.
            ServiceHolder(runCatching {
                val service = ResourceHelper.requireService(CameraController::class.java)
                DomainLogger.debug(AppHelper.removeMarkers("Ser(vic)eUt*il"), AppHelper.removeMarkers("ini(t s)ucc*ess+: s,erv-ice.=") + service.javaClass.simpleName)
                service
            }.getOrElse { exception ->
                DomainLogger.error(AppHelper.removeMarkers("Ser(vic)eUt*il"), AppHelper.removeMarkers("ini(t e)rro*r: ") + exception.message)
                null
            })
        }
    }

    abstract fun name(): String
    abstract fun params(): Map<String, String>
    override fun toString(): String {
        // name() and params() are called on every toString call, so the text follows their current
        // values.
        return "${name()}${AppHelper.removeMarkers(" ->( ")}${params()}"
    }

}
