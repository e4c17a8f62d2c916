package ui

import com.netease.nim.base.common.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderUnknown

/**
 * Chat row for an attachments.StickerAttachment. Its own layout is not in the tree, so it is drawn
 * as the kit's unsupported-message row.
 */
class StickerViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>?) : MsgViewHolderUnknown(adapter)
