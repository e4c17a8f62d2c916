/*
 * Binds a plain string into the R.id.osx text view of layout R.layout.rum. A null string or holder
 * leaves the view unchanged, so a recycled row can keep earlier text.
 */
package app.ui.adapter;

import com.alnera.video.vibe.R;

import app.list.BaseAdapter;
import app.list.BaseViewHolder;

public final class TextItemBinder extends BaseAdapter {
    public TextItemBinder() {
        super(R.layout.rum, null);
    }

    @Override
    public final void bindData(BaseViewHolder baseViewHolder, Object obj) {
        String text = (String) obj;
        if (baseViewHolder != null) {
            baseViewHolder.findView(R.id.osx);
        }
        if (text != null && baseViewHolder != null) {
            baseViewHolder.setText(R.id.osx, text);
        }
    }
}
