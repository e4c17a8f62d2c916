/*
 * Issues game-related requests through LiveApi and UserApi obtained from ServiceFactory. Each
 * returned flow is wrapped with MediaUtils.createBufferedFlow. fetchRecords and fetchGameRankGuide
 * pass the holder the view model's scope and return it to the caller. deleteRecord collects its
 * holder the same way but returns nothing.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModelKt;
import app.ui6.MainThreadViewModel;
import com.alnera.video.vibe.lib_commons.model.GameRankGuideInfo;
import com.alnera.video.vibe.lib_commons.model.live.LiveGameConfig;
import app.live.api.LiveApi;
import app.live.model.GameSpecieInfo;
import app.net4.EmptyFormBody;
import app.logging.ServiceFactory;
import app.lazy.MediaUtils;
import app.viewmodel2.FlowViewModel;
import app.viewmodel2.StateHolder;
import app.text.StringDecoder;
import app.api3.UserApi;
import kotlinx.coroutines.CoroutineStart;

public final class GameRankViewModel extends MainThreadViewModel<GameSpecieInfo> {
    /**
     * Bits of i select defaults: bit 2 replaces str2 and bit 4 replaces str3 with
     * StringDecoder.removeMarkers of an empty literal. The two-argument overload passes 4, so the
     * null it gives for the third argument is replaced while liveId is kept.
     */
    public static StateHolder<LiveGameConfig> fetchRecords(GameRankViewModel viewModel, String str, String str2, String str3, int i) {
        if ((i & 2) != 0) {
            str2 = StringDecoder.removeMarkers("");
        }
        if ((i & 4) != 0) {
            str3 = StringDecoder.removeMarkers("");
        }
        LiveApi liveApi = ServiceFactory.getService(LiveApi.class, true, true);
        FlowViewModel holder = MediaUtils.createBufferedFlow(liveApi.getGameConfig(str, str2, str3));
        holder.collectOn(ViewModelKt.getViewModelScope(viewModel), CoroutineStart.DEFAULT);
        return holder;
    }

    /**
     * The game's config for this room, with the scene left at its default.
     */
    public final StateHolder<LiveGameConfig> fetchRecords(String gameId, String liveId) {
        return fetchRecords(this, gameId, liveId, null, 4);
    }

    public final void deleteRecord(String str) {
        LiveApi liveApi = ServiceFactory.getService(LiveApi.class, true, true);
        StateHolder.collectIn(MediaUtils.createBufferedFlow(liveApi.clickGame(str)), ViewModelKt.getViewModelScope(this));
    }

    public final StateHolder<GameRankGuideInfo> fetchGameRankGuide() {
        UserApi userApi = ServiceFactory.getService(UserApi.class, true, true);
        // The guide request sends an empty form body.
        FlowViewModel holder = MediaUtils.createBufferedFlow(userApi.getGameRankGuide(EmptyFormBody.getEmptyFormBody()));
        holder.collectOn(ViewModelKt.getViewModelScope(this), CoroutineStart.DEFAULT);
        return holder;
    }
}
