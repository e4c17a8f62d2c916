/*
 * Tells DiffUtil how two EmojiInfo lists differ. Rows are paired by emojiId, and a paired row
 * counts as unchanged only when its name, static URL and GIF URL also match.
 */
package app.adapter

import androidx.recyclerview.widget.DiffUtil
import app.live.model.EmojiInfo

class ListDiffCallback(private val oldList: List<EmojiInfo>, private val newList: List<EmojiInfo>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * Equal emojiId lets DiffUtil treat a row as moved or changed rather than removed and
     * inserted.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // 比较两个item是否相同，通常使用唯一的ID或其他标识符
        return oldList[oldItemPosition].emojiId == newList[newItemPosition].emojiId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        // 比较两个item的内容是否相同，通常比较所有字段
        return oldItem.emojiId == newItem.emojiId &&
                oldItem.name == newItem.name &&
                oldItem.staticUrl == newItem.staticUrl &&
                oldItem.gifUrl == newItem.gifUrl
    }
}
