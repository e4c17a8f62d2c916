/*
 * Adapter for function-entrance entries in R.layout.s09 rows. Each row shows the entry's name and
 * either a static icon or an animated effect with a corner icon, chosen by getUseAniIcon. Clicks
 * pass through the library's item click listener to the onItemClick callback, which may be set at
 * any time after construction.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import app.image.target.ImageLoader;
import app.live.model.FunctionEntranceInfo;
import app.storage.AppUtils;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EffectAdapter extends BaseQuickAdapter<FunctionEntranceInfo, BaseViewHolder> {

    /**
     * Called with the clicked entry's position and view (GameCenterDialog routes the entry's link
     * from it); null ignores clicks.
     */
    public Function2<? super Integer, ? super View, Unit> onItemClick;

    public EffectAdapter() {
        super(R.layout.s09, null);
        // The listener reads onItemClick on each click, so assigning the field later takes effect
        // without registering again.
        setOnItemClickListener((adapter, view, position) -> {
            if (onItemClick != null) {
                onItemClick.invoke(position, view);
            }
        });
    }

    @Override
    protected final void convert(BaseViewHolder baseViewHolder, FunctionEntranceInfo functionEntranceInfo) {
        if (baseViewHolder != null) {
            ImageView iconView = (ImageView) baseViewHolder.getView(R.id.o0y);
            AnimEffectView animView = (AnimEffectView) baseViewHolder.getView(R.id.n2h);
            ImageView cornerView = (ImageView) baseViewHolder.getView(R.id.o0q);
            baseViewHolder.setText(R.id.go7, functionEntranceInfo != null ? functionEntranceInfo.getName() : null);
            ImageLoader.loadWithCallback(getContext(), iconView, functionEntranceInfo != null ? functionEntranceInfo.getIcon() : null);
            // Only one mode is visible: the static icon when getUseAniIcon is false, the animated
            // view and corner icon when it is true, and all three are hidden for a null entry.
            AppUtils.setVisible(iconView, functionEntranceInfo != null && !functionEntranceInfo.getUseAniIcon());
            AppUtils.setVisible(animView, functionEntranceInfo != null && functionEntranceInfo.getUseAniIcon());
            AppUtils.setVisible(cornerView, functionEntranceInfo != null && functionEntranceInfo.getUseAniIcon());
            if (functionEntranceInfo != null && functionEntranceInfo.getUseAniIcon()) {
                String aniIcon = functionEntranceInfo.getAniIcon();
                // The key string is the aniIcon's hashCode in decimal, or "0" when aniIcon is
                // null, so rows with the same URL pass the same key.
                animView.startPlayback(1, String.valueOf(aniIcon != null ? aniIcon.hashCode() : 0), functionEntranceInfo.getAniIcon(), false, new AnimEffectView.ImageSource[0]);
                ImageLoader.loadWithCallback(getContext(), cornerView, functionEntranceInfo.getCornerIcon());
            }
        }
    }
}
