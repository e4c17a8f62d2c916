/*
 * Holds private room state and starts the loaders that fill it. RoomInfoLoader posts roomInfo and
 * loadingSignal, and RoomInfoUpdater posts roomInfo and themeSignal. RecommendTitleLoader reads
 * themeInfo and pageCursor and replaces titleList. showNextTitle walks titleList one entry per
 * call through titleIndex; once the list is used up or empty, it launches a reset fetch whose
 * completion restarts the walk at 0.
 */
package app.privateroom;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

import androidx.lifecycle.ViewModelKt;

import app.audio2.Logger;
import app.livedata.BooleanLiveData;
import app.livedata.ObservableLiveData;
import app.livedata.StringLiveData;
import app.result.PageQuery;
import app.text.AppHelper;
import com.alnera.video.vibe.data.model.privat.PrivateRoomInfo;
import com.alnera.video.vibe.data.model.privat.PrivateRoomThemeInfo;
import com.alnera.video.vibe.lib_commons.helper.AppResourceUtils;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class PrivateRoomViewModel extends ViewModel {
    public final BooleanLiveData loadingSignal = new BooleanLiveData(null);
    public final PageQuery pageCursor = new PageQuery();
    /**
     * Starts as an empty list, so the first showNextTitle call always triggers a fetch.
     */
    public List<String> titleList = EmptyList.INSTANCE;
    public final StringLiveData roomNameSignal = new StringLiveData(null);
    public final ObservableLiveData<PrivateRoomThemeInfo> themeInfo = new ObservableLiveData<>(null);
    /**
     * Filled once in the constructor from AppResourceUtils, and left empty there when that list is
     * null.
     */
    public final ArrayList<PrivateRoomThemeInfo> cachedTitles = new ArrayList<>();
    public final ObservableLiveData<PrivateRoomInfo> roomInfo = new ObservableLiveData<>(null);
    public final StringLiveData titleSignal = new StringLiveData(null);
    public final BooleanLiveData themeSignal = new BooleanLiveData(null);
    /**
     * Index of the next title to show. It may equal titleList.size(), which marks the end of the
     * list.
     */
    public int titleIndex;

    public PrivateRoomViewModel() {
        AppResourceUtils.INSTANCE.getClass();
        List privateRoomThemeList = AppResourceUtils.getPrivateRoomThemeList();
        if (privateRoomThemeList != null) {
            this.cachedTitles.addAll((Collection) privateRoomThemeList);
        }
    }

    public final void showNextTitle() {
        // With three titles, calls at index 0, 1 and 2 post a title and advance; the fourth call
        // finds index 3 equal to the size and fetches again instead of posting.
        if (this.titleIndex == this.titleList.size() || this.titleList.isEmpty()) {
            Logger.INSTANCE.d(AppHelper.removeMarkers("Pri(vat)eVi*ewM+ode,l"), AppHelper.removeMarkers("get(Nex)tRe*com+men,dTi-tle. ge/tRe0com1men2dTi3tle4Lis5t"));
            // The reset flag makes the loader set titleIndex to 0 and call showNextTitle again
            // once a page arrives, so a title is posted without a second call.
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecommendTitleLoader(this, true, null));
            return;
        }
        // getOrNull covers an index past the end, for example after a non-reset load swapped in a
        // shorter list. A null title is logged and skipped, but the index still advances.
        String title = (String) CollectionsKt.getOrNull(this.titleList, this.titleIndex);
        if (title != null) {
            this.titleSignal.post(title);
        }
        Logger.INSTANCE.d(AppHelper.removeMarkers("Pri(vat)eVi*ewM+ode,l"), AppHelper.removeMarkers("get(Nex)tRe*com+men,dTi-tle. no/wTi0tle1Pos2iti3on=") + this.titleIndex + AppHelper.removeMarkers(",ti(tle)=") + title);
        this.titleIndex++;
    }

    /** Loads the current room into roomInfo and loadingSignal (RoomInfoLoader). */
    public final void loadRoomInfo() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RoomInfoLoader(this, null));
    }

    /** Fetches a page of recommended titles for the current theme (RecommendTitleLoader); reset starts over from the first title. */
    public final void loadRecommendTitle(boolean reset) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecommendTitleLoader(this, reset, null));
    }

    /** Sends the edited room info; the outcome comes back through themeSignal (RoomInfoUpdater). */
    public final void updatePrivateRoomInfo(PrivateRoomInfo info) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RoomInfoUpdater(info, this, null));
    }
}
