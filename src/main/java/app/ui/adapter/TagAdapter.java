package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.HotAndLiveSubTag;

import app.audio2.ViewTypeChecker;
import app.list.BaseAdapter;
import app.list.BaseViewHolder;
import app.upload3.StatusViews;

/**
 * Renders one HotAndLiveSubTag chip with its name; the chip whose tagEnum equals selectedTagEnum
 * shows as selected, in the same look as the option chips of PhotoWallSelectBinder.
 */
public final class TagAdapter extends BaseAdapter {
    /**
     * tagEnum of the highlighted tag; null highlights none.
     */
    public String selectedTagEnum;

    public TagAdapter() {
        super(R.layout.s2h, null);
    }

    @Override
    public final void bindData(BaseViewHolder baseViewHolder, Object obj) {
        HotAndLiveSubTag item = (HotAndLiveSubTag) obj;
        if (item != null && baseViewHolder != null) {
            TextView textView = (TextView) baseViewHolder.getView(R.id.g3z);
            textView.setText(item.getName());
            boolean selected = selectedTagEnum != null && selectedTagEnum.equals(item.getTagEnum());
            View view = baseViewHolder.getView(R.id.n6z);
            view.setSelected(selected);
            if (ViewTypeChecker.INSTANCE.isDebug()) {
                textView.setTextColor(StatusViews.getColorValue(R.color.cqv));
            } else {
                // Alpha is set on every bind, because a recycled chip may still carry the other
                // state's value.
                view.getBackground().mutate().setAlpha(selected ? 40 : 255);
                textView.setTextColor(StatusViews.getColorValue(selected ? R.color.cuk : R.color.cut));
            }
        }
    }
}
