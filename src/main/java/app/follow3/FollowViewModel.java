package app.follow3;

import androidx.lifecycle.ViewModel;

import app.livedata.ObservableLiveData;
import app.result.PageState;

import com.alnera.video.vibe.lib_commons.model.RefreshInfo;
import com.alnera.video.vibe.lib_commons.model.followtab.FollowItemInfo;

/**
 * Paging state shared with FollowListLoader, which overwrites offset and hasMore after each
 * successful page.
 */
public final class FollowViewModel extends ViewModel {

    public final PageState pageState;
    public boolean hasMore;

    {
        pageState = new PageState(0L, 20L, 25);
        hasMore = true;
        listLiveData = new ObservableLiveData<>(null);
    }

    public final ObservableLiveData<RefreshInfo<FollowItemInfo>> listLiveData;

}
