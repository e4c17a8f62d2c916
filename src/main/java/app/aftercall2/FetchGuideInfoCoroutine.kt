/*
 * Requests guide info for the controller's guide type and scene, logs the outcome and returns the
 * result unchanged. On a success whose response allows guiding, it switches to the main dispatcher
 * and emits the guide card through pageState. The controller's shown flag is set on every success,
 * whether or not guiding is allowed, and is left untouched on failure.
 */
package app.aftercall2

import app.audio2.Logger
import app.fetch.AudienceServiceHolder
import app.result.Failure
import app.result.Result2
import app.result.Success
import app.text.StringDecoder
import guide2.GetGuideInfoReq
import guide2.GuideInfoResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class FetchGuideInfoCoroutine(
    private val context: GuideController,
) : suspend (CoroutineScope) -> Result2<GuideInfoResponse> {
    override suspend operator fun invoke(scope: CoroutineScope): Result2<GuideInfoResponse> {
        val result = AudienceServiceHolder.service
            .fetchDetail(
                GetGuideInfoReq(
                    context.guideType,
                    context.guideScene
                )
            )
        if (result is Success<*>) {
            val response = result.value as GuideInfoResponse
            Logger.d(
                StringDecoder.decode("Mai(nTo)pPo*pRe+com,men-dLi.veR/oom0Con1tro2lle3r"),
                StringDecoder.decode("get(Gui)deI*nfo+ su,cce-ss ") + response
            )
            if (!response.canGuide) {
                Logger.d(
                    StringDecoder.decode("Mai(nTo)pPo*pRe+com,men-dLi.veR/oom0Con1tro2lle3r"),
                    StringDecoder.decode("can( no)t g*uid+e ") + response.reason
                )
                context.shown = true
            } else {
                // Only pageState runs on Dispatchers.Main. Shown is set after pageState returns,
                // so an exception thrown inside it leaves shown unchanged.
                withContext(Dispatchers.Main) {
                    pageState(response, context)
                }
                context.shown = true
            }
        }
        // Cancellation failures are not logged as errors, but they are still returned to the
        // caller like any other failure.
        if (result is Failure<*> && result.error !is CancellationException) {
            Logger.e(
                StringDecoder.decode("Mai(nTo)pPo*pRe+com,men-dLi.veR/oom0Con1tro2lle3r"),
                StringDecoder.decode("req(ues)tGu*ide+Inf,oAn-dSh.owD/ial0og 1Fai2lur3e")
            )
        }
        return result
    }
}
