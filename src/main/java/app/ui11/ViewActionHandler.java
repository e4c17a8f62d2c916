/*
 * One object implements several unrelated callback interfaces for different screens. Each callback
 * casts target to the class it serves, and the item-click and item-child-click callbacks also
 * branch on type. onComplete refreshes a PictureSelectorActivity's media grid, and
 * createAdaptiveTrackSelection builds ExoPlayer track selections through a
 * RandomTrackSelection.Factory. onConfigureTab styles LiveTabsFragment tabs, and the click
 * callbacks drive GameRankFragment, GiftPanelView, ListPageFragment and FunctionEntrance. Both
 * onItemClick overloads send type 2 to openRecentGame. The casts are unchecked, so an instance
 * should only be registered for the callback that matches its target.
 */
package app.ui11;

import app.recycler.BaseAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.game.ui.GameActivity;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.ListPageFragment;
import app.game.click.GameRankFragment;
import app.live.tabs.LiveTabsFragment;
import app.relation.view.FunctionEntrance;
import app.session2.BlockManager;
import app.session2.BlockUserCoroutine;
import app.tabs.style.TabStyler;
import app.text.AppHelper;
import app.ui6.MainThreadViewModel;
import app.viewmodel.GameRankViewModel;
import chat.GiftPanelView;
import app.collections.ListJoiner;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import game.lobby.GameInfo2;
import game.lobby.GameProfile;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import query.MediaQueryListener;
import com.luck.picture.lib.adapter.PictureImageGridAdapter;

import android.app.Dialog;
import android.view.View;

import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.alnera.video.vibe.lib_commons.model.BlockInfo;
import com.alnera.video.vibe.lib_commons.model.GiftCountGear;
import com.alnera.video.vibe.lib_commons.model.RefreshInfo;
import com.luck.picture.lib.PictureSelectorActivity;

import java.util.List;
import reflect.ReflectUtils;

public final class ViewActionHandler implements app.list.BaseAdapter.OnItemChildClickListener, TrackSelectionUtil.AdaptiveTrackSelectionFactory, BaseAdapter.OnItemClickListener, TabLayoutMediator.TabConfigurationStrategy, MediaQueryListener, com.chad.library.adapter.base.listener.OnItemClickListener {

    /**
     * This picks the branch in both onItemClick overloads and in onItemChildClick. The other
     * callbacks do not read it.
     */
    public final int type;

    public final Object target;

    public ViewActionHandler(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onComplete(List list, boolean z) {
        PictureSelectorActivity pictureSelectorActivity = (PictureSelectorActivity) this.target;
        int i = PictureSelectorActivity.bUw;
        // The z flag is stored on the activity's VW field before the finishing check, so it is
        // recorded even when no grid update follows.
        pictureSelectorActivity.VW = z;
        if (pictureSelectorActivity.isFinishing()) {
            return;
        }
        // An empty result first clears the adapter's existing data if it has any, so old items are
        // dropped before bindImages receives the empty list.
        if (list.size() == 0) {
            PictureImageGridAdapter mediaGridAdapter = pictureSelectorActivity.bbs;
            if (mediaGridAdapter.getSize() > 0) {
                mediaGridAdapter.getData().clear();
            }
        }
        pictureSelectorActivity.bbs.bindImages(list);
        // Calling onScrolled(0, 0) and then smoothScrollToPosition(0) brings the list back to its
        // top for the newly bound images, and bbu runs last.
        pictureSelectorActivity.bb1.onScrolled(0, 0);
        pictureSelectorActivity.bb1.smoothScrollToPosition(0);
        pictureSelectorActivity.bbu();
    }

    @Override
    public final ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        // This cast assumes the handler was built with a RandomTrackSelection.Factory as its
        // target. type is not consulted here.
        RandomTrackSelection.Factory factory = (RandomTrackSelection.Factory) this.target;
        ExoTrackSelection selection = randomSelection(factory, definition);
        return selection;
    }

    /**
     * The selection RandomTrackSelection.Factory makes for one definition: a RandomTrackSelection of
     * the definition's group, tracks and type on the factory's own Random. The library keeps it in
     * the private lambda$createTrackSelections$0, the factory's one (Definition) lambda, so it is
     * reached by reflection; what it throws is rethrown as is.
     */
    private static ExoTrackSelection randomSelection(RandomTrackSelection.Factory factory, ExoTrackSelection.Definition definition) {
        return (ExoTrackSelection) ReflectUtils.invokeDeclared(RandomTrackSelection.Factory.class, "lambda$createTrackSelections$0", new Class<?>[] {ExoTrackSelection.Definition.class}, factory, definition);
    }

