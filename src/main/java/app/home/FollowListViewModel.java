/*
 * Feeds a follow list screen from FollowCache. loadFollows can post a cached copy at once and then
 * asks the cache to load, and the cache reports back through refreshListener and errorListener.
 * Successful results land in liveData or followsLiveData, failures in failLiveData and warnings in
 * toastLiveData. onCleared takes both listeners off the FollowCache lists that can hold them.
 */
package app.home;

import app.audio2.Logger;
import app.audio2.ToastUtils;
import app.session2.FollowCache;
import app.session2.FollowListener;
import app.session2.ResultCallback;
import app.text.AppHelper;
import app.ui6.MainThreadViewModel;
import com.alnera.video.vibe.lib_commons.model.FollowInfo;
import com.alnera.video.vibe.lib_commons.model.RefreshInfo;
import com.alnera.video.vibe.lib_commons.model.RequestFailInfo;

import java.util.ArrayList;
import java.util.List;
import androidx.lifecycle.MutableLiveData;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;

public final class FollowListViewModel extends MainThreadViewModel<RefreshInfo<FollowInfo>> {
    /**
     * Serves both as the list type passed to listForType and as the argument to loadFollowList,
     * and starts at 1.
     */
    public int page = 1;
    public final MutableLiveData<RequestFailInfo> failLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> toastLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<FollowInfo>> followsLiveData = new MutableLiveData<>();
    public final FollowListener refreshListener = new FollowListener() {
        @Override
        public void onFollowsUpdated(List<? extends FollowInfo> follows, boolean refresh, boolean hasMore) {
            // toList copies the list, so later changes to the cache's list do not alter a value
            // already posted.
            liveData.setValue(new RefreshInfo(CollectionsKt.toList((Iterable) follows), refresh, hasMore, true, null));
        }

        @Override
        public void onFollowsLoaded(List<? extends FollowInfo> list) {
            // Uses the same copy as above, posted to the separate followsLiveData.
            followsLiveData.setValue(CollectionsKt.toList((Iterable) list));
        }

        @Override
        public void onRefreshed() {
        }
    };
    public final ResultCallback errorListener = new ResultCallback() {
        @Override
        public void onFailure(String msg) {
            // Only logged; the screen learns of failures through onStatus.
            Logger.INSTANCE.e(AppHelper.removeMarkers("Fol(low)Vie*wMo+del"),
                    AppHelper.removeMarkers("dq-(fol)low* er+ror,=").concat(msg));
        }

        @Override
        public void onStatus(String msg, boolean error) {
            failLiveData.setValue(new RequestFailInfo(error, msg));
        }

        @Override
        public void onWarning(String msg) {
            toastLiveData.setValue(msg);
            // The warning is both stored for observers and shown as a toast right away.
            Lazy mainLooper = ToastUtils.mainLooper;
            ToastUtils.showShortToast(msg);
        }
    };

    @Override
    public void onCleared() {
        ArrayList listeners = FollowCache.followerView;
        FollowListener listener = refreshListener;
        // Removed from the follower, following and mutual lists in turn; ArrayList.remove leaves a
        // list unchanged where the listener is absent.
        listeners.remove(listener);
        FollowCache.followingView.remove(listener);
        FollowCache.mutualView.remove(listener);
        ArrayList callbacks = FollowCache.errorListeners;
        ResultCallback callback = errorListener;
        callbacks.remove(callback);
        FollowCache.loadListeners.remove(callback);
    }

    public final void loadFollows(boolean refresh, boolean fromCache) {
        if (fromCache) {
            int type = page;
            // Copied into a new ArrayList so the posted value is independent of the cache.
            List cached = new ArrayList<>(FollowCache.listForType(type));
            // An empty cache posts nothing, leaving the screen as it is until the load returns.
            if (!cached.isEmpty()) {
                liveData.setValue(new RefreshInfo(cached, false, true, true, null));
            }
        }
        // Runs whether or not a cached copy was posted, so cached rows are always followed by a
        // fresh load.
        FollowCache.loadFollowList(page, refresh);
    }
}
