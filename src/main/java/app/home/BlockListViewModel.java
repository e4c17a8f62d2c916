/*
 * Connects the block list screen to BlockManager. clearState registers two listeners with the
 * manager, and their callbacks turn manager events into values on the view model's LiveData
 * fields. The block listener is stored in the manager as a WeakReference, while the content
 * listener goes through BlockManager.addListener; onCleared removes both through filter objects.
 * Loading and unblocking only launch coroutines, and their results come back through these
 * listeners rather than as return values.
 */
package app.home;

import app.session2.BlockListCallback;
import app.session2.BlockManager;
import app.session2.BlockUserCoroutine;
import app.session2.ListenerRefPurgeFilter;
import app.session2.ObserverRefPurgeFilter;
import app.session2.UserListCallback;
import app.session2.WeakRefClearedPredicate;
import app.ui6.MainThreadViewModel;
import com.alnera.video.vibe.lib_commons.model.BlockInfo;
import com.alnera.video.vibe.lib_commons.model.RefreshInfo;
import com.alnera.video.vibe.lib_commons.model.RequestFailInfo;
import com.alnera.video.vibe.lib_commons.model.ResponseWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class BlockListViewModel extends MainThreadViewModel<RefreshInfo<BlockInfo>> {
    public final MutableLiveData<RequestFailInfo> failLiveData = new MutableLiveData<>();
    public final MutableLiveData<ResponseWrapper<List<BlockInfo>>> refreshBlocksLiveData = new MutableLiveData<>();
    public final MutableLiveData<ResponseWrapper<List<BlockInfo>>> loadMoreBlocksLiveData = new MutableLiveData<>();
    /**
     * Held strongly by this field, so the WeakReference kept by BlockManager stays valid for the
     * view model's lifetime.
     */
    public final BlockListCallback blockListener = new BlockListCallback() {
        @Override
        public void onBlocksChanged(ArrayList arrayList, boolean z, boolean z2, boolean z3, boolean z4, String str) {
            BlockListViewModel viewModel = BlockListViewModel.this;
            // z4 selects success. Success posts the list with z and z3 to liveData; anything else
            // posts z2 and the message str to failLiveData.
            if (z4) {
                viewModel.liveData.setValue(new RefreshInfo(arrayList, z, z3, true, null));
            } else {
                viewModel.failLiveData.setValue(new RequestFailInfo(z2, str));
            }
        }
    };
    public final UserListCallback contentListener = new UserListCallback() {
        @Override
        public void onUsersUpdated(String str, ArrayList arrayList, boolean z) {
            // Updates go to the refresh channel and loads go to the load-more channel, each
            // wrapping the list, flag and message.
            BlockListViewModel.this.refreshBlocksLiveData.setValue(new ResponseWrapper(arrayList, z, str));
        }

        @Override
        public void onUsersLoaded(String str, ArrayList arrayList, boolean z) {
            BlockListViewModel.this.loadMoreBlocksLiveData.setValue(new ResponseWrapper(arrayList, z, str));
        }
    };

    @Override
    public void onCleared() {
        // The observer list holds WeakReference wrappers, so removal goes through a filter object
        // built from the listener rather than a plain remove call.
        CollectionsKt.removeAll(BlockManager.INSTANCE.getBlockObservers(), new ListenerRefPurgeFilter(this.blockListener));
        UserListCallback listener = this.contentListener;
        CollectionsKt.removeAll(BlockManager.INSTANCE.getListeners(), new ObserverRefPurgeFilter(listener));
    }

    @Override
    public void clearState() {
        CopyOnWriteArrayList list = BlockManager.INSTANCE.getBlockObservers();
        // Drops entries whose referent has been collected before checking, so dead wrappers
        // neither count as a match nor pile up.
        CollectionsKt.removeAll(list, WeakRefClearedPredicate.INSTANCE);
        boolean empty = list.isEmpty();
        BlockListCallback listener = this.blockListener;
        // register the block listener only once
        boolean registered = false;
        if (!empty) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                if (((WeakReference) iterator.next()).get() == listener) {
                    registered = true;
                    break;
                }
            }
        }
        if (!registered) {
            list.add(new WeakReference(listener));
        }
        // Unlike the block listener, the content listener gets no duplicate check here before
        // addListener is called.
        BlockManager.addListener(this.contentListener);
    }

    public final void loadBlocks(boolean clearAll, boolean fromServer) {
        // Launched in viewModelScope, so the load is cancelled with the view model. The arguments
        // are passed to the job's constructor in the flipped order (fromServer, clearAll).
        BuildersKt.launch(ViewModelKt.getViewModelScope(this),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BlockListLoadJob(fromServer, clearAll, null));
    }

    /**
     * The block list screen's load: a refresh (isRefresh) reads the cached list first and starts
     * over from the first page, a load-more asks for the next page.
     */
    public final void getBlockedUserList(boolean isRefresh) {
        loadBlocks(isRefresh, isRefresh);
    }

    /**
     * Unblocks uid on BlockManager.blockJob (nothing runs while it is unset); the new list reaches
     * the screen through the block listeners. position is the row the user tapped.
     */
    public final void requestUnBlockUser(String uid, int position) {
        CoroutineScope job = BlockManager.blockJob;
        if (job != null) {
            // Launched on the manager's scope rather than viewModelScope, so the unblock is not
            // tied to this view model's lifetime.
            BuildersKt.launch(job, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BlockUserCoroutine(uid, null));
        }
    }
}
