package app.audio2

/**
 * Tells the user about an error with a toast, through [ToastUtils].
 */
object ErrorReporter {
    @JvmStatic
    fun showShortToast(msg: String?) = ToastUtils.showShortToast(msg)

    @JvmStatic
    fun showLongToast(msg: String?) = ToastUtils.showLongToast(msg)

    @JvmStatic
    fun showShortToastRes(resId: Int) = ToastUtils.showShortToastRes(resId)
}
