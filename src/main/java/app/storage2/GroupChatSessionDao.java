package app.storage2;

import app.session.GroupChatSession;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Kotlin suspend functions show up here as methods that take a Continuation and return Object.
 */
public interface GroupChatSessionDao extends EntityDao<GroupChatSession> {
    Object clearAll(Continuation<? super Unit> continuation);

    Object getSession(String id, Continuation<? super GroupChatSession> continuation);

    Flow<GroupChatSession> observeSession(String id);
}
