/*
 * Binds a user's gift cell. The cell background and a level badge are both chosen by the gift's
 * level, the gift icon is loaded from the item, and the coin and count texts are set.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.user.UserGiftItem;

import app.fileutil.FileUtils;
import app.ui6.SingleLayoutAdapter;

public final class UserGiftBinder extends SingleLayoutAdapter<UserGiftItem> {
    @Override
    public final int getItemLayoutId() {
        return R.layout.s40;
    }

    public UserGiftBinder() {
        super(null);
    }

    @Override
    public final void bindItem(View view, Object o) {
        UserGiftItem item = (UserGiftItem) o;
        ImageView ivGift = (ImageView) view.findViewById(R.id.njn);
        ImageView levelView = (ImageView) view.findViewById(R.id.nud);
        TextView tvCoin = (TextView) view.findViewById(R.id.g5q);
        TextView tvGiftCount = (TextView) view.findViewById(R.id.gdz);
        // Levels 2 to 5 have their own backgrounds. Any other level, such as 0, 1, 6 or a negative
        // value, falls to the default.
        switch (item.getLevel()) {
            default:
                view.setBackgroundResource(R.mipmap.i8b);
                break;
            case 2:
                view.setBackgroundResource(R.mipmap.i8l);
                break;
            case 3:
                view.setBackgroundResource(R.mipmap.i8k);
                break;
            case 4:
                view.setBackgroundResource(R.mipmap.i85);
                break;
            case 5:
                view.setBackgroundResource(R.mipmap.i88);
                break;
        }
        FileUtils.loadImage(R.drawable.k4t, ivGift, item.getGiftIcon());
        // This switch uses the same level mapping as the cell background, so a level-3 gift gets
        // the i8k background and the sr8 badge. Keep the two switches in step when adding levels.
        switch (item.getLevel()) {
            default:
                levelView.setBackgroundResource(R.mipmap.srk);
                break;
            case 2:
                levelView.setBackgroundResource(R.mipmap.sr5);
                break;
            case 3:
                levelView.setBackgroundResource(R.mipmap.sr8);
                break;
            case 4:
                levelView.setBackgroundResource(R.mipmap.srh);
                break;
            case 5:
                levelView.setBackgroundResource(R.mipmap.srg);
                break;
        }
        tvCoin.setText(item.getCoin());
        tvGiftCount.setText(item.getGiftCount());
    }
}
