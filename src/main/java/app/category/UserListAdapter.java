/*
 * Adapter for CategoryItem rows: every row is inflated from one layout, gets the item's name, and
 * is then styled by the item's id. Ids 1 and 3 color the text and give the icon a click handler,
 * id 2 hides the icon and the other view and makes the whole row clickable, ids 4 and 5 recolor
 * and hide those views, and any other id changes nothing beyond the name. Each click handler
 * reports its bound position through the single listener field.
 */
package app.category;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;

import java.util.ArrayList;
import java.util.List;

import app.upload3.StatusViews;

public final class UserListAdapter extends BaseListAdapter<CategoryItem> {
    /**
     * Read by the click handlers when a click happens, so it can be set or replaced after rows are
     * bound; while null, clicks do nothing.
     */
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public UserListAdapter(ArrayList<CategoryItem> items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        // A null list counts as zero rows instead of failing.
        List<CategoryItem> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public final View createView(Context context) {
        // Inflated with a null parent, so the new view is not attached to any container here.
        return LayoutInflaterHolder.getInflater(context).inflate(R.layout.ru6, null);
    }

    @Override
    public final void bindView(int position, View view) {
        // Position must lie in 0 to getCount() - 1, or List.get throws; a null items list fails
        // here as well.
        CategoryItem categoryItem = this.items.get(position);
        TextView textView = (TextView) view.findViewById(R.id.tvName);
        View findViewById = view.findViewById(R.id.gw4);
        ImageView imageView = (ImageView) view.findViewById(R.id.nr5);
        textView.setText(categoryItem.getName());
        // Only ids 1, 2 and 3 install a click handler; rows with id 4, 5 or any other id get no
        // listener from this method.
        switch (categoryItem.getId()) {
            case 1:
                textView.setTextColor(StatusViews.getColorValue(R.color.atj));
                // The handler stores this position, so a rebound view gets a new handler with its
                // new position.
                imageView.setOnClickListener(new IconClickListener(this, view, position));
                return;
            case 2:
                textView.setTextColor(StatusViews.getColorValue(R.color.cp_));
                // Nothing here makes hidden views visible again, so a view bound as 2, 4 or 5
                // stays hidden if rebound.
                findViewById.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                view.setOnClickListener(new ViewClickListener(this, view, position));
                return;
            case 3:
                textView.setTextColor(StatusViews.getColorValue(R.color.cfa));
                imageView.setImageTintList(ColorStateList.valueOf(StatusViews.getColorValue(R.color.a0z)));
                findViewById.setBackgroundResource(R.color.a9d);
                imageView.setOnClickListener(new PositionClickListener(this, view, position));
                return;
            case 4:
                textView.setTextColor(StatusViews.getColorValue(R.color.atj));
                findViewById.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                return;
            case 5:
                textView.setTextColor(StatusViews.getColorValue(R.color.cyo));
                findViewById.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
