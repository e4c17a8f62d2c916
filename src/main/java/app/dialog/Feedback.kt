/*
 * Sealed set of feedback values, either a toast that carries a resource id or message text, or a
 * refresh signal.
 */
package app.dialog

import app.text.AppHelper

sealed interface Feedback {
    data class Toast2(
        val messageRes: Int = 0,
        val message: String? = null
    ) : Feedback {
        /**
         * Both fields have defaults, so a toast can be built with just one of them.
         */
        override fun toString(): String =
            AppHelper.decode("Toa(st()str*Res+=") + messageRes +
                AppHelper.decode(", m(ess)age*=") + message + ')'
    }

    data object RefreshFeedback : Feedback {
        override fun toString(): String = AppHelper.decode("Ref(res)h")
    }
}
