package app.result2

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * Observable result of a load: the latest value, with the load's errors and its loading state
 * on their own observable channels.
 */
class EventChannel<T> @JvmOverloads constructor(@JvmField val flags: Int = 0) : MutableLiveData<T>() {

    /** Stage of the load that fills a channel. */
    enum class LoadingState {
        LOADING,
        SUCCESS,
        ERROR,
        CANCEL
    }

    /** Errors of the load, newest last. */
    val errorChannel: EventChannel<ErrorInfo> by lazy { EventChannel<ErrorInfo>() }

    /** The same error channel. */
    val errors: EventChannel<ErrorInfo>
        get() = errorChannel

    /** Loading state of the load. */
    val stateChannel: EventChannel<LoadingState> by lazy { EventChannel<LoadingState>() }

    /** Sets the value at once on the main thread, else posts it there. */
    fun send(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value)
        } else {
            postValue(value)
        }
    }

    /** The latest value, or null before the first. */
    fun value(): T? = getValue()

    companion object {
        /** Calls onError with each error the channel reports. */
        @JvmStatic
        fun onError(channel: EventChannel<*>, block: (ErrorInfo) -> Unit) {
            channel.errorChannel.observeForever { block(it) }
        }

        @JvmStatic
        fun observeError(channel: EventChannel<*>, block: (ErrorInfo) -> Unit) {
            onError(channel, block)
        }
    }
}
