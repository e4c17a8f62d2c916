/*
 * Shows the hint text of a HintAttachment as a middle row with no avatar; the base adapter honours
 * the isMiddleItem and isShowHeadImage flags.
 */
package app.chat.holder;

import android.widget.TextView;

import app.message2.HintAttachment;

import com.alnera.video.vibe.R;
import com.netease.nim.base.common.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;

public final class NoticeViewHolder extends MsgViewHolderBase {

    public TextView noticeText;

    public NoticeViewHolder(BaseMultiItemFetchLoadAdapter<?, ?> adapter) {
        super(adapter);
    }

    @Override
    public final int getContentResId() {
        return R.layout.s3y;
    }

    @Override
    public final void inflateContentView() {
        noticeText = (TextView) findViewById(R.id.go6);
    }

    @Override
    public final boolean isShowHeadImage() {
        return false;
    }

    @Override
    public final boolean isMiddleItem() {
        return true;
    }

    @Override
    public final void bindContentView() {

        // A message without an attachment leaves the previous text in noticeText.
        if (message.getAttachment() == null) return;

        // The cast is unchecked, so only HintAttachment messages may be routed to this holder. Any
        // other attachment type throws ClassCastException here.
        HintAttachment hintAttachment = (HintAttachment) message.getAttachment();
        noticeText.setText(hintAttachment.getHintMsg());
    }
}
