package chat

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(private val function: (Boolean?) -> Unit) : Observer<Boolean?>, FunctionAdapter {
    override fun onChanged(t: Boolean?) = function(t)
    
    /**
     * Equality follows the wrapped function, so adapters around the same function compare equal.
     */
    override fun equals(other: Any?): Boolean = when {
        other !is Observer<*> -> false
        other !is FunctionAdapter -> false
        else -> function == other.getFunctionDelegate()
    }
    
    /**
     * The hash matches equals.
     */
    override fun hashCode(): Int = function.hashCode()
    
    override fun getFunctionDelegate(): Function<*> = function
}
