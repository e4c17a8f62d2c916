/*
 * Shows one lucky-gift win as a floating banner. bindData stores the LuckyGiftCmd in currentData
 * and fills in the nickname, coin count, gift icon and avatar. It also starts an SVGA background
 * decode from backgroundAniUrl and decides whether the action view shows. SvgaCallback gets the
 * decoded entity and posts it to the SVGA view as a DispatchTaskRunnable. A tap on the root reads
 * currentData, so it does nothing until bindData has run.
 */
package com.alnera.video.vibe.live.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import app.audio2.ClickListeners
import app.dispatch.DispatchTaskRunnable
import app.image.target.ImageLoader
import app.live.command.LuckyGiftCmd
import app.live.model.EnterRoomEventInfo
import app.live.model.EnterRoomExtraInfo
import analytics2.GarveFenUtils
import app.storage.setVisible
import app.text.AppHelper
import app.user.UserManager
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.lib.images.wrapper.FrameLayoutWrapper
import com.alnera.video.vibe.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.SVGAParser
import java.lang.ref.WeakReference
import java.net.MalformedURLException
import java.net.URL

class GiftWonFloatAnimView(context: Context, attrs: AttributeSet?) : FrameLayoutWrapper(context, attrs) {

    /**
     * Gets the tapped item's anchorUid and its room entry info; while it is null, taps produce no
     * callback.
     */
    var onGiftFloatAnimClick: ((String, EnterRoomEventInfo) -> Unit)? = null

    /**
     * Built on the first bindData; LazyThreadSafetyMode.NONE leaves the initializer
     * unsynchronized, so it relies on one thread touching it.
     */
    private val parser: SVGAParser by lazy(LazyThreadSafetyMode.NONE) {
        SVGAParser(context.applicationContext)
    }

    private lateinit var svgaView: SVGAImageView
    private lateinit var nicknameText: TextView
    private lateinit var coinsText: TextView
    private lateinit var giftIconView: ImageView
    private lateinit var avatarView: ImageView
    private lateinit var actionView: TextView
    /**
     * This is the last bound command, read by the root click listener.
     */
    private var currentData: LuckyGiftCmd? = null

    init {
        LayoutInflaterHolder.inflaterOf(context)
            .inflate(R.layout.sk4, this, true)
        // The lateinit views are assigned only inside this block, and bindData and
        // onDetachedFromWindow both read them.
        rootView?.let { root ->
            svgaView = root.findViewById(R.id.bur)
            nicknameText = root.findViewById(R.id.g8d)
            coinsText = root.findViewById(R.id.glk)
            giftIconView = root.findViewById(R.id.nqs)
            avatarView = root.findViewById(R.id.ivAvatar)
            actionView = root.findViewById(R.id.g64)
        }

        ClickListeners.setClickListener(rootView) {
            currentData?.let { data ->
                data.anchorUid?.let { uid ->
                    if (!(data.roomType != 2 && (UserManager.isPartyLeader() || UserManager.isPartyAnchor()))) {
                        // Exotic anchors are blocked whenever
                        // GarveFenUtils.isTypeOneOrTwo(roomType) holds, whatever their party role.
                        if (!(UserManager.currentUserInfo()?.isExoticAnchor() == true && GarveFenUtils.isTypeOneOrTwo(data.roomType))
                        ) {
                            onGiftFloatAnimClick?.invoke(
                                uid,
                                EnterRoomEventInfo(
                                    AppHelper.removeMarkers("fro(m_l)uck*y_g+ift,_fl-oat"),
                                    EnterRoomExtraInfo(uid, data.liveId, 12)
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    class SvgaCallback(
        val viewRef: WeakReference<GiftWonFloatAnimView>,
        val svgaRef: WeakReference<SVGAImageView>
    ) : SVGAParser.ParseCompletion {
        override fun onComplete(entity: SVGAVideoEntity) {
            // If the view has been collected, the entity is dropped; posting to svgaView runs the
            // task on that view's UI queue.
            viewRef.get()?.svgaView?.post(DispatchTaskRunnable(8, entity, this))
        }

        /**
         * Decode errors are ignored, so the banner simply shows no background.
         */
        override fun onError() {}
    }

    /**
     * playing and liveId describe where the viewer is now and only affect the action view.
     */
    fun bindData(data: LuckyGiftCmd, playing: Boolean, liveId: String?) {
        currentData = data
        svgaView.clearAnimation()

        nicknameText.text = data.userInfo?.nickname
        coinsText.text = data.luckyGiftWonCoins.toString()

        ImageLoader.loadWithCallback(
            context,
            giftIconView,
            data.giftIconUrl
        )

        ImageLoader.loadPlaceholder(
            context,
            avatarView,
            data.userInfo?.avatarUrl,
            placeHolder = com.alnera.video.vibe.R.mipmap.sl7
        )

        // A malformed backgroundAniUrl throws MalformedURLException here. It is caught, so no
        // background animation plays and the action button is still updated below.
        try {
            parser.decodeFromURL(
                URL(data.backgroundAniUrl),
                SvgaCallback(WeakReference(this), WeakReference(svgaView))
            )
        } catch (e: MalformedURLException) {
        }

        // The action button is only offered for another room that is not already playing
        if (!data.liveId.isNullOrEmpty() && data.liveId != liveId && !playing) {
            // This check comes first, so an exotic anchor who is also a party leader never sees
            // the button.
            if (UserManager.currentUserInfo()?.isExoticAnchor() == true && GarveFenUtils.isTypeOneOrTwo(data.roomType)
            ) {
                actionView.setVisible(false)
                return
            }
            if (UserManager.isPartyLeader() || UserManager.isPartyAnchor()) {
                actionView.setVisible(data.roomType == 2)
                return
            }
            actionView.setVisible(true)
        } else {
            actionView.setVisible(false)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        svgaView.clearAnimation()
    }
}
