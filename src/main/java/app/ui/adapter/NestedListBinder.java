/*
 * Binds each game lobby group as a row with a title, an optional more button and a horizontal list
 * of game cards. Each bind creates a fresh GameCardBinder for the inner list. Inner item clicks go
 * through SessionItemListener to onItemClick, and reaching the list's edge runs
 * OpenCategoryDetailAction. The owner assigns both callbacks after construction.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.widget.EdgeTriggerRecyclerView;

import game.lobby.GameInfo2;
import game.lobby.GameLobbyGroup;
import game.lobby.GameLobbyList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class NestedListBinder extends BaseQuickAdapter {

    public static final int VIEW_TYPE_DEFAULT = 0;

    public Function1<? super GameInfo2, Unit> onItemClick;
    public Function1<? super GameLobbyGroup, Unit> onHeaderClick;

    public NestedListBinder() {
        super(R.layout.rux, null);
        // The more button is the row's child click view (UiCallbackDispatcher kind 4 reacts to it).
        addChildClickViewIds(R.id.gpq);
    }

    @Override
    public final void convert(BaseViewHolder holder, Object o) {
        GameLobbyList item = (GameLobbyList) o;
        if (item == null) {
            return;
        }

        holder.setText(R.id.g_d, item.getGroup() != null ? item.getGroup().getGroup_name() : null);

        // The more button appears only above three games: total 4 shows it, total 3 hides it.
        boolean hasMore = item.getTotal() > 3;
        holder.setVisible(R.id.gpq, hasMore);

        EdgeTriggerRecyclerView rvGameCategory = (EdgeTriggerRecyclerView) holder.getView(R.id.oxh);

        BaseQuickAdapter adapter = new GameCardBinder();
        // The edge trigger is active only above ten games, with total cast to int before
        // comparing.
        rvGameCategory.edgeTriggerEnabled = (int) item.getTotal() > 10;
        // Orientation 0 is horizontal, not reversed.
        rvGameCategory.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        rvGameCategory.setAdapter(adapter);
        rvGameCategory.setTriggerCallback(new OpenCategoryDetailAction(item, this));
        adapter.setNewData(item.getGameInfo());
        adapter.setOnItemClickListener(new SessionItemListener(this, item));
    }
}
