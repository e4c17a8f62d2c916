/*
 * Holds one list entry: its label, a handler that receives the clicked View, and observable
 * holders for clickability, end icon and text color.
 */
package com.alnera.video.vibe.lib_commons.model.dialog

import android.graphics.drawable.Drawable
import android.view.View
import com.alnera.video.vibe.R
import app.livedata.ObservableLiveData
import app.audio2.ResourceUtils

data class BottomListAction(
    val text: String,
    val canClick: ObservableLiveData<Boolean> = ObservableLiveData(true),
    val endIcon: ObservableLiveData<Drawable?> = ObservableLiveData(null),
    val textColor: ObservableLiveData<Int> = ObservableLiveData(ResourceUtils.getColor(R.color.atj)),
    val action: (View) -> Unit
)
