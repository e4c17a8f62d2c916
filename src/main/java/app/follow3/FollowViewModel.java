/*
 * Holds the follow list's paging state and published list. FollowListLoader reads pageState for
 * each fetch, then writes the offset and hasMore and sets listLiveData after a success.
 */
package app.follow3;

import androidx.lifecycle.ViewModel;

import app.livedata.ObservableLiveData;
import app.result.PageQuery;

import com.alnera.video.vibe.lib_commons.model.RefreshInfo;
import com.alnera.video.vibe.lib_commons.model.followtab.FollowItemInfo;

public final class FollowViewModel extends ViewModel {

    public final PageQuery pageState;
    public boolean hasMore;

    {
        pageState = new PageQuery("", false, 0L, 0L, 20L);
        hasMore = true;
        listLiveData = new ObservableLiveData<>(null);
    }

    public final ObservableLiveData<RefreshInfo<FollowItemInfo>> listLiveData;

}
