/*
 * Declares one suspend-style send that takes a room type, chatroom id, live id and message, and
 * completes with a Result of String.
 */
package app.service.account;

import app.live.proto.RoomType;
import kotlin.Result;
import app.session.Message2;
import kotlin.coroutines.Continuation;

public interface Submitter {
    Object submit(
            RoomType roomType,
            String chatroomId,
            long liveId,
            Message2 message,
            Continuation<? super Result<String>> continuation
    );
}
