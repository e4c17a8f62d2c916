/*
 * Binds bag property items into list rows. It picks one of four row layouts from the item type
 * string given at construction, then fills each row with selection marks, a wearing-or-new badge,
 * an icon and a name. The type is final and the layout choice reads nothing else, so one instance
 * returns the same layout for every call.
 */
package app.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.bag.BagPropertyItem;
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem;

import app.image.target.ImageLoader;
import app.text.AppHelper;
import app.ui6.SingleLayoutAdapter;

public final class BagItemHolder extends SingleLayoutAdapter<BagPropertyItem> {

    public final String itemType;

    public BagItemHolder(String str) {
        super(null);
        this.itemType = str;
    }

    @Override // app.ui6.SingleLayoutAdapter
    public final int getItemLayoutId() {
        // A null type, or one matching none of the three marked strings, falls through to the
        // default layout s9l.
        String str = this.itemType;
        if (str != null) {
            // The hash comparison only narrows the candidates and equals confirms the match, so a
            // different string that shares one of these hashes still gets the default layout.
            int hashCode = str.hashCode();
            if (hashCode != -1329087034) {
                if (hashCode != -726666409) {
                    if (hashCode == 582971289 && str.equals(AppHelper.removeMarkers("ent(ry_)ban*ner"))) {
                        return R.layout.s9k;
                    }
                } else if (str.equals(AppHelper.removeMarkers("pro(fil)e_f*ram+e"))) {
                    return R.layout.s9b;
                }
            } else if (str.equals(AppHelper.removeMarkers("cha(t_f)ram*e"))) {
                return R.layout.s98;
            }
        }
        return R.layout.s9l;
    }

    @Override // app.ui6.SingleLayoutAdapter
    public final void bindItem(View view, Object obj) {
        BagPropertyItem bagPropertyItem = (BagPropertyItem) obj;
        // The five views are used without null checks, so whichever layout getItemLayoutId chose
        // must contain all five ids, or binding throws.
        View findViewById = view.findViewById(R.id.n0t);
        ImageView imageView = (ImageView) view.findViewById(R.id.n0j);
        TextView textView = (TextView) view.findViewById(R.id.n0q);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.n0m);
        TextView textView2 = (TextView) view.findViewById(R.id.n0r);
        // Both selection views are shown or hidden together.
        boolean isSelect = bagPropertyItem.isSelect();
        findViewById.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        imageView.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        // Wearing takes priority: an item that is both worn (getWearing() == 1) and new shows only
        // the wearing badge. Any other wearing value lets the new check decide, and with neither
        // the badge is hidden.
        if (bagPropertyItem.getWearing() == 1) {
            textView.setText(textView.getContext().getString(R.string.iwe));
            textView.setBackgroundResource(R.drawable.jx5);
            textView.setVisibility(View.VISIBLE);
        } else if (bagPropertyItem.getNewRes()) {
            textView.setText(textView.getContext().getString(R.string.ffu));
            textView.setBackgroundResource(R.drawable.jxg);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        // A missing resItem is tolerated for both the icon and the name. The loader gets a null
        // source, and the name falls back to the removeMarkers result so that setText is not
        // handed a null name.
        BagResItem resItem = bagPropertyItem.getResItem();
        ImageLoader.load(imageView2, resItem != null ? resItem.getIcon() : null, null);
        BagResItem resItem2 = bagPropertyItem.getResItem();
        String name = resItem2 != null ? resItem2.getName() : null;
        if (name == null) {
            name = AppHelper.removeMarkers("");
        }
        textView2.setText(name);
    }
}
