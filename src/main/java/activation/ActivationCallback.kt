package activation

import kotlin.jvm.internal.Ref

/**
 * Receives the result of a device activation request and keeps it in the given reference.
 */
class ActivationCallback(val result: Ref.ObjectRef<Any?>) {

    /** Stores the server's answer to an activation request. */
    fun onActivated(response: Any?) {
        result.element = response
    }
}
