package login.result

import android.os.Bundle
import com.facebook.FacebookException

/**
 * The outcome of one finished platform call. Worked out from its one caller,
 * LoginActivityResultHandler, which reports exactly one of cancel, error or success to it.
 */
class AlarmNotifyResponse {

    /** True once the call was reported cancelled. */
    var cancelled: Boolean = false
        private set

    /** The error the call ended with; null unless onError was reported. */
    var error: FacebookException? = null
        private set

    /** The result data of a successful call (may itself be null). */
    var data: Bundle? = null
        private set

    /** True once success was reported. */
    var succeeded: Boolean = false
        private set

    fun onCancel() {
        cancelled = true
    }

    fun onError(error: FacebookException) {
        this.error = error
    }

    fun onSuccess(data: Bundle?) {
        this.data = data
        succeeded = true
    }
}
