/*
 * A MutableLiveData that takes an optional initial value and picks setValue or postValue by
 * checking for the main thread. Callers observe with nullable or non-null callbacks, either tied
 * to a LifecycleOwner or, when none is given, forever through an adapter whose equality follows
 * the wrapped callback.
 */
package app.livedata

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.FunctionAdapter

open class ObservableLiveData<T>(valueNullable: T?) : MutableLiveData<T>() {
    private val value: T? = valueNullable

    /**
     * A null initial value is skipped entirely. The looper check picks setValue when the object is
     * built on the main thread and postValue from any other thread.
     */
    init {
        val value = value
        if (value != null) {
            if (Looper.getMainLooper().thread === Thread.currentThread()) {
                setValue(value)
            } else {
                postValue(value)
            }
        }
    }

    /** Sets the value at once on the main thread, and posts it to the main thread from any other. */
    fun post(value: T) {
        if (Looper.getMainLooper().thread === Thread.currentThread()) {
            setValue(value)
        } else {
            postValue(value)
        }
    }

    /**
     * Without an owner, the callback is wrapped so that null values are dropped before it runs.
     */
    fun observeNonNull(owner: LifecycleOwner?, callback: (T) -> Unit) {
        if (owner == null) {
            observeForever(ObserverAdapter(NonNullCallback(callback)))
        } else {
            observe(owner, CallbackObserver(callback))
        }
    }

    /**
     * A null owner means observeForever, so the observer stays registered until something removes
     * it.
     */
    fun observe(owner: LifecycleOwner?, callback: (T?) -> Unit) {
        if (owner == null) {
            observeForever(ObserverAdapter(ValueCallback2(callback)))
        } else {
            observe(owner, Observer<T> { callback(it) })
        }
    }

    /**
     * Two adapters are equal when they wrap the same function object, which LiveData relies on
     * when matching observers.
     */
    private class ObserverAdapter<T>(private val callback: Function1<T, Unit>) : Observer<T>, FunctionAdapter {
        override fun onChanged(value: T) {
            callback(value)
        }

        override fun equals(other: Any?): Boolean {
            if (other is Observer<*> && other is FunctionAdapter) {
                return callback == other.getFunctionDelegate()
            }
            return false
        }

        override fun hashCode(): Int {
            return callback.hashCode()
        }

        override fun getFunctionDelegate(): Function<*> {
            return callback
        }
    }

    /**
     * Passes only non-null values through to the callback.
     */
    private class NonNullCallback<T>(private val callback: (T) -> Unit) : (T?) -> Unit {
        override fun invoke(p0: T?) {
            if (p0 != null) {
                callback(p0)
            }
        }
    }

    /**
     * Adapts a nullable-value callback to the non-null function type that ObserverAdapter expects.
     */
    private class ValueCallback2<T>(private val callback: (T?) -> Unit) : (T) -> Unit {
        override fun invoke(p0: T) {
            callback(p0)
        }
    }
}
