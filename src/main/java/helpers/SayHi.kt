package helpers

import androidx.fragment.app.FragmentActivity
import app.msg.MessageWay
import app.net4.BaseResponse
import app.upload3.GreetingHelper
import app.upload3.SayHiTask
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Sends a greeting from [source] to [uid] and hands the server's response to [onResult], which
 * updates the caller's item. On success the greeting message is sent too (empty content when
 * null). Status 4061 is the greeting limit: it opens the VIP or pay flow for [scene] on
 * [activity] instead of calling [onResult]. An exception shows the error toast.
 */
suspend fun sayHi(
    source: MessageWay,
    uid: String,
    activity: FragmentActivity,
    scene: EventScene,
    onResult: (BaseResponse<*>) -> Unit
) {
    // SayHiTask is this send's body: it reports the status (or -100 on an exception) through
    // GreetingHelper.logGreetingEvent, sends the greeting message on success, opens the VIP or pay
    // flow on status 4061 and otherwise hands the response to onResult.
    coroutineScope(SayHiTask(source, uid, activity, scene, onResult, null) as suspend CoroutineScope.() -> Unit)
}
