/*
 * Routes a click to one of three behaviours chosen by the mode given at construction, casting
 * target and payload to the types that mode expects. Mode 0 moves the selection in a
 * CouponProductAdapter, and mode 1 passes a UserInfo5 uid to a FansRankHeaderView listener. Every
 * other mode replays the banner item click through bannerItemClick. A target or payload of the
 * wrong type fails with a ClassCastException at click time, not at construction.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import app.live.model.UserInfo5;

import com.alnera.video.vibe.lib_commons.services.pay.model.Product;
import com.alnera.video.vibe.live.view.FansRankHeaderView;
import com.youth.banner.adapter.BannerAdapter;
import reflect.ReflectUtils;

public final class ItemClickDispatcher implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object payload;

    public ItemClickDispatcher(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CouponProductAdapter adapter = (CouponProductAdapter) this.target;
                View itemView = (View) this.payload;
                // The old position is kept so both the previously and the newly selected rows are
                // redrawn. For example, moving from 2 to 5 rebinds rows 2 and 5, and clicking the
                // selected row rebinds it twice and fires the callback again. The item view's tag
                // must hold an Integer.
                int from = adapter.selectedPosition;
                adapter.selectedPosition = ((Integer) itemView.getTag()).intValue();
                adapter.notifyItemChanged(from);
                adapter.notifyItemChanged(adapter.selectedPosition);
                // getOrNull turns a position past the end of products into null, so no callback
                // fires for it.
                Product product = (Product) CollectionsKt.getOrNull(adapter.products, adapter.selectedPosition);
                if (product != null) {
                    adapter.onItemSelected.invoke(adapter.selectedPosition, product);
                    return;
                }
                return;
            case 1:
                UserInfo5 userInfo5 = (UserInfo5) this.target;
                FansRankHeaderView headerView = (FansRankHeaderView) this.payload;
                String uid = userInfo5.getUid();
                // The listener is called only when there is a uid and a listener is set; otherwise
                // the click does nothing.
                if (uid != null) {
                    Function1 callback = headerView.onHeaderItemClickListener;
                    if (callback != null) {
                        callback.invoke(uid);
                        return;
                    }
                    return;
                }
                return;
            default:
                bannerItemClick((BannerAdapter) this.target, (RecyclerView.ViewHolder) this.payload, view);
                return;
        }
    }

    /**
     * The banner item click BannerAdapter sets in onCreateViewHolder: its listener gets the data and
     * real position stored in the holder's item view tags. The library keeps it in the private
     * lambda$onCreateViewHolder$1, its one (ViewHolder, View) lambda, so it is reached by reflection;
     * what the click itself throws is rethrown as is.
     */
    private static void bannerItemClick(BannerAdapter adapter, RecyclerView.ViewHolder holder, View view) {
        ReflectUtils.invokeDeclared(BannerAdapter.class, "lambda$onCreateViewHolder$1", new Class<?>[] {RecyclerView.ViewHolder.class, View.class}, adapter, holder, view);
    }
}
