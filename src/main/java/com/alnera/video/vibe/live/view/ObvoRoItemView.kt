/*
 * Shows one item cell with a cover image and lock or selection marks chosen from a LiveEvent. The
 * init block rounds the corners by clipping to an outline. setInfo fills the cell and uses
 * loadImageSuccess to track whether the cover image has loaded.
 */
package com.alnera.video.vibe.live.view

import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.alnera.lib.images.wrapper.ConstraintLayoutWrapper
import com.alnera.video.vibe.R
import app.storage.AppUtils as DisplayUtils
import app.image.target.ImageLoader
import app.live.model.LiveEvent

class ObvoRoItemView constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayoutWrapper(context, attrs) {
    
    private val coverImage: ImageView
    private val titleText: TextView
    private val checkIcon: ImageView
    private val countText: TextView
    private val lockedView: View
    
    /**
     * Every setInfo call resets this to false, and only the image loader's ready callback sets it
     * true. It therefore stays false for Empty items and failed loads.
     */
    var loadImageSuccess: Boolean = false

    init {
        inflate(context, R.layout.skm, this)
        val radius = DisplayUtils.dpToPx(8.0f)
        // The rounded outline is installed only for a positive radius. clipToOutline makes the
        // children, including the cover, follow the 8dp corners.
        if (radius > 0.0f) {
            val view = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    if (view != null) {
                        outline?.setRoundRect(0, 0, view.width, view.height, radius)
                    }
                }
            }
            setOutlineProvider(view)
            clipToOutline = true
        }
        coverImage = findViewById(R.id.nmk)
        titleText = findViewById(R.id.g3q)
        checkIcon = findViewById(R.id.nvt)
        countText = findViewById(R.id.ggs)
        lockedView = findViewById(R.id.gnk)
    }

    fun setInfo(fr: LiveEvent) {
        loadImageSuccess = false

        // Any LiveEvent that is neither Data nor Empty changes nothing but the flag reset above.
        if (fr is LiveEvent.Data) {
            // R.mipmap.i7y is both the placeholder here and the image shown for Empty. onCleared
            // leaves the flag unchanged.
            ImageLoader.loadWithCallback(context, coverImage, fr.imageUrl, R.mipmap.i7y, callback = object: ImageLoader.ImageLoadListener {
                override fun onReady(drawable2: Drawable?, key: DataSource?) {
                    loadImageSuccess = true
                }

                override fun onFailed(e: GlideException?) {
                    loadImageSuccess = false
                }

                override fun onCleared() { }
            })

            val isLock = fr.isLock

            // Locked items show lockedView and the level text and hide the check icon and title.
            // Unlocked items show the check icon, and show the title only when isWearing is also
            // true.
            DisplayUtils.setVisible(titleText, !isLock && fr.isWearing)
            DisplayUtils.setVisible(checkIcon, !isLock)
            DisplayUtils.setVisible(lockedView, isLock)
            DisplayUtils.setVisible(countText, isLock)

            if (isLock) {
                countText.text = context.getString(R.string.iey, fr.requireLevel)
            }
        } else if (fr == LiveEvent.Empty) {
            coverImage.setImageResource(R.mipmap.i7y)

            DisplayUtils.setVisible(checkIcon, false)
            DisplayUtils.setVisible(titleText, false)
            DisplayUtils.setVisible(countText, false)
            DisplayUtils.setVisible(lockedView, false)
        }
    }
}
