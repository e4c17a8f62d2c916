/*
 * Turns a yes/no answer into either starting the call-join coroutine or reporting that the call
 * ended, and holds every value both paths need as constructor fields. When the answer is true,
 * those fields go to CheckAndJoinCall on the owner's lifecycle scope. When it is false, the
 * resolver is notified, the active flag for page.callTag is cleared and the end is logged.
 */
package app.call

import androidx.lifecycle.coroutineScope
import callstate.Callback2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.config8.PageRecord
import app.config8.PageSource
import app.text.StringDecoder.removeFence
import androidx.fragment.app.FragmentActivity as LifecycleHost
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import kotlin.jvm.internal.Lambda

/**
 * Extends Lambda with arity 1 and implements Function1, so it can be passed wherever a (Boolean)
 * -> Unit is expected. All its state is read-only and fixed at construction.
 */
class LaunchOrReportLambda(
    val owner: LifecycleHost,
    val layout: String,
    val width: PageRecord?,
    val page: Callback2,
    val model: PageSource?,
    val mode: EventScene,
    val channel: String?,
    val payload: Long,
    val resolver: CallResultCallback?,
    val title: String?,
    val startup: Boolean,
    val negativeText: String?,
    val neutralText: String?,
    val icon: String?,
    val subtitle: String?,
) : Lambda<Unit>(1), Function1<Boolean, Unit> {

    /**
     * @param p1 true = 在生命周期作用域中启动 CheckAndJoinCall;
     * false = 回调 false 并上报结束
     */
    override fun invoke(p1: Boolean) {
        if (p1) {
            // The job belongs to owner.lifecycle, so it is cancelled when that lifecycle is
            // destroyed, and its work runs on Dispatchers.IO. CheckAndJoinCall takes its arguments
            // by position and many of them are String?, so their order here, including the two
            // nulls, must match its parameter list exactly.
            owner.lifecycle.coroutineScope.launch(
                Dispatchers.IO,
                block = CheckAndJoinCall(
                    owner,
                    resolver,
                    page,
                    null,
                    layout,
                    mode,
                    model,
                    width,
                    channel,
                    title,
                    startup,
                    negativeText,
                    neutralText,
                    icon,
                    subtitle,
                    payload,
                    null,
                ) as suspend CoroutineScope.() -> Unit
            )
        } else {
            // A null resolver is skipped, and the active flag and end log below still run.
            resolver?.onResult(false)
            setCallActive(page.callTag, active = false)
            // layout is the value sent as targetUid, and channel is not passed here, so channelId
            // is null.
            logCallEnd(
                channelId = null,
                targetUid = layout,
                scene = mode,
                pageSource = model,
                msg = "3-3".removeFence(),
                callBackData = page
            )
        }
    }
}
