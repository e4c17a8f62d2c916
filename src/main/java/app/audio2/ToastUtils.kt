package app.audio2

import android.os.Handler
import android.os.Looper
import core.CoreContext

/**
 * Shows toasts with the application context, always on the main thread.
 */
class ToastUtils private constructor() {

    companion object {
        /** Handler of the main thread, which every toast is posted to. */
        @JvmField
        val mainLooper: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }

        /** The same main-thread handler, under the names its callers use. */
        @JvmField
        val lazyInstance: Lazy<Handler> = mainLooper

        @JvmField
        val instance: Lazy<Handler> = mainLooper

        @JvmField
        val holder: Lazy<Handler> = mainLooper

        @JvmField
        val toastLazy: Lazy<Handler> = mainLooper

        @JvmField
        val INSTANCE: Lazy<Handler> = mainLooper

        @JvmField
        val lazyDelegate: Lazy<Handler> = mainLooper

        @JvmField
        val instanceLazy: Lazy<Handler> = mainLooper

        @JvmField
        val instanceDelegate: Lazy<Handler> = mainLooper

        @JvmField
        val lazyState: Lazy<Handler> = mainLooper

        /** True when the message is null or only whitespace, so no toast is shown. */
        @JvmStatic
        fun isBlank(msg: String?): Boolean = msg == null || msg.isBlank()

        @JvmStatic
        fun showShortToast(msg: String?) {
            mainLooper.value.post(ShortToastTask(msg, CoreContext.application))
        }

        @JvmStatic
        fun showLongToast(msg: String?) {
            mainLooper.value.post(LongToastTask(msg, CoreContext.application))
        }

        @JvmStatic
        fun showShortToastRes(resId: Int) {
            mainLooper.value.post(ResToastTask(resId, CoreContext.application))
        }

        @JvmStatic
        fun showLongToastRes(resId: Int) {
            mainLooper.value.post(ToastRunnable(resId, CoreContext.application))
        }

        @JvmStatic
        fun show(msg: String?) = showShortToast(msg)

        @JvmStatic
        fun show(resId: Int) = showShortToastRes(resId)

        /** showShortToastRes under the name callers passing a string resource id use. */
        @JvmStatic
        fun showShortToast(resId: Int) = showShortToastRes(resId)

        @JvmStatic
        fun showToast(msg: String?) = showShortToast(msg)

        /** showShortToastRes under the name callers passing a string resource id use. */
        @JvmStatic
        fun showToast(resId: Int) = showShortToastRes(resId)

        @JvmStatic
        fun toastShort(msg: String?) = showShortToast(msg)

        @JvmStatic
        fun showShort(msg: String?) = showShortToast(msg)

        @JvmStatic
        fun showToastShort(msg: String?) = showShortToast(msg)

        @JvmStatic
        fun showText(msg: String?) = showShortToast(msg)

        @JvmStatic
        fun toast(msg: String?) = showShortToast(msg)

        @JvmStatic
        fun mainToast(msg: String?) = showShortToast(msg)

        @JvmStatic
        fun toastRes(resId: Int) = showShortToastRes(resId)

        @JvmStatic
        fun showDurationLongToast(msg: String?) = showLongToast(msg)

        /** An error message, shown as a short toast (LiveRoomPage's kick-out and enter errors). */
        @JvmStatic
        fun showErrorToast(msg: String?) = showShortToast(msg)
    }
}
