package com.alnera.video.vibe.live.view

import analytics2.GarveFenUtils
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import app.audio2.setClickListener
import app.live.command.LiveCoinCmd
import app.live.model.EnterGameInfo
import app.live.model.EnterRoomEventInfo
import app.user.UserManager
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.lib.images.wrapper.FrameLayoutWrapper
import com.alnera.video.vibe.R
import app.text.AppHelper

//中奖弹窗
class GameWonFloatAnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayoutWrapper(context, attrs) {

    var data: LiveCoinCmd? = null
    var onGameFloatAnimClick: ((String, EnterRoomEventInfo) -> Unit)? = null

    private var bgImage: ImageView? = null
    private var avatarImage: ImageView? = null
    private var nameText: TextView? = null
    var titleText: TextView? = null
    private var tipText: TextView? = null

    init {
        LayoutInflaterHolder.inflaterOf(context).inflate(R.layout.sk0, this, true)
        this.rootView?.run {
            bgImage = this.findViewById(R.id.nme)
            avatarImage = this.findViewById(R.id.ivAvatar)
            nameText = this.findViewById(R.id.g8d)
            titleText = this.findViewById(R.id.glk)
            tipText = this.findViewById(R.id.g64)
        }

        // Clicks do nothing while data or its anchorUid is null.
        this.rootView.setClickListener {
            data?.run {
                val anchorUid = this.anchorUid
                if (anchorUid != null) {
                    // Party leaders and party anchors get no callback unless roomType is 2.
                    if (this.roomType != 2 && (UserManager.isPartyLeader() || UserManager.isPartyAnchor())) {
                        return@setClickListener
                    }
                    // Users whose info reports isExoticAnchor get no callback for room types that
                    // isTypeOneOrTwo accepts.
                    if (UserManager.currentUserInfo()?.isExoticAnchor() == true && GarveFenUtils.isTypeOneOrTwo(roomType)) {

                    } else {
                        // The anchor uid goes both as the first argument and inside EnterGameInfo,
                        // with the fixed value 12.
                        onGameFloatAnimClick?.invoke(anchorUid, EnterRoomEventInfo(AppHelper.removeMarkers("fro(m_g)ame*_fl+oat"), EnterGameInfo(anchorUid, liveId, 12)))
                    }
                }
            }
        }


    }

}
