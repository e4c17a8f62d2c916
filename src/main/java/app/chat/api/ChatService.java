/*
 * Declares three suspending fetches for activity data, each returning a Result2 or the suspension
 * marker. Only fetchList takes an argument, the ActivityRedirectScene that selects the list.
 */
package app.chat.api;

import activity.ActivityItem;
import activity.ActivityRedirectScene;
import activity.ActivityAction;

import app.refresh.RefreshState;
import app.result.Result2;

import java.util.List;
import kotlin.coroutines.Continuation;

public interface ChatService {

    abstract public Object fetchLatest(Continuation<? super Result2<ActivityAction>> completion);

    abstract public Object fetchInfo(Continuation<? super Result2<RefreshState>> completion);

    abstract public Object fetchList(ActivityRedirectScene type, Continuation<? super Result2<? extends List<ActivityItem>>> completion);
}
