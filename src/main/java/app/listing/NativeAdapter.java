/*
 * Shows the native checkout options for a HistoryFragment host, and each entry's own viewType
 * picks its layout. Types 0 and 1 use the text-only layout; every other type uses the layout with
 * an icon. onCreateViewHolder and onBindViewHolder must keep this same split, or the holder casts
 * fail. Each row gets a NativeItemClickListener, which goes through host to reach the presenter.
 */
package app.listing;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.history.HistoryFragment;
import app.request2.CardUtils;

import com.alnera.video.vibe.R;
import com.renvero.yapsdk.yap.model.NativeListData;

import java.util.ArrayList;

public final class NativeAdapter extends RecyclerView.Adapter {

    public static final class TextHolder extends RecyclerView.ViewHolder {

        public final TextView title;

        public TextHolder(View view) {
            super(view);
            title = view.findViewById(R.id.gja);
        }
    }

    public static final class ImageHolder extends RecyclerView.ViewHolder {

        public final TextView title;
        public final ImageView icon;

        public ImageHolder(View view) {
            super(view);
            title = view.findViewById(R.id.gja);
            icon = view.findViewById(R.id.o43);
        }
    }

    public final Resources resources;
    /**
     * The caller fills this list; the adapter never adds to it, so whoever changes it must notify
     * the adapter.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Null until the owning fragment sets it; while it is null, NativeItemClickListener ignores
     * every tap.
     */
    public HistoryFragment host;

    public NativeAdapter(Context context) {
        this.resources = context.getResources();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        final NativeListData item = (NativeListData) items.get(position);
        // The entry's viewType is passed through unchanged: 0 or 1 gives a text row, and types 3
        // to 10 are the options NativeItemClickListener acts on.
        return item.viewType;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        if (itemType == 1 || itemType == 0) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.s58, parent, false);
            return new TextHolder(view);
        }

        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.s55, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NativeListData item = (NativeListData) items.get(position);
        View v = holder.itemView;

        // Text rows get a listener too, but types 0 and 1 fall to the default branch of
        // NativeItemClickListener's switch and do nothing.
        v.setOnClickListener(new NativeItemClickListener(this, item, position));

        final int viewType = item.viewType;
        if (viewType == 1 || viewType == 0) {
            final TextHolder textHolder = (TextHolder) holder;
            textHolder.title.setText(item.data);
        } else {
            final ImageHolder imageHolder = (ImageHolder) holder;
            imageHolder.title.setText(item.data);

            // A ready drawable wins over the URI. The tag is cleared here so a recycled icon keeps
            // no old URI; the URI branch stores the URI under the same key before loading it.
            if (item.iconDrawable != null) {
                imageHolder.icon.setTag(R.id.oym, null);
                imageHolder.icon.setImageDrawable(item.iconDrawable);
            } else {
                imageHolder.icon.setTag(R.id.oym, item.iconUri);
                CardUtils.loadImage(R.drawable.bvz, imageHolder.icon, item.iconUri);
            }
        }
    }
}
