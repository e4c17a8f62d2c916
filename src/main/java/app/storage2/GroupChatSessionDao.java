/*
 * Adds three Kotlin suspend-style calls to EntityDao for GroupSessionInfo, clearing all rows or
 * fetching one by id, plus a Flow that observes one id.
 */
package app.storage2;

import app.session5.GroupSessionInfo;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface GroupChatSessionDao extends EntityDao<GroupSessionInfo> {
    Object clearAll(Continuation<? super Unit> continuation);

    Object getGiftInfo(String id, Continuation<? super GroupSessionInfo> continuation);

    Flow<GroupSessionInfo> observeGiftInfos(String id);
}
