/*
 * Fills item rows for Melrivo entries with a name and a remotely loaded icon, and renders every
 * entry that is not a Melrivo as a header showing its name.
 */
package app.listing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.request2.CardUtils;

import com.alnera.video.vibe.R;
import com.renvero.yapsdk.yap.model.HeaderListData;
import com.renvero.yapsdk.yap.model.Melrivo;

import java.util.List;

/**
 * Lists Melrivo entries. Every other entry becomes a header row.
 */
public final class MelrivoAdapter extends BaseListAdapter {

    public static final class MelrivoHolder extends BaseHolder {
        public final TextView title;
        public final ImageView icon;

        public MelrivoHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.gja);
            icon = itemView.findViewById(R.id.o43);
        }
    }

    public MelrivoAdapter(List data) {
        super(data);
    }

    @Override
    public final boolean isHeader(HeaderListData data) {
        // Only Melrivo entries are items; the type of the entry, not its index, decides the row
        // kind.
        return !(data instanceof Melrivo);
    }

    @Override
    public final BaseHolder createItemHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.s55, parent, false);
        return new MelrivoHolder(view);
    }

    @Override
    public final void bindItem(BaseHolder itemHolder, HeaderListData data) {
        final MelrivoHolder holder = (MelrivoHolder) itemHolder;
        final Melrivo melrivo = (Melrivo) data;
        // The entry's code is stored on the icon under the oym key before the load starts, so a
        // recycled view carries the code of the entry it is now bound to.
        holder.icon.setTag(R.id.oym, melrivo.getCode());
        // Passes the bvz drawable resource together with the icon source to CardUtils.loadImage.
        CardUtils.loadImage(R.drawable.bvz, holder.icon, melrivo.getIcon());
        holder.title.setText(melrivo.getName());
    }
}
