/*
 * Base holder for tip rows. It inflates a tip layout, looks up the tip TextView, and on bind sets
 * that view to the result of AppHelper.removeMarkers on an empty string, whatever the attachment
 * holds. The class is not final, so TipViewHolder inherits all of this.
 */
package app.chat.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.video.vibe.R;
import com.netease.nim.base.common.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;

import app.text.AppHelper;

public class TextTipViewHolder extends MsgViewHolderBase {

    public TextView tipText;

    public TextTipViewHolder(BaseMultiItemFetchLoadAdapter<?, ?> adapter) {
        super(adapter);
    }

    @Override
    public final int getContentResId() {
        return R.layout.s9p;
    }

    @Override
    public final void inflateContentView() {
        ImageView slider = (ImageView) findViewById(R.id.o53);
        tipText = (TextView) findViewById(R.id.o56);
    }

    @Override
    public final void bindContentView() {

        // A message without an attachment leaves tipText as it was.
        if (message.getAttachment() == null) return;

        String tip = AppHelper.removeMarkers("");
        tipText.setText(tip);
    }
}
