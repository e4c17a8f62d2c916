/*
 * Delivers each dispatched value to the registered callbacks in registration order, invoking each
 * callback with the value as its receiver. Callbacks registered with an owner hold it through a
 * WeakReference, are skipped once the owner is collected or DESTROYED, and are removed at
 * ON_DESTROY. Callbacks registered with a null owner stay for the dispatcher's lifetime.
 */
package app.viewmodel2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

/**
 * @Description 具备生命周期感知能力(可与组件的生命周期同步)的调度器
 */
internal class LifecycleDispatcher<R : Any?> {

    private val observers =
        lazy { arrayListOf<Pair<WeakReference<LifecycleOwner>?, R.() -> Unit>>() }

    fun dispatch(data: R) {
        // Avoids creating the list when nothing has ever been observed.
        if (observers.isInitialized()) {
            observers.value.forEach {
                val o = it.first
                if (null == o) {
                    it.second(data)
                } else {
                    // 所有者已被回收或已销毁时不再回调
                    val owner = o.get()
                    if (owner != null && owner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                        it.second(data)
                    }
                }
            }
        }
    }

    fun observe(owner: LifecycleOwner?, onResult: R.() -> Unit) {
        val entry = if (null == owner) {
            null to onResult
        } else {
            WeakReference(owner) to onResult
        }
        owner?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Clearing the reference makes any pass over this entry find a null owner and
                    // skip it.
                    entry.first?.clear()
                    observers.value.remove(entry)
                    owner.lifecycle.removeObserver(this)
                }
            }
        })
        observers.value.add(entry)
    }

}
