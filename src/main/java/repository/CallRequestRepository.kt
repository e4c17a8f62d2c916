package repository

import androidx.fragment.app.FragmentActivity
import app.audio2.ActivityTracker
import app.call.CallResultCallback
import app.call.startCall
import com.alnera.video.vibe.lib_commons.model.pay.EventScene

/**
 * Places a video call to a user for callers that hold no page of their own (the navigation bridge,
 * the user profile page): the call starts from the activity on top ([ActivityTracker.topActivity])
 * through [startCall], the app's call entry.
 */
object CallRequestRepository {

    /**
     * [source] names where the call comes from and goes with the call as its from-tab (the
     * call_from_tab value startCall reports). [scene] is the pay/call scene; a call placed from a
     * user's page is [EventScene.InfoVideo], as the profile preview places it. Without an activity
     * on top (or one that is no FragmentActivity) no call starts and [callback] hears false.
     */
    fun requestCall(
        userId: String,
        source: String,
        scene: EventScene = EventScene.InfoVideo,
        callback: CallResultCallback? = null
    ) {
        val activity = ActivityTracker.topActivity as? FragmentActivity
        if (activity == null) {
            callback?.onResult(false)
            return
        }
        startCall(activity, userId, scene = scene, callback = callback, fromTab = source)
    }
}
