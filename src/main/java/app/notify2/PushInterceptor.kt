/*
 * Contract for interceptors that inspect an incoming chat message, may write extras into the
 * intent, and may rewrite a push bundle. The companion Registry2 builds its list on first access
 * by passing eleven interceptor instances, in a fixed order with IncomingMessageInterceptor last,
 * to AppHelper.asListOrEmpty.
 */
package app.notify2

import android.content.Intent
import android.os.Bundle
import app.model.action.PushAction
import app.notification.ActivationRewardHandler
import app.notification.CommonPushHandler2
import app.notification.IncomingMessageInterceptor
import app.notification.RecommendGameHandler
import app.notification.RecommendLiveHandler
import app.notification.RelationMessageHandler
import app.notification.RoomNotifyHandler
import app.notification.ShareLiveRoomHandler
import app.notification.SignInHandler
import app.notification.SuperWinNotifyHandler
import app.notification.VipCardHandler
import app.text.AppHelper
import chat.message.MessageInfo

interface PushInterceptor {
    /**
     * True means this interceptor takes the message. The shown implementation writes intent extras
     * before returning true, so calling it has side effects.
     */
    fun shouldIntercept(intent: Intent, message: MessageInfo): Boolean
    fun processBundle(bundle: Bundle, pushAction: PushAction): Bundle

    companion object Registry2 {
        /**
         * by lazy creates the instances once, on first read, and reuses them afterwards. Its
         * default mode is synchronized, so concurrent first reads get the same list.
         */
        val interceptors: List<PushInterceptor> by lazy {
            AppHelper.asListOrEmpty(
                CommonPushHandler2(),
                RelationMessageHandler(),
                RecommendLiveHandler(),
                RecommendGameHandler(),
                RoomNotifyHandler(),
                SuperWinNotifyHandler(),
                ShareLiveRoomHandler(),
                SignInHandler(),
                VipCardHandler(),
                ActivationRewardHandler(),
                IncomingMessageInterceptor()
            )
        }
    }
}
