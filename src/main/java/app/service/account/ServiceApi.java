/*
 * Declares the two account calls. Each completes through a Continuation with a Result2: a message
 * link list for a user id, or the free-times state.
 */
package app.service.account;

import app.result.Result2;
import app.session.FreeTimesState;
import app.session.MessageLinkList;
import kotlin.coroutines.Continuation;

public interface ServiceApi {
    Object fetchById(
            long userId,
            Continuation<? super Result2<MessageLinkList>> continuation
    );

    Object fetchSummary(Continuation<? super Result2<FreeTimesState>> continuation);
}
