/*
 * Closes the match dialog each time the countdown state emits, whatever the Boolean value.
 */
package app.live.pk

/**
 * PK 匹配监听结束
 */
class PkMatchDismissHandler(private val mContext: PkMatchDialog) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        mContext.dismiss()
    }

}
