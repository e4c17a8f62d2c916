/*
 * Lists NBModel entries with a name and a remotely loaded icon. Every entry of another type
 * becomes a header row showing its name.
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
import com.renvero.yapsdk.yap.model.NBModel;

import java.util.List;

public final class NbAdapter extends BaseListAdapter {

    public static final class NbHolder extends BaseHolder {
        public final TextView title;
        public final ImageView icon;

        public NbHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.gja);
            icon = itemView.findViewById(R.id.o43);
        }
    }

    public NbAdapter(List data) {
        super(data);
    }

    @Override
    public final boolean isHeader(HeaderListData data) {
        // Only NBModel entries are items, so the cast in bindItem holds for every item row.
        return !(data instanceof NBModel);
    }

    @Override
    public final BaseHolder createItemHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.s55, parent, false);
        return new NbHolder(view);
    }

    @Override
    public final void bindItem(BaseHolder itemHolder, HeaderListData data) {
        final NbHolder holder = (NbHolder) itemHolder;
        final NBModel model = (NBModel) data;
        // The code is tagged on the icon before the load, in the same order as MelrivoAdapter, so
        // a recycled view carries the current entry's code.
        holder.icon.setTag(R.id.oym, model.getCode());
        // The bvr drawable resource is passed to loadImage here, where MelrivoAdapter passes bvz.
        CardUtils.loadImage(R.drawable.bvr, holder.icon, model.getIcon());
        holder.title.setText(model.getName());
    }
}
