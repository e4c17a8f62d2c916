/*
 * Wraps a Kotlin function as a lifecycle Observer and forwards each onChanged value to it.
 */
package chat

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter<T>(function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    private val function: (T) -> Unit

    init {
        this.function = function
    }

    override fun onChanged(t: T) {
        function.invoke(t)
    }

    /**
     * Any Observer that is also a FunctionAdapter compares by its delegate, so two wrappers around
     * the same function are equal and, through hashCode, hash alike.
     */
    override fun equals(o: Any?): Boolean {
        val isEqual: Boolean
        if (o is Observer<*> && o is FunctionAdapter) {
            val otherFunction: Any = (o as FunctionAdapter).getFunctionDelegate()
            isEqual = function == otherFunction
        } else {
            isEqual = false
        }
        return isEqual
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }
}
