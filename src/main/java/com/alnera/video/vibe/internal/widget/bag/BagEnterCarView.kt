/*
 * Shows one bag item as an icon with a play button: setData stores the item, shows the button only
 * when isAnim() is true and loads the icon with Glide.
 */
package com.alnera.video.vibe.internal.widget.bag

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.lib.images.wrapper.FrameLayoutWrapper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem
import app.audio2.setClickListener as setOnClickAction
import app.views.setVisible

class BagEnterCarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayoutWrapper(context, attrs, defStyleAttr) {
    private val playButton: Button
    private val iconView: ImageView

    var onClickPlay: ((BagResItem?) -> Unit)? = null
    var bagResItem: BagResItem? = null

    init {
        LayoutInflaterHolder.from(context).inflate(R.layout.s4a, this, true)

        playButton = findViewById(R.id.noc)
        iconView = findViewById(R.id.n0i)

        // Reads bagResItem at tap time, so the latest setData value is passed, possibly null.
        playButton.setOnClickAction { onClickPlay?.invoke(bagResItem) }
    }

    fun setData(item: BagResItem?) {
        bagResItem = item
        // A null item clears the stored value but leaves the previous icon and button visibility
        // on screen.
        if (item == null) return
        playButton.setVisible(item.isAnim())

        Glide.with(this).load(item.icon).into(iconView)
    }
}
