/*
 * Wraps a lambda as a LiveData Observer. Two wrappers are equal, and hash alike, when their
 * functions compare equal with ==.
 */
package photowall

import androidx.lifecycle.Observer

class FunctionObserver<T>(val function: (T) -> Unit) : Observer<T> {

    override fun onChanged(t: T) {
        function(t)
    }
    override fun equals(obj: Any?): Boolean {
        if (obj is FunctionObserver<*>) {
            return this.function == obj.function
        }
        return false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
