package viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * View model that keeps its screen's state in [uiBean]. [clearState] loads the state once, on the
 * main thread right after construction (as app.ui6.MainThreadViewModel does); [onStop] runs when the
 * view model is cleared and releases what clearState took.
 */
abstract class VM<T> : ViewModel() {
    @JvmField
    val uiBean = UiBean<T>()

    init {
        Handler(Looper.getMainLooper()).post { clearState() }
    }

    open fun clearState() {
    }

    open fun onStop() {
    }

    override fun onCleared() {
        onStop()
    }

    /** The state observers watch; [update] hands them a new state from any thread. */
    class UiBean<T> : MutableLiveData<T>() {
        fun update(state: T) {
            if (Looper.getMainLooper().thread === Thread.currentThread()) {
                setValue(state)
            } else {
                postValue(state)
            }
        }
    }
}
