/*
 * Sends a greeting to a user through the account service and updates the swipe wall card to match
 * the reply. The reply is logged first. The code then stops if the adapter's current card no
 * longer belongs to the greeted user, so a late reply cannot change a different card. A successful
 * reply forwards its content as a chat message, marks the user as greeted and swaps the card's
 * greeting views. Status 0 and status 4061 each take their own branch, and any other unsuccessful
 * status or any thrown exception shows the failure toast.
 */
package app.valdazo

import android.widget.ImageView
import androidx.lifecycle.coroutineScope
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.SayHiData
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.opensource.svgaplayer.SVGAImageView
import app.api3.AccountApi
import app.audio2.Logger
import app.audio2.ToastUtils
import app.msg.MessageWay as GreetingSource
import app.logging.ServiceFactory
import app.text.AppHelper
import app.ui.util.makeInvisible
import app.ui10.show
import app.upload3.GreetingHelper
import kotlinx.coroutines.launch

/**
 * targetUser supplies the uid sent to the server and logged. sayHiUser is the one compared with
 * the adapter's current item and given the new greeting status.
 */
suspend fun sayHiCoroutine(fragment: SwipeWallFragment, targetUser: UserInfo, sayHiUser: UserInfo) {
    try {
        val accountApi = ServiceFactory.getService(AccountApi::class.java, true, true)
        val result = accountApi.sendGreeting(
            GreetingSource.FromSayHiSwitch.value,
            targetUser.uid,
            GreetingHelper.hasPurchased())
        // Logging happens before the current-card check, so every reply is recorded even when the
        // user has already swiped on.
        SwipeWallFragment.logGreetingStatus(fragment, targetUser.uid, result.status, result.msg)

        // If the user swiped during the request, this returns without any toast or view change. A
        // null current item yields a null uid, which passes only when sayHiUser.uid is also null.
        if (sayHiUser.uid != (fragment.adapter.currentItem as UserInfo?)?.uid) {
            return
        }
        if (result.isSuccess) {
            // If data is not a SayHiData, this cast throws, and the outer catch shows the failure
            // toast.
            val content = (result.data as SayHiData).content
            GreetingHelper.sendGreetingMessage(sayHiUser.uid, content ?: AppHelper.removeMarkers(""), GreetingSource.FromSayHiSwitch)
            sayHiUser.greetingStatus = 1
            ToastUtils.showLongToastRes(R.string.fv1)
            // Child index 1 of the card layout is treated as the card on display. The fragment's
            // reviewer handler uses the same index.
            val cardView = fragment.swipeCardLayout?.getChildAt(1)
            val shView = cardView?.findViewById<SVGAImageView>(R.id.oqn)
            val sayHiView = cardView?.findViewById<ImageView>(R.id.o1b)
            sayHiView.makeInvisible()
            shView.show()
            if (shView != null) {
                // A failure here is only printed, so the success branch still returns without
                // reaching the failure toast.
                try {
                    shView.up()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return
        }

        if (result.status == 0) {
            Logger.info(AppHelper.removeMarkers("Mat(chF)rag*men+t"), AppHelper.removeMarkers("sen(dGr)eet*ing+ ha,s s-end"))
            ToastUtils.showLongToastRes(R.string.fv1)
            fragment.swipeCardLayout?.getChildAt(1)?.findViewById<ImageView>(R.id.o1b)
                ?.setImageResource(R.mipmap.i56)
            return
        }

        // This branch hands off to sendGreetingCoroutine in the fragment's lifecycle scope and
        // returns at once without waiting for it.
        if (result.status == 4061) {
            Logger.info(AppHelper.removeMarkers("Mat(chF)rag*men+t"), AppHelper.removeMarkers("sen(dGr)eet*ing+ li,mit"))
            val userId = sayHiUser.uid ?: AppHelper.removeMarkers("")
            // Because the launch uses the lifecycle scope, the follow-up coroutine is cancelled
            // together with the fragment's lifecycle.
            fragment.lifecycle.coroutineScope.launch {
                sendGreetingCoroutine(fragment, userId)
            }
            return
        }
        Logger.e(AppHelper.removeMarkers("Mat(chF)rag*men+t"), AppHelper.removeMarkers("sen(dGr)eet*ing+ fa,il:") + result.msg)
        ToastUtils.showLongToastRes(R.string.ffi)
    } catch (error: Exception) {
        // The catch covers network errors and the cast above. It records the reply with status
        // -100 and the exception message.
        Logger.e(AppHelper.removeMarkers("Mat(chF)rag*men+t"), AppHelper.removeMarkers("sen(dGr)eet*ing+ ex,cep-tio.n: ") + error)
        ToastUtils.showLongToastRes(R.string.ffi)
        SwipeWallFragment.logGreetingStatus(fragment, targetUser.uid, -100, error.message)
    }
}
