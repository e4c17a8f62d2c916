/*
 * Pairs a string key and an attachment class with a suspend handler that receives the IM message
 * and its attachment of that class.
 */
package app.notify3;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;

public final class NotificationRoute<T extends NotificationAttachment> {
    public final String key;
    public final Class<T> eventType;
    /**
     * The trailing Continuation parameter is how Kotlin compiles a suspending function taking the
     * message and the attachment and returning Unit.
     */
    public final Function3<IMMessage, T, Continuation<? super Unit>, Object> handler;

    public NotificationRoute(String key, Class<T> eventType, Function3<IMMessage, T, Continuation<? super Unit>, Object> handler) {
        this.key = key;
        this.eventType = eventType;
        this.handler = handler;
    }
}
