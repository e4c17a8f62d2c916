/*
 * Pairs a task id, a cache policy, a request and a completion callback, with equality over all
 * four fields. The callback is compared with !=, so two records with separately created lambdas
 * are unequal even when their id, priority and request match. In practice, equality depends on the
 * records sharing the same callback instance.
 */
package app.task.queue

import app.rpc.CachePolicy
import app.rpc.Request2
import app.rpc.Response2 as TaskResult
import app.text.AppHelper

class TaskRecord(val id: Long, val priority: CachePolicy, val request: Request2, val callback: (TaskResult) -> Unit) {
    init {
        // Makes sure the task state enum is initialized with the record.
        TaskState.INIT
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TaskRecord) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (priority != other.priority) {
            return false
        }
        if (request != other.request) {
            return false
        }
        if (callback != other.callback) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Long.hashCode folds the high and low 32 bits of id together, and each later field is
        // mixed in with the multiplier 31.
        var result = id.hashCode()
        result = 31 * result + priority.hashCode()
        result = 31 * result + request.hashCode()
        result = 31 * result + callback.hashCode()
        return result
    }

    override fun toString(): String {
        return buildString {
            append(AppHelper.removeMarkers("Tas(k(i)d="))
            append(id)
            append(", p(rio)rit*y=")
            append(priority)
            append(AppHelper.removeMarkers(", r(equ)est*="))
            append(request)
            append(AppHelper.removeMarkers(", o(nFi)nis*hed+="))
            append(callback)
            append(')')
        }
    }
}
