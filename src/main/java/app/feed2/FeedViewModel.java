/*
 * Holds the feed's paging query, whether more pages remain, and the observable list state that
 * FeedPageLoader reads and rewrites after each load.
 */
package app.feed2;

import app.record.Record;
import app.result.PageQuery;
import androidx.lifecycle.ViewModel;

import app.livedata.ObservableLiveData;

import com.alnera.video.vibe.lib_commons.model.RefreshInfo;

public final class FeedViewModel extends ViewModel {
    public final PageQuery paging;
    public boolean hasMore;
    public final ObservableLiveData<RefreshInfo<Record>> refreshInfo;

    public FeedViewModel() {

        this.paging = new PageQuery();
        this.hasMore = true;
        this.refreshInfo = new ObservableLiveData<>(null);

    }
}
