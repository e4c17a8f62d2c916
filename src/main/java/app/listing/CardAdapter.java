/*
 * Shows payment cards under header rows: any entry that is not a Card is drawn as a header, and
 * each Card fills a row with a title and an icon.
 */
package app.listing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.video.vibe.R;
import com.renvero.yapsdk.yap.model.Card;
import com.renvero.yapsdk.yap.model.HeaderListData;

import java.util.List;

public final class CardAdapter extends BaseListAdapter {

    public static final class CardHolder extends BaseHolder {
        public final TextView title;
        public final ImageView icon;

        public CardHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.gja);
            icon = itemView.findViewById(R.id.o43);
        }
    }

    public CardAdapter(List data) {
        super(data);
    }

    @Override
    public final boolean isHeader(HeaderListData data) {
        // Anything other than a Card counts as a header, a null entry included, since instanceof
        // is false for null.
        return !(data instanceof Card);
    }

    @Override
    public final BaseHolder createItemHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.s55, parent, false);
        return new CardHolder(view);
    }

    @Override
    public final void bindItem(BaseHolder itemHolder, HeaderListData data) {
        final CardHolder holder = (CardHolder) itemHolder;
        final Card card = (Card) data;
        // The add-card entry shows its name with the bvx icon; a saved card shows its masked
        // number with the bvn icon instead.
        if (card.isAddCard()) {
            holder.title.setText(card.getName());
            holder.icon.setImageResource(R.drawable.bvx);
        } else {
            holder.title.setText(card.getMaskedCard());
            holder.icon.setImageResource(R.drawable.bvn);
        }
    }
}
