/*
 * Binds microphone-seat users into a single-layout list: avatar, a badge picked from selection and
 * host role, and the seat number. Badge and seat-number visibility use two separate owner checks.
 */
package app.gift2

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner

import app.avatar.loadImage
import app.ui6.SingleLayoutAdapter

import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.data.MicGiftUserInfo

/**
 * 麦上礼物用户 Binder
 */
class MicGiftUserBinder(
    lifecycleOwner: LifecycleOwner?,
) : SingleLayoutAdapter<MicGiftUserInfo>(lifecycleOwner) {
    override fun getItemLayoutId(): Int = R.layout.s0h

    override fun bindItem(
        itemView: View,
        item: Any?,
    ) {
        // Any other item type throws ClassCastException.
        item as MicGiftUserInfo
        val ivAvatar = itemView.findViewById<ImageView>(R.id.o5q)
        val ivBadge = itemView.findViewById<ImageView>(R.id.o5y)
        val txtPosition = itemView.findViewById<TextView>(R.id.gh9)

        // 头像
        ivAvatar.loadImage(item.avatarUrl)

        // 角标图标
        val isSelect = item.isSelect
        // Host here means role equals "owner"; the seat number below uses isOwner() instead.
        val isHost = item.role == "owner"
        // isSelect is compared with true, so a null value takes the unselected badges. The two
        // flags pick one of four images.
        if (isSelect == true) {
            if (isHost) {
                ivBadge.setImageResource(R.mipmap.i5l)
            } else {
                ivBadge.setImageResource(R.mipmap.i55)
            }
        } else {
            if (isHost) {
                ivBadge.setImageResource(R.mipmap.i5k)
            } else {
                ivBadge.setImageResource(R.mipmap.i58)
            }
        }

        // 位置角标
        txtPosition.text = item.position.toString()
        // Owners hide the seat number entirely rather than leaving a gap.
        txtPosition.visibility = if (item.isOwner()) View.GONE else View.VISIBLE
    }
}
