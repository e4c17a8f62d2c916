/*
 * Sends a room-manager role operation through LiveApi with a fixed decoded operation as the second
 * argument, and returns the resulting holder.
 */
package app.viewmodel;

import app.lazy.MediaUtils;
import androidx.lifecycle.ViewModelKt;
import app.ui6.MainThreadViewModel;
import app.ui.util.DialogUtils;
import app.live.api.LiveApi;
import app.logging.ServiceFactory;
import app.viewmodel2.FlowViewModel;
import app.viewmodel2.StateHolder;
import app.text.StringDecoder;
import kotlinx.coroutines.CoroutineStart;

public final class RemoveRequestViewModel extends MainThreadViewModel<Object> {
    public final StateHolder<Object> sendRemoveRequest(String str, String str2, String str3) {
        LiveApi liveApi = ServiceFactory.getService(LiveApi.class, true, true);
        FlowViewModel holder = MediaUtils.createBufferedFlow(liveApi.roomManagerRoleOperation(str, StringDecoder.removeMarkers("rem(ove"), str2, str3));
        // resetState is applied before collection starts in viewModelScope, and the same holder is
        // returned for observing.
        DialogUtils.resetState(holder);
        holder.collectOn(ViewModelKt.getViewModelScope(this), CoroutineStart.DEFAULT);
        return holder;
    }
}
