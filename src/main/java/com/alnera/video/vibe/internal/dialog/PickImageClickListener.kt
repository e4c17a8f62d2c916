package com.alnera.video.vibe.internal.dialog

import android.view.View

/**
 * Click on [ImagePickerDialog]'s title: opens the gallery to add a photo, as a tap on the grid's
 * footer does (ForwardingListener kind 7).
 */
class PickImageClickListener(private val dialog: ImagePickerDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.openGallery()
    }
}
