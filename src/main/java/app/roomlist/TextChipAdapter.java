package app.roomlist;

import app.model.TextPair;
import app.ui6.SingleLayoutAdapter;

import android.view.View;
import android.widget.TextView;

import com.alnera.video.vibe.R;

/**
 * Adapter for TextPair chips built from R.layout.s28. Each row shows the pair's detail text, and
 * its background switches between two drawables by the checked flag.
 */
public final class TextChipAdapter extends SingleLayoutAdapter<TextPair> {

    public TextChipAdapter() {
        super(null);
    }

    @Override
    public final int getItemLayoutId() {
        return R.layout.s28;
    }

    @Override
    public final void bindItem(View view, Object item) {
        TextPair subOrangePoint = (TextPair) item;
        TextView textView = (TextView) view.findViewById(R.id.gk_);
        textView.setText(subOrangePoint.getDetail());
        // The background is set whether the pair is checked or not, so reused views always match
        // the current item.
        textView.setBackgroundResource(subOrangePoint.getChecked() ? R.drawable.jnv : R.drawable.jnr);
    }
}
