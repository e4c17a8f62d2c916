package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.live.model.GiftItem
import com.alnera.video.vibe.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The live room toolbox's four-column grid (ToolboxPanel): each cell shows a tool's icon
 * ([GiftItem.getResId]) and title ([GiftItem.getName]), a red dot while [GiftItem.showRedDot] is
 * set and a new badge while [GiftItem.isNew] is set. A tap on a cell reaches the child click
 * listener (ToolboxPanel sets ListActionHandler(panel, 5), which reads the tapped item from
 * [getData] by position).
 */
class ToolboxAdapter : BaseQuickAdapter<GiftItem, BaseViewHolder>(R.layout.item_toolbox) {

    /** The list this adapter was bound to by ToolboxPanel, which refuses to bind it twice. */
    var boundRecyclerView: RecyclerView? = null

    init {
        addChildClickViewIds(R.id.ll_toolbox_item)
    }

    override fun convert(holder: BaseViewHolder, item: GiftItem) {
        holder.setImageResource(R.id.iv_toolbox_icon, item.resId)
        holder.setText(R.id.tv_toolbox_name, item.name)
        holder.setGone(R.id.v_toolbox_red_dot, !item.isShowRedDot)
        holder.setGone(R.id.v_toolbox_new, !item.isNew)
    }
}
