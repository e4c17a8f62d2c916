/*
 * Forwards a click to the header view's onItemClickListener with the rank item bound at
 * construction. The listener is read at click time, so one set later is used, and a null listener
 * makes the click a no-op.
 */
package app.live.ui2;

import android.view.View;

import com.alnera.video.vibe.lib_commons.model.RankItemInfo;
import com.alnera.video.vibe.live.view.HourRankHeaderView;

import kotlin.jvm.functions.Function1;

public final class RankItemClickListener implements View.OnClickListener {
    public final HourRankHeaderView headerView;
    public final RankItemInfo item;

    public RankItemClickListener(HourRankHeaderView hourRankHeaderView, RankItemInfo rankItemInfo) {
        this.headerView = hourRankHeaderView;
        this.item = rankItemInfo;
    }

    @Override
    public final void onClick(View view) {
        Function1 function1 = this.headerView.onItemClickListener;
        if (function1 != null) {
            function1.invoke(this.item);
        }
    }
}
