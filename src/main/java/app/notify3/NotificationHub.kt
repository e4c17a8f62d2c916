package app.notify3

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment
import com.netease.nimlib.sdk.msg.constant.NotificationType
import com.netease.nimlib.sdk.msg.model.IMMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Hub of incoming IM messages: the message filter feeds it, and screens register routes that get
 * the team notifications (member kicked, muted, left…) of their session.
 */
object NotificationHub {

    /** Every incoming message, as the message filter passes it on. */
    @JvmField
    val messageFlow = MutableSharedFlow<IMMessage>(extraBufferCapacity = 64)

    /** The same flow, under the name the message filter emits to. */
    val inboundMessages: MutableSharedFlow<IMMessage>
        get() = messageFlow

    @JvmField
    val instance = NotificationHubInstance()

    /** Registers routes on the hub and processes messages until the caller's scope ends. */
    suspend fun registerAll(block: NotificationHubInstance.() -> Unit) {
        instance.register(block)
    }

    /**
     * The routes by notification type. A route receives a notification only when its key is the
     * message's session and the attachment has the route's class.
     */
    class NotificationHubInstance {
        val handlers: MutableMap<NotificationType, NotificationRoute<*>> = HashMap()

        /**
         * Gives the caller a hub of its own to add its routes to, then hands every matching message
         * to them; so two screens routing the same type (the group chat's view model and its
         * settings screen both route KickMember and LeaveTeam) do not replace each other's routes.
         */
        suspend fun register(block: (NotificationHubInstance) -> Unit) {
            val hub = NotificationHubInstance()
            block(hub)
            hub.process(messageFlow)
        }

        /** Collects the messages (the hub's own flow when none is given) and runs the routes. */
        suspend fun process(source: Flow<IMMessage>?): Any? {
            (source ?: messageFlow).collect { message -> dispatch(message) }
            return Unit
        }

        private suspend fun dispatch(message: IMMessage) {
            val attachment = message.attachment as? NotificationAttachment ?: return
            val route = handlers[attachment.type] ?: return
            if (route.key != message.sessionId || !route.eventType.isInstance(attachment)) {
                return
            }
            @Suppress("UNCHECKED_CAST")
            val handler = route.handler as kotlin.jvm.functions.Function3<IMMessage, Any, kotlin.coroutines.Continuation<Unit>, Any?>
            suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
                handler.invoke(message, attachment, continuation)
            }
        }
    }
}
