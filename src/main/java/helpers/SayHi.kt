package helpers

import androidx.fragment.app.FragmentActivity
import app.api3.AccountApi
import app.audio2.Logger
import app.audio2.ToastUtils
import app.coroutine2.PayLauncher
import app.logging.ServiceFactory
import app.msg.MessageWay
import app.net4.BaseResponse
import app.text.AppHelper
import app.upload3.GreetingHelper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.SayHiData
import com.alnera.video.vibe.lib_commons.model.pay.EventScene

/**
 * Sends a greeting from [source] to [uid] and hands the server's response to [onResult], which
 * updates the caller's item. On success the greeting message is sent too (empty content when
 * null), as the other greeting senders do. Status 4061 is the greeting limit: like the video
 * list's greetingStatus 2 branch, it opens the pay screen for [scene] on [activity]. An exception
 * is logged and shows the error toast.
 */
suspend fun sayHi(
    source: MessageWay,
    uid: String,
    activity: FragmentActivity,
    scene: EventScene,
    onResult: (BaseResponse<*>) -> Unit
) {
    val tag = AppHelper.removeMarkers("Say(HiU)til")
    try {
        val accountApi = ServiceFactory.getService(AccountApi::class.java, true, true)
        val result = accountApi.sendGreeting(source.value, uid, GreetingHelper.hasPurchased())
        onResult(result)
        if (result.isSuccess) {
            val content = (result.data as SayHiData).content
            GreetingHelper.sendGreetingMessage(uid, content ?: AppHelper.removeMarkers(""), source)
        } else if (result.status == 4061) {
            Logger.info(tag, AppHelper.removeMarkers("sen(dGr)eet*ing+ li,mit"))
            PayLauncher.launchPayDefault(activity, scene, uid)
        }
    } catch (error: Exception) {
        Logger.e(tag, AppHelper.removeMarkers("sen(dGr)eet*ing+ ex,cep-tio.n: ") + error)
        ToastUtils.showLongToastRes(R.string.ffi)
    }
}
