package com.alnera.video.vibe.internal.dialog

import app.home.PictureScoreData

class SearchInitAction(
    private val owner: ImagePickerDialog,
    private val item: PictureScoreData
) : () -> Unit {
    override fun invoke() {
        // Without an item id the gallery still opens and the existing callback stays unchanged.
        if (item.itemId != null) {
            // The item id is read again when the callback runs
            owner.callback = {
                ImagePickerDialog.removeItem(owner, item.itemId)
            }
        }
        owner.openGallery()
    }
}
