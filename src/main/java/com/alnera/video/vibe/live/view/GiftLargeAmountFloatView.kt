/*
 * Shows a large-amount gift banner whose tap may take the user to the broadcasting room. init
 * inflates the layout, logs the root view and looks up the child views, and the click listener
 * reads data at tap time. External code sets data and the public nullable view fields; no setter
 * is defined here. The callback receives the room's uid and an EnterRoomEventInfo only when data,
 * its liveInfo and that uid are all non-null and the role checks pass.
 */
package com.alnera.video.vibe.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import analytics2.GarveFenUtils
import app.audio2.Logger
import app.audio2.setClickListener
import app.live.model.EnterGameInfo
import app.live.model.EnterRoomEventInfo
import app.live.model.GiftBroadcastItem
import app.text.AppHelper
import app.user.UserManager
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.lib.images.wrapper.FrameLayoutWrapper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView
import com.alnera.video.vibe.lib_commons.widget.TightTextView

class GiftLargeAmountFloatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayoutWrapper(context, attrs) {

    var data: GiftBroadcastItem? = null
    var onGiftFloatAnimClick: ((String, EnterRoomEventInfo) -> Unit)? = null

    /**
     * These are nullable rather than lateinit, so callers must null-check them. Each one is
     * assigned once in init from the inflated layout.
     */
    var priceText: TightTextView? = null
    var amountText: TightTextView? = null
    var iconImage: ImageView? = null
    var nameText: TextView? = null
    var effectView: AnimEffectView? = null
    var bgImage: ImageView? = null
    var giftImage: ImageView? = null
    var closeText: TextView? = null

    init {
        val contentView: View = LayoutInflaterHolder.inflaterOf(context).inflate(R.layout.sk_, this, true)

        // Logs the root view reference for debugging; during construction that reference is this
        // view itself.
        Logger.d(AppHelper.removeMarkers("dq-(vie)w"), AppHelper.removeMarkers("Gif(tLa)rge*Amo+unt,Flo-atV.iew/ ro0otV1iew2=") + rootView)

        // rootView resolves to this view while it has no parent, so these lookups search the
        // layout inflated just above.
        this.rootView?.run {
            priceText = this.findViewById(R.id.gbb)
            amountText = this.findViewById(R.id.gko)
            iconImage = this.findViewById(R.id.nqs)
            nameText = this.findViewById(R.id.gdz)
            effectView = this.findViewById(R.id.bur)
            bgImage = this.findViewById(R.id.o2i)
            giftImage = this.findViewById(R.id.nuo)
            closeText = this.findViewById(R.id.g64)
            val titeText: TextView = this.findViewById(R.id.gbg)

        }


        contentView.setClickListener {
            // The chain from data to liveInfo to uid stops silently at the first null.
            data?.apply {
                liveInfo?.apply {
                    val uid = this.uid
                    if (uid != null) {
                        // Party leaders and party anchors return early unless roomType is 2. For
                        // example, roomType 3 blocks a party anchor, while roomType 2 lets them
                        // through.
                        if (this.roomType != 2 && (UserManager.isPartyLeader() || UserManager.isPartyAnchor())) {
                            return@setClickListener
                        }
                        // An exotic anchor in a room type accepted by GarveFenUtils.isTypeOneOrTwo
                        // gets no callback; all other users fall through to the else branch.
                        if (UserManager.currentUserInfo()?.isExoticAnchor() == true && GarveFenUtils.isTypeOneOrTwo(roomType)) {

                        } else {
                            // The uid is reported twice: as the first argument and inside
                            // EnterGameInfo with liveId and the constant 12. The event also
                            // carries a fixed source tag from AppHelper.removeMarkers.
                            onGiftFloatAnimClick?.invoke(uid, EnterRoomEventInfo(AppHelper.removeMarkers("fro(m_g)ift*_fl+oat"), EnterGameInfo(uid, liveId, 12)))
                        }
                    }
                }
            }

        }
    }

}
