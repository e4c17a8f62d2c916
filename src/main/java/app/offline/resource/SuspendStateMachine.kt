/*
 * A continuation for ResourceLoader.load: its mutable fields keep that function's locals and label
 * across suspension points. invokeSuspend records the resumed value and re-enters load with this
 * same object; the file-level Suppress lets it extend the stdlib's internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.offline.resource

import app.download6.DownloadRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref.ObjectRef

internal class SuspendStateMachine(
    private val loader: ResourceLoader,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var tag: String? = null

    var fromPage: String? = null
    var subType: Any? = null

    var actionInfo: DownloadRequest? = null

    var owner: ResourceLoader? = null
    var result: Any? = null

    var type: String? = null
    var page: String? = null

    var clock: ObjectRef<*>? = null
    var retryCount = 0

    var resumeValue: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        resumeValue = result;
        // Sign bit marks the state machine as resumed
        label = label or Int.MIN_VALUE;
        // Load's return value, either a result or the suspension marker, goes straight back to the
        // coroutine machinery.
        return loader.load(this)
    }
}
