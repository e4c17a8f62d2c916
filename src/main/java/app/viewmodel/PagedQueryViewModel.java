/*
 * Loads pages of PK rank data from LiveApi into the pages event channel.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModelKt;
import app.ui6.MainThreadViewModel;
import app.result2.EventChannel;
import kotlinx.coroutines.flow.Flow;
import app.live.api.LiveApi;
import app.live.model.PkRankInfo;
import app.logging.ServiceFactory;
import app.viewmodel2.FlowViewModel;
import app.viewmodel2.StateHolder;

public final class PagedQueryViewModel extends MainThreadViewModel {

    public final EventChannel<PkRankInfo> pages = new EventChannel<>(0);

    public final void loadPage(int i, String str, String str2) {
        LiveApi liveApi = ServiceFactory.getService(LiveApi.class, true, true);
        // Requests page i with a fixed page size of 20; results reach pages through a
        // FlowViewModel collected in viewModelScope.
        Flow flow = liveApi.getPkRank(str, str2, i, 20);
        StateHolder.collectIn(new FlowViewModel<>(flow, this.pages), ViewModelKt.getViewModelScope(this));
    }
}
