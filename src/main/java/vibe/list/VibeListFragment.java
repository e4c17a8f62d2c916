package vibe.list;

import android.view.View;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alnera.video.vibe.R;

import app.feed.AvatarListItem;
import app.feed2.FeedPageLoader;
import app.feed2.FeedViewModel;
import app.im.filter.BaseFragment;
import app.ui9.PanelCallbacks;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The main screen's vibe tab ("tab_vibe" in TabHostFragment): the feed pages FeedPageLoader loads
 * into FeedViewModel.refreshInfo, one AvatarListItem row per record. Pulling down reloads from the
 * first page (PanelCallbacks.onRefresh calls refreshData(true)); scrolling to the last row loads
 * the next page while the server reports more.
 */
public final class VibeListFragment extends BaseFragment {
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public FeedViewModel viewModel;
    public AvatarListItem adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vibe_list;
    }

    @Override
    public void initView() {
        View root = getRootView();
        swipeRefresh = root.findViewById(R.id.srlVibe);
        recyclerView = root.findViewById(R.id.rvVibe);
        viewModel = new ViewModelProvider(this).get(FeedViewModel.class);
        adapter = new AvatarListItem(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(new PanelCallbacks(this, 3));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && viewModel.hasMore && !swipeRefresh.isRefreshing()
                        && ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    refreshData(false);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Each published page ends the spinner; a refresh replaces the rows, a later page arrives
        // with the earlier rows in front of it.
        viewModel.refreshInfo.observe(this, info -> {
            swipeRefresh.setRefreshing(false);
            if (info != null && info.getList() != null) {
                adapter.setItems(info.getList());
            }
        });
        refreshData(true);
    }

    /** Loads the first page again when refresh is true (the offset goes back to 0), else the next page. */
    public final void refreshData(boolean refresh) {
        if (refresh) {
            viewModel.paging.offset = 0L;
        }
        swipeRefresh.setRefreshing(true);
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new FeedPageLoader(viewModel, refresh, null));
    }
}
