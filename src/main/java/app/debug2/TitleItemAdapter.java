package app.debug2;

import android.view.View;
import android.widget.TextView;

import com.alnera.video.vibe.R;

import app.ui6.SingleLayoutAdapter;
import androidx.lifecycle.LifecycleOwner;

/**
 * 标题项适配器，把 LabelContent 的两段文字绑定到 {@link R.layout#s2a} 条目上。
 */
public final class TitleItemAdapter extends SingleLayoutAdapter<LabelContent> {

    public TitleItemAdapter(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    public final int getItemLayoutId() {
        return R.layout.s2a;
    }

    @Override
    public final void bindItem(View v, Object item) {
        // Items must be LabelContent; any other type fails the cast here.
        LabelContent data = (LabelContent) item;
        // Both views must exist in the item layout, or setText below fails.
        TextView tvTitle = (TextView) v.findViewById(R.id.n7t);
        TextView tvContent = (TextView) v.findViewById(R.id.n7s);
        tvTitle.setText(data.getLabel());
        tvContent.setText(data.getContent());
    }
}
