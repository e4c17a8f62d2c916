/*
 * Adds nothing to TextTipViewHolder; tip messages bind exactly as there, under a separate holder
 * class.
 */
package app.chat.holder;

import com.netease.nim.base.common.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public final class TipViewHolder extends TextTipViewHolder {

    public TipViewHolder(BaseMultiItemFetchLoadAdapter<?, ?> adapter) {
        super(adapter);
    }
}