    @Override
    public final void onItemClick(BaseAdapter baseAdapter, View view, int i) {
        switch (this.type) {
            case 2: {
                // Type 2: the item at position i in the adapter's data goes to openRecentGame,
                // which ignores anything that is not a GameProfile.
                openRecentGame((GameRankFragment) this.target, baseAdapter.getData().get(i));
                return;
            }
            default: {
                // Any other type: target is a GiftPanelView and position i indexes its amount
                // list.
                GiftPanelView giftPanelFragment = (GiftPanelView) this.target;
                int i2 = GiftPanelView.$stable;
                // Bounds guard: i must lie in 0 to items.size() minus 1. For example, with 3
                // items, a position of 3 or -1 returns without any change.
                if (giftPanelFragment.getAmountAdapter().items.size() > i && i >= 0) {
                    GiftCountGear giftCountGear = (GiftCountGear) giftPanelFragment.getAmountAdapter().getItem(i);
                    // A null item, or a tap on the amount already selected, changes nothing.
                    // Otherwise selectedIndex and the selected amount are set, and the whole list
                    // is notified so the old and new rows redraw.
                    if (giftCountGear != null && giftPanelFragment.getAmountAdapter().selectedIndex != i) {
                        giftPanelFragment.getAmountAdapter().selectedIndex = i;
                        giftPanelFragment.setSelectedAmount(giftCountGear.getAmount());
                        giftPanelFragment.getAmountAdapter().notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        LiveTabsFragment liveTabsFragment = (LiveTabsFragment) this.target;
        // getOrNull gives null when the position is outside tabTypes, so such a tab is left
        // unconfigured. Known tabs get their custom view inflated in the unselected state, using
        // the unselected text color.
        Integer tabType = (Integer) ListJoiner.getOrNull(i, liveTabsFragment.tabTypes);
        if (tabType != null) {
            int intValue = tabType.intValue();
            int textColor = TabStyler.tabTextColor(false);
            TabStyler.inflateTabView(liveTabsFragment.getLayoutInflater(), tab, intValue, false, textColor, 0);
        }
    }

    @Override
    public final void onItemChildClick(app.list.BaseAdapter baseAdapter, View view, int i) {
        switch (this.type) {
            case 0: {
                // Type 0: target is a ListPageFragment showing blocked users.
                ListPageFragment listPageFragment = (ListPageFragment) this.target;
                int INITIAL_PAGE = ListPageFragment.INITIAL_PAGE;
                ((Dialog) listPageFragment.getLoadingDialog()).show();
                MainThreadViewModel mainThreadViewModel = listPageFragment.viewModel;
                RefreshInfo refreshInfo = (RefreshInfo) mainThreadViewModel.liveData.getValue();
                // Each missing link ends the click without launching anything: no RefreshInfo, no
                // list, a position out of range, or a null BlockManager.blockJob scope.
                if (refreshInfo != null) {
                    List list = refreshInfo.getList();
                    if (list != null) {
                        BlockInfo blockInfo = (BlockInfo) ListJoiner.getOrNull(i, list);
                        if (blockInfo != null) {
                            String uid = blockInfo.getUid();
                            CoroutineScope callScopeKey = BlockManager.blockJob;
                            if (callScopeKey != null) {
                                // BlockUserCoroutine is launched for the row's uid on the blockJob
                                // scope with default start, so the work runs asynchronously and
                                // this method returns at once.
                                BuildersKt.launch(callScopeKey, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BlockUserCoroutine(uid, null));
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                ((FunctionEntrance) this.target).resetInputState();
                return;
            }
        }
    }

    /**
     * This is the library-adapter overload, and only type 2 acts here. Other types are ignored
     * rather than reaching the GiftPanelView branch of the other overload.
     */
    @Override // com.chad.library.adapter.base.listener.OnItemClickListener
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
        // GameRankFragment's recent-game cards (type 2) are a library BaseQuickAdapter.
        if (this.type == 2) {
            openRecentGame((GameRankFragment) this.target, adapter.getData().get(i));
        }
    }

    /**
     * GameRankFragment's recent-game card (type 2): starts the tapped row's game. Shared by both
     * adapter kinds' item-click callbacks.
     */
    private static void openRecentGame(GameRankFragment gameRankFragment, Object item) {
        int DEFAULT_INDEX = GameRankFragment.$stable;
        // An item that is not a GameProfile, including null, becomes null, so that tap does
        // nothing. A profile without a game also does nothing.
        if (!(item instanceof GameProfile)) {
            item = null;
        }
        GameProfile profile = (GameProfile) item;
        if (profile != null) {
            GameInfo2 game = profile.getGame();
            if (game != null) {
                GameRankViewModel viewModel = gameRankFragment.getViewModel();
                // The record for the game's id is deleted through the view model and the event is
                // tracked before GameLauncher starts the game. The launch gets the game's url,
                // type value, name and id, a source string, and the show_minify_icon flag.
                viewModel.deleteRecord(game.getId());
                GameRankFragment.trackGameEvent(game.getId(), AppHelper.removeMarkers("rec(omm)end"));
                GameActivity.GameLauncher.launch(gameRankFragment.requireActivity(), game.getUrl(), game.getType().getValue(), game.getName(), game.getId(), AppHelper.removeMarkers("my_(gam)e"), game.getShow_minify_icon());
            }
        }
    }
}
