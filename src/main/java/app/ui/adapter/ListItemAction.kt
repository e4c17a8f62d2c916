package app.ui.adapter

import chat.model.ContactItem

/**
 * What was done to one row of a chat list, with the row's [ContactItem] ([getInfo]): the row
 * itself was tapped (open the chat), its avatar was tapped (open the profile), or its swipe menu's
 * read or remove button was pressed. Worked out from ChatListFragment2 and ChatListFragment3,
 * which handle each kind.
 */
sealed class ListItemAction(private val info: ContactItem) {

    fun getInfo(): ContactItem = info

    /** The row was tapped. */
    class ContentAction(info: ContactItem) : ListItemAction(info)

    /** The row's avatar was tapped. */
    class HeaderAction(info: ContactItem) : ListItemAction(info)

    /** The swipe menu's mark-as-read button was pressed. */
    class ReadAction(info: ContactItem) : ListItemAction(info)

    /** The swipe menu's remove button was pressed. */
    class RemoveAction(info: ContactItem) : ListItemAction(info)
}
