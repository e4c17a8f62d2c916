/*
 * Handles a click on the chat input's unlock control. It records an analytics event carrying the
 * session id, calls the holder's onAction, and then opens a pay flow. With the pay function
 * locked, it logs a lock click and launches the default pay screen for ChatFunLock; otherwise it
 * calls openVipOrPay with ChatSecGems and the session id.
 */
package app.chat.input

import android.view.View

internal class UnlockClickHandler(
    private val holder: ChatInputPanel2
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val event = app.analytics2.EventRecord(app.text.AppHelper.removeMarkers("cha(t_r)epl*y_c+lic,k"))
            .apply {
                putParam(
                    app.text.AppHelper.removeMarkers("tar(get)_ui*d"),
                    holder.container.sessionId
                )
            }
        val dispatcher = app.log3.FlagDefaults.INSTANCE
        // The event is dispatched before onAction and before any pay screen opens.
        dispatcher.dispatchWithDefaults(event, false, 3)
        holder.onAction()
        // The pay path is chosen from the lock flag read at click time.
        if (app.audio2.UserConfigStore.isPayFunctionLocked()) {
            app.analytics3.EventTracker.logUnpayMessageLock(app.text.AppHelper.removeMarkers("cli(ck"))
            app.coroutine2.PayLauncher.launchPayDefault(
                holder.container.activity,
                com.alnera.video.vibe.lib_commons.model.pay.EventScene.ChatFunLock,
                null
            )
        } else {
            app.coroutine2.PayLauncher.openVipOrPay(
                holder.container.activity,
                app.text.AppHelper.removeMarkers("4"),
                com.alnera.video.vibe.lib_commons.model.pay.EventScene.ChatSecGems,
                holder.container.sessionId
            )
        }
    }
}
