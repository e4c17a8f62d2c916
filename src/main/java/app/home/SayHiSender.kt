package app.home

import app.api3.AccountApi
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.logging.ServiceFactory
import app.msg.MessageWay
import app.text.AppHelper
import app.upload3.GreetingHelper
import com.alnera.video.vibe.R
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Sends one greeting from the nearby list (ForwardingListener launches it on [viewModel]'s scope when
 * a not-yet-greeted row's say-hi button is clicked) and reports the outcome through [viewModel]'s
 * live data, which NearbyFragment observes.
 *
 * Worked out from SendSayHiJob, the home-screen twin of this request (AccountApi.sendGreeting with
 * the source's value and GreetingHelper.hasPurchased, then the greeting IM message on success;
 * status 0 means already greeted, 4061 means the greeting limit), and from NearbyFragment's
 * observers: a sent greeting marks row [position] greeted (sentCount) and then toasts and reloads
 * (sendSuccess); "already greeted" only marks the row; the limit opens the pay screen (blocked); any
 * other answer is toasted (toastMessage). [completion] is the continuation slot Java callers pass, as
 * for the other suspend blocks they build.
 */
class SayHiSender(
    val source: MessageWay,
    val uid: String?,
    val viewModel: SayHiViewModel,
    val position: Int,
    val completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val tag = AppHelper.removeMarkers("Nea(rBy)Vie*wMo+del")
        try {
            val accountApi = ServiceFactory.getService(AccountApi::class.java, true, true)
            val response = accountApi.sendGreeting(source.value, uid, GreetingHelper.hasPurchased())
            when {
                response.isSuccess -> {
                    val content = response.data?.content ?: AppHelper.removeMarkers("")
                    GreetingHelper.sendGreetingMessage(uid, content, source)
                    viewModel.sentCount.postValue(position)
                    viewModel.sendSuccess.postValue(true)
                }
                response.status == 0 -> viewModel.sentCount.postValue(position)
                response.status == 4061 -> viewModel.blocked.postValue(true)
                else -> viewModel.toastMessage.postValue(response.msg)
            }
        } catch (e: Exception) {
            Logger.e(tag, e.message, e)
            viewModel.toastMessage.postValue(ResourceUtils.getString3(R.string.ffi))
        }
    }
}
