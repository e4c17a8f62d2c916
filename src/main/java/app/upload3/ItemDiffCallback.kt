/*
 * Compares list items for DiffUtil as ContactItem: the same uid means the same item, and equals
 * decides whether its content changed. Any other type throws ClassCastException.
 */
package app.upload3

import androidx.recyclerview.widget.DiffUtil
import chat.model.ContactItem

object ItemDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as ContactItem).uid == (newItem as ContactItem).uid
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as ContactItem) == (newItem as ContactItem)
    }
}
