/*
 * Forwards each SDK observer event, cast to a List, to RecentContactManager2.refreshChannel
 * through the non-suspending tryEmit.
 */
package app.recent;

import com.netease.nimlib.sdk.Observer;

import java.io.Serializable;
import java.util.List;

public final class SessionListObserver implements Observer, Serializable {
    @Override // com.netease.nimlib.sdk.Observer
    public final void onEvent(Object obj) {
        RecentContactManager2.refreshChannel.tryEmit((List) obj);
    }
}
