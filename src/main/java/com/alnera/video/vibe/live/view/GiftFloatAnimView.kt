/*
 * Shows a gift broadcast banner. setData stores a GiftBroadcastItem and fills in the sender's
 * avatar and name, the target's avatar and name, the gift icon, a count label and a background
 * effect. Tapping the banner hands the stored item to onGiftFloatAnimClick, and taps before
 * setData do nothing. Property initializers run top to bottom before init, so contentView is
 * inflated before the child lookups that read it.
 */
package com.alnera.video.vibe.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.audio2.setClickListener
import app.image.target.ImageLoader
import app.live.model.GiftBroadcastItem
import app.text.AppHelper
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.lib.images.wrapper.FrameLayoutWrapper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView
import ui.holder.ValueWrapper

class GiftFloatAnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayoutWrapper(context, attrs) {

    private var data: GiftBroadcastItem? = null
    var onGiftFloatAnimClick: ((GiftBroadcastItem) -> Unit)? = null

    /**
     * This is declared ahead of the child views because each of their initializers calls
     * findViewById on it. Moving it below them would read it before it is assigned.
     */
    private val contentView: View = LayoutInflaterHolder.inflaterOf(context).inflate(R.layout.sk9, this, true)

    private val avatarImage: AvatarImageView = contentView.findViewById(R.id.oiz)
    private val nameText: TextView = contentView.findViewById(R.id.gbl)
    private val iconImage: ImageView = contentView.findViewById(R.id.ot8)
    private val descText: TextView = contentView.findViewById(R.id.gk7)
    private val badgeImage: ImageView = contentView.findViewById(R.id.nqs)
    private val countText: TextView = contentView.findViewById(R.id.g4j)
    private val effectView: AnimEffectView = contentView.findViewById(R.id.n9w)

    init {
        val titeText: TextView = contentView.findViewById(R.id.gbg)

        contentView.setClickListener {
            data?.run {
                onGiftFloatAnimClick?.invoke(this)
            }
        }
    }

    fun setData(item: GiftBroadcastItem) {
        this.data = item
        // This passes the sender's avatar URL and its frame's resource URL and type, each null
        // when the sender or frame is missing. It also passes null and the sl7 image wrapped in a
        // ValueWrapper.
        AvatarImageView.setMediaAvatar(
            avatarImage, item.sender?.avatarUrl,
            item.sender?.avatarFrame?.rscUrl,
            item.sender?.avatarFrame?.rscType,
            null, ValueWrapper(R.mipmap.sl7)
        )
        // A missing sender or nickname falls back to the text returned by AppHelper.removeMarkers.
        nameText.text = item.sender?.nickname ?: AppHelper.removeMarkers("")
        // Loads the target's avatar URL into iconImage, passing 0.5f and the sl7 resource.
        ImageLoader.loadPlaceholder(context, iconImage, item.target?.avatarUrl, 0.5f, R.mipmap.sl7)
        descText.text = item.target?.nickname ?: AppHelper.removeMarkers("")
        ImageLoader.loadWithCallback(context, badgeImage, item.giftInfo?.iconUrl)
        // The count is prefixed with x, so a giftCount of 3 shows as x3.
        countText.text = "x${item.giftCount}"
        // The effect key is the decimal string of backgroundUrl's hash code, so the same URL
        // always yields the same key. If backgroundUrl is null, Kotlin's nullable hashCode gives 0
        // and the key is "0".
        effectView.startPlayback(1, item.backgroundUrl.hashCode().toString(), item.backgroundUrl, false)
    }

}
