/*
 * Pairs an event type, defaulting to EVENT_TYPE_NONE, with an optional untyped payload.
 */
package app.placeholder

import app.rpc.event.EventType as CameraController

data class EventHolder(val type: CameraController = CameraController.EVENT_TYPE_NONE,
                       val loginData: Any? = null)
