/*
 * Click listener for a lucky-rank row image. It disables the view, hands the item's uid to the
 * adapter's onUserClick callback if one is set, and re-enables the view 600 ms later through
 * ItemClickReenabler.
 */
package app.gift2;

import android.view.View;
import android.widget.ImageView;

import com.alnera.video.vibe.lib_commons.model.gift.LuckyRankItem;

import kotlin.jvm.functions.Function1;

import app.text.AppHelper;

public final class RankItemClickListener implements View.OnClickListener {
    public final View view;
    public final LuckyRankAdapter holder;
    public final LuckyRankItem item;

    public RankItemClickListener(ImageView view, LuckyRankAdapter holder, LuckyRankItem item) {
        this.view = view;
        this.holder = holder;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        View view = this.view;
        // Blocks repeated clicks until the delayed re-enable runs.
        view.setClickable(false);
        Function1 onUserClick = this.holder.getOnUserClick();
        // With no callback set, the tap does nothing else, but the 600 ms lockout still applies.
        if (onUserClick != null) {
            String uid = this.item.getUid();
            // A null uid is replaced by a fixed marker-stripped string, so the callback never
            // receives null from here.
            if (uid == null) {
                uid = AppHelper.removeMarkers("");
            }
            onUserClick.invoke(uid);
        }
        view.postDelayed(new ItemClickReenabler(view), 600L);
    }
}
