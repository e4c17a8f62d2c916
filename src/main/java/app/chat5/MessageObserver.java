/*
 * Forwards each batch of IM messages from the NIM observer into a coroutine producer. A
 * non-suspending send is tried first. If the channel refuses the batch, the same list is passed to
 * a MessageListDeliveryCoroutine launched in appScope.
 */
package app.chat5;

import app.coroutine.ChannelSend;
import app.coroutines.AppScopes;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.channels.ChannelResult;
import kotlinx.coroutines.channels.ProducerScope;

import java.io.Serializable;
import java.util.List;

public final class MessageObserver implements Observer<List<IMMessage>>, Serializable {
    public final ProducerScope handler;

    public MessageObserver(ProducerScope producerScope) {
        this.handler = producerScope;
    }

    @Override
    public final void onEvent(List<IMMessage> obj) {
        List list = (List) obj;
        // A snapshot of the incoming list is taken so that both the immediate send and the
        // fallback coroutine carry the same elements, whatever the SDK later does with its own
        // list.
        List copyToList = CollectionsKt.toList((Iterable) list);
        ProducerScope producerScope = this.handler;
        Object sendResult = ChannelSend.trySend(producerScope, copyToList);
        // The channel rejected the list right away; hand it over in a coroutine instead
        if (sendResult instanceof ChannelResult.Failed) {
            ChannelSend.exceptionOrNull(sendResult);
            BuildersKt.launch(AppScopes.appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MessageListDeliveryCoroutine(producerScope, copyToList, null));
        }
    }
}
