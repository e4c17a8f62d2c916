package com.alnera.video.vibe.internal.dialog

import com.alnera.video.vibe.lib_commons.model.ContentData

/**
 * Tap on a photo's status icon in [ImagePickerDialog]'s grid (ContentAdapter hands the row's item
 * here through ContentItemClick): the photo is deleted through [ImagePickerDialog.removeItem],
 * which sends the delete request, drops the row and puts the add-photo footer back. Worked out
 * from ContentAdapter (the icon shows only on photo rows, never on the footer) and from the
 * dialog's removeItem, whose only other caller is SearchInitAction; the adapter never
 * changes that icon's image by the photo's state, so it is the row's fixed delete mark.
 */
class PhotoItemAction(private val dialog: ImagePickerDialog) : (ContentData) -> Unit {
    override fun invoke(item: ContentData) {
        item.itemId?.let { ImagePickerDialog.removeItem(dialog, it) }
    }
}
