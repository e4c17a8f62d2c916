/*
 * Waits for a sent chat room message's callback extension and shows a toast from it if the toast
 * is addressed to the current user. Each of up to three attempts first waits 500 ms, so the
 * extension has about 1.5 s to appear. runCatching swallows JSON parsing errors, and once a toast
 * has been shown no further toast is shown.
 */
package app.chatroom

import app.audio2.ToastUtils
import app.user.SessionHolder.UserManager
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import kotlinx.coroutines.delay
import org.json.JSONObject

// Checks the message's callback extension up to three times for a toast addressed to the current user.
suspend fun processCallbackExtension(inputMessage: ChatRoomMessage) {
    val currentMessage = inputMessage
    var toastShown = false
    kotlin.repeat(3, {
        // return@repeat only ends the current iteration, so after a toast is shown the remaining
        // iterations return at once without waiting.
        if (toastShown) return@repeat
        delay(500)
        val extension = currentMessage.callbackExtension
        if (extension != null) {
            kotlin.runCatching {
                val toast = JSONObject(extension).optJSONObject(app.text.StringDecoder.AppHelper.removeMarkers("toa(st"))
                toast?.let { toastJson ->
                    val uid = toastJson.optString(app.text.StringDecoder.AppHelper.removeMarkers("uid"))
                    val text = toastJson.optString(app.text.StringDecoder.AppHelper.removeMarkers("tex(t"))
                    // Both checks must pass; a toast for another uid, or one with no text, is
                    // skipped and the next attempt still runs.
                    if (uid == UserManager.instance.getUid() && text.isNotEmpty()) {
                        ToastUtils.showShortToast(text)
                        toastShown = true
                    }
                }
            }
        }
    })
}
