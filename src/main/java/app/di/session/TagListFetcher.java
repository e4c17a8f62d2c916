/*
 * Asks the chat service for amounts for the given currency types and awaits the first response
 * through TagListContinuation on the unconfined dispatcher. The result is a Success holding the
 * response's balances, or the continuation's logged-error value.
 */
package app.di.session;

import okio.ByteString;

import com.alnera.lib.scommon.RPCReason;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;

import java.util.List;

import app.rpc.CachePolicy;

import app.rpc.chat.ChatService;
import app.rpc.chat.CurrencyTypesRequest;

import app.decoration.CurrencyType;
import app.decoration.CurrencyAmount;

import app.result.Result2;

import app.text.AppHelper;

import kotlin.coroutines.Continuation;

public final class TagListFetcher implements TagListSource {
    /**
     * Builds a new request flow through observeEvents on each fetchTags call.
     */
    public final ChatService service;

    public TagListFetcher(ChatService service) {
        this.service = service;
    }

    @Override
    public final Object fetchTags(List<? extends CurrencyType> types, Continuation<? super Result2<? extends List<CurrencyAmount>>> $completion) {
        // The request wraps the types list with an empty ByteString. It is marked as a user action
        // and uses CachePolicy.MIDDLE. The unconfined dispatcher begins the lambda in the calling
        // thread.
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new TagListContinuation(this.service.observeEvents(new CurrencyTypesRequest(types, ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers("")), null), $completion);
    }
}
