/*
 * List adapter that binds reward package items: the icon into one image view, the name as text,
 * and the amount with its unit as a second text.
 */
package app.ui.adapter;

import android.widget.ImageView;

import app.decoration.RewardPkgItem;
import app.image.target.ImageLoader;
import app.ui.list.ItemViewHolder;
import app.ui.list.QuickListAdapter;
import com.alnera.video.vibe.R;

public final class ItemImageAdapter extends QuickListAdapter {
    public ItemImageAdapter() {
        super(R.layout.s0g, null);
    }

    @Override
    public final void convert(ItemViewHolder baseViewHolder, Object obj) {
        RewardPkgItem rewardPkgItem = (RewardPkgItem) obj;
        if (baseViewHolder != null) {
            // A null item still binds: the icon load gets a null URL, and the texts show null.
            ImageLoader.loadWithCallback(mContext, (ImageView) baseViewHolder.getView(R.id.nur), rewardPkgItem != null ? rewardPkgItem.getResIcon() : null);
            baseViewHolder.setText(R.id.glf, String.valueOf(rewardPkgItem != null ? rewardPkgItem.getResName() : null));
            // The amount text is built as an asterisk, the amount, a space and the unit; for
            // example, amount 3 with unit days gives *3 days.
            baseViewHolder.setText(R.id.gll, new StringBuilder("*").append(rewardPkgItem != null ? Integer.valueOf(rewardPkgItem.getAmount()) : null).append(' ').append(rewardPkgItem != null ? rewardPkgItem.getAmountUnit() : null).toString());
        }
    }
}
