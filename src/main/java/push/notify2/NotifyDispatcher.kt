/*
 * Subscribes to a topic through the NetClient from RalraTia, decodes each incoming message by its
 * type string and fans it out to the registered NotifyBus listeners. An api.hiiu.Notify goes to
 * apiListeners as an ApiNotify, an elvivan.Notify goes to pbListeners as a GiftNotification, and
 * any other type is only logged. Each listener then maps the message, deduplicates it by notifyId
 * and posts it on its own.
 */
package push.notify2

import android.util.Log
import app.flow.NotifyBus
import app.privateroom3.ApiNotify
import app.net.NetClient
import app.text.AppHelper
import com.alnera.lib.ralratia.RalraTia
import com.squareup.wire.Message
import elvivan.GiftNotification
import kotlin.collections.ArrayList

object NotifyDispatcher {
    // 相同notifyId,针对不同的pb消息对象(包含api和pb里的数据)，分发出多条消息
    val apiListeners = ArrayList<NotifyBus<*, *, *>>()
    val pbListeners = ArrayList<NotifyBus<*, *, *>>()

    fun registerListener(topic: String) {
        // When RalraTia has no NetClient, no subscription is made and nothing is logged.
        RalraTia.get(NetClient::class.java)?.sendEncoded(
            topic,
            { msg ->
                Log.d(AppHelper.removeMarkers("Thi(rdS)ign*alD+isp,atc-her"), AppHelper.removeMarkers("Dec(ode) me*ssa+ge ,suc-ces.s: ").plus(msg))
                try {
                    // Decode exceptions are caught below and logged with the topic, so they stay
                    // inside this callback.
                    val body = msg.bodyBytes
                    val type = msg.bodyString

                    when (type) {
                        "api.hiiu.Notify" -> {
                            val apiNotify = ApiNotify.ADAPTER.decode(body)
                            dispatch(apiNotify, msg.notifyId, msg.roomId, msg.callId, apiListeners)
                        }
                        "elvivan.Notify" -> {
                            val pbNotify = GiftNotification.ADAPTER.decode(body)
                            dispatch(pbNotify, msg.notifyId, msg.roomId, msg.callId, pbListeners)
                        }
                        else -> {
                            Log.e(AppHelper.removeMarkers("Thi(rdS)ign*alD+isp,atc-her"), AppHelper.removeMarkers("Uns(upp)ort*ed +mes,sag-e: ")
                                .plus(topic as String?))
                        }
                    }
                } catch (e: Exception) {
                    Log.e(
                        AppHelper.removeMarkers("Thi(rdS)ign*alD+isp,atc-her"),
                        AppHelper.removeMarkers("Dec(ode) no*tif+y(").plus(topic as String?).plus(AppHelper.removeMarkers(") e(rro)r: ")).plus(e)
                    )
                }
            },
            { err ->
                Log.e(
                    AppHelper.removeMarkers("Thi(rdS)ign*alD+isp,atc-her"),
                    AppHelper.removeMarkers("Dec(ode) me*ssa+ge(").plus(topic as String?).plus(AppHelper.removeMarkers(") e(rro)r: ")).plus(err)
                )
            }
        )
    }

    /**
     * Offers msg to each listener in list order; roomId and callId are passed unchanged to post.
     */
    fun dispatch(
        msg: Message<*, *>,
        notifyId: Long,
        roomId: Long?,
        callId: String,
        listeners: ArrayList<NotifyBus<*, *, *>>
    ) {
        Log.d(AppHelper.removeMarkers("Thi(rdS)ign*alD+isp,atc-her"), AppHelper.removeMarkers("dis(pat)ch:* ").plus(msg))

        listeners.forEach { bus ->
            @Suppress("UNCHECKED_CAST")
            val listener = bus as NotifyBus<Any?, Any?, Any?>
            // A null mapped input means the listener ignores this message, so nothing is cached or
            // posted for it.
            when (val input = listener.inputMapper(msg)) {
                null -> { }
                else -> {
                    // 一个listener对同一个notifyId, 只消费一次
                    synchronized(listener) {
                        // Check and put share the listener's lock, so two concurrent messages with
                        // one notifyId deliver only once.
                        val cacheit = listener.cache.get(notifyId)
                        // return@forEach skips only this listener. For example, if notifyId 42
                        // arrives twice, the first call stores true and posts, and the second
                        // finds true and posts nothing.
                        if (cacheit == true) return@forEach
                        listener.cache.put(notifyId, true)
                    }
                    // Posting happens outside the lock, so a slow listener does not hold up the
                    // duplicate checks on other threads.
                    listener.post(listener.outputMapper(input), roomId, callId, false)
                }
            }
        }
    }
}
