/*
 * Adapts a TaskListLoadedHandler into a LiveData Observer and forwards each snapshot to it.
 * Equality and hashing follow the wrapped handler, so two adapters wrapping the same handler
 * compare equal.
 */
package app.liveroom.ui

import androidx.lifecycle.Observer
import app.room.model.RoomSnapshot
import kotlin.jvm.internal.FunctionAdapter

class LiveDataObserverAdapter(private val handler: TaskListLoadedHandler) :
    Observer<RoomSnapshot?>, FunctionAdapter {

    override fun onChanged(value: RoomSnapshot?) {
        handler.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        val s1 = other !is Observer<*>
        val s2 = other !is FunctionAdapter
        // The other object must be both an Observer and a FunctionAdapter, or the comparison is
        // false.
        return if (s1 || s2) false
        else handler == (other as FunctionAdapter).functionDelegate
    }

    override fun hashCode(): Int {
        return handler.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return handler
    }
}
