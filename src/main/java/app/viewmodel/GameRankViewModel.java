package app.viewmodel;

import adapter.FlowAdapter;
import androidx.lifecycle.ViewModelKt;
import app.ui6.MainThreadViewModel;
import com.alnera.video.vibe.lib_commons.model.GameRankGuideInfo;
import app.live.api.LiveApi;
import app.live.model.GameSpecieInfo;
import app.net4.EmptyFormBody;
import app.logging.ServiceFactory;
import app.viewmodel2.FlowViewModel;
import app.viewmodel2.StateHolder;
import app.text.StringDecoder;
import app.api3.UserApi;
import kotlinx.coroutines.CoroutineStart;

public final class GameRankViewModel extends MainThreadViewModel<GameSpecieInfo> {
    /**
     * Default-argument entry. Mask bit 2 replaces str2 and bit 4 replaces str3; str is always used
     * as passed.
     */
    public static StateHolder fetchRecords$default(GameRankViewModel viewModel, String str, String str2, String str3, int i) {
        if ((i & 2) != 0) {
            str2 = StringDecoder.removeMarkers("");
        }
        if ((i & 4) != 0) {
            str3 = StringDecoder.removeMarkers("");
        }
        LiveApi liveApi = ServiceFactory.getService(LiveApi.class, true, true);
        FlowViewModel holder = FlowAdapter.wrap(liveApi.getBatchUserInfo(str, str2, str3));
        holder.bindLifecycle(ViewModelKt.getViewModelScope(viewModel), CoroutineStart.DEFAULT);
        return holder;
    }

    /**
     * Collects in the view model scope and returns nothing to the caller.
     */
    public final void deleteRecord(String str) {
        LiveApi liveApi = ServiceFactory.getService(LiveApi.class, true, true);
        StateHolder.collectIn(FlowAdapter.wrap(liveApi.getGameConfig(str)), ViewModelKt.getViewModelScope(this));
    }

    /**
     * Sends an empty form body. The returned holder is bound to this view model's scope.
     */
    public final StateHolder<GameRankGuideInfo> fetchGameRankGuide() {
        UserApi userApi = ServiceFactory.getService(UserApi.class, true, true);
        FlowViewModel holder = FlowAdapter.wrap(userApi.getGameRankGuide(EmptyFormBody.getEmptyFormBody()));
        holder.bindLifecycle(ViewModelKt.getViewModelScope(this), CoroutineStart.DEFAULT);
        return holder;
    }
}
