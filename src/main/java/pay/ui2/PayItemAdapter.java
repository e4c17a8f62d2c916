package pay.ui2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.K3;
import androidx.recyclerview.widget.RecyclerView;

import app.fileutil.FileUtils;

import com.base.paysdk.pay.model.PayMethod2;
import com.alnera.video.vibe.R;

import java.util.ArrayList;

/**
 * Adapter for payment method rows held in a raw list of PayMethod2. Each item's type code doubles
 * as its view type: types 0 and 1 use a title-only layout, and every other type uses a
 * title-plus-icon layout. Creation and binding must apply the same split, or the holder casts
 * fail. Every bound row gets a fresh ItemClickListener, which reaches the host through listener.
 */
public final class PayItemAdapter extends RecyclerView.Adapter {

    public final ArrayList items = new ArrayList();
    public final Resources resources;

    /**
     * Set by the owner. ItemClickListener ignores taps while this is null and otherwise casts it
     * to PaymentFragment.
     */
    public Host listener;

    public PayItemAdapter(Context context) {
        resources = context.getResources();
    }

    public interface Host {
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return ((PayMethod2) items.get(position)).type;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PayMethod2 item = (PayMethod2) items.get(position);
        // The listener is replaced on each bind so a recycled view never keeps the click target of
        // the row it showed before.
        holder.itemView.setOnClickListener(new ItemClickListener(this, item, position));
        switch (item.type) {
            case 0:
            case 1: {
                // Safe only because onCreateViewHolder returns a TextViewHolder for exactly these
                // two types.
                TextViewHolder textViewHolder = (TextViewHolder) holder;
                textViewHolder.titleView.setText(item.name);
            }
            break;
            default: {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.titleView.setText(item.name);
                Drawable drawable = item.iconDrawable;
                ImageView iconView = itemViewHolder.iconView;
                // A preloaded drawable wins over the icon URL. The tag is cleared so a reused view
                // no longer carries an earlier row's URL.
                if (drawable != null) {
                    iconView.setTag(R.id.oym, null);
                    iconView.setImageDrawable(drawable);
                }else {
                    String url = item.icon;
                    // When there is no drawable, the URL is stored as the view's tag before
                    // FileUtils.loadImage is called with R.drawable.kd7, the view and the URL.
                    iconView.setTag(R.id.oym, url);
                    FileUtils.loadImage(R.drawable.kd7, iconView, url);
                }
            }
            break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Mirrors the split in onBindViewHolder: a viewType of 0 or 1 gives a TextViewHolder and
        // anything else an ItemViewHolder, so a type 9 row gets the icon layout.
        switch (viewType) {
            case 0:
            case 1: {
                View itemView = K3.iZ(parent, R.layout.shk, parent, false);
                return new TextViewHolder(itemView);
            }
            default: {
                View view = K3.iZ(parent, R.layout.shp, parent, false);
                return new ItemViewHolder(view);
            }
        }
    }

    /**
     * Keeps the title view looked up once per inflated row, reusing the same R.id.op9 id as the
     * icon row.
     */
    public static final class TextViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public TextViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.op9);
        }
    }

    /**
     * Holds the title and icon views that binding fills for every type other than 0 and 1.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView iconView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.op9);
            iconView = itemView.findViewById(R.id.ooi);
        }
    }
}
