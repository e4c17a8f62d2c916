/*
 * Lists IpuClient entries in the shared item layout; an entry of any other type becomes a header
 * row showing its name.
 */
package app.listing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.video.vibe.R;
import com.renvero.yapsdk.yap.model.HeaderListData;
import com.renvero.yapsdk.yap.model.IpuClient;

import java.util.List;

public final class IpuAdapter extends BaseListAdapter {

    public static final class IpuHolder extends BaseHolder {
        public final TextView title;
        public final ImageView icon;

        public IpuHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.gja);
            icon = itemView.findViewById(R.id.o43);
        }
    }

    public IpuAdapter(List data) {
        super(data);
    }

    @Override
    public final boolean isHeader(HeaderListData data) {
        // Only IpuClient entries are items, so the cast in bindItem holds for every row that
        // reaches it.
        return !(data instanceof IpuClient);
    }

    @Override
    public final BaseHolder createItemHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.s55, parent, false);
        return new IpuHolder(view);
    }

    @Override
    public final void bindItem(BaseHolder itemHolder, HeaderListData data) {
        final IpuHolder holder = (IpuHolder) itemHolder;
        final IpuClient model = (IpuClient) data;
        holder.title.setText(model.getName());
        // The icon comes from the model as a ready Drawable, so no tag is set and no image is
        // loaded, unlike the Melrivo and NBModel adapters.
        holder.icon.setImageDrawable(model.getIcon());
    }
}
