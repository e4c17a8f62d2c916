/*
 * Binds UserInfo4 rows of a relation list. The binder's type string picks both the action button's
 * label and which callback a tap reaches. Each bind fills the avatar, name, gender icon, coin
 * area, level icon and intimacy icon. It then enables the button only for inviteStatus 0 and
 * attaches a fresh click listener holding the item.
 */
package app.ranking

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.audio2.ClickListeners
import app.audio2.LevelConfigs
import app.audio2.ResourceUtils
import app.avatar.loadImage
import app.audio2.ViewTypeChecker as DimensionUtils
import app.image.target.ImageLoader
import app.live.model.UserInfo4
import app.settings.store.AppSettings
import app.ui.util.ViewUtils
import app.ui6.SingleLayoutAdapter
import com.alnera.video.vibe.R

class RelationItemBinder(val type: String) : SingleLayoutAdapter<UserInfo4>(null) {
    /**
     * Resolved once at construction, so every row shares one label: type_audience picks iq_, and
     * any other type picks fg8.
     */
    val btnText: String = if (type == "type_audience") {
        ResourceUtils.getString3(R.string.iq_)
    } else {
        ResourceUtils.getString3(R.string.fg8)
    }
    /**
     * Read at tap time by RelationAudienceAction, so they can be assigned after rows are bound.
     */
    var onAudienceClick: ((UserInfo4) -> Unit)? = null
    var onOtherClick: ((UserInfo4) -> Unit)? = null

    override fun getItemLayoutId(): Int = R.layout.ruo

    override fun bindItem(view: View, item: Any?) {
        // Any item that is not a UserInfo4, null included, makes this cast throw.
        item as UserInfo4
        // 头像
        view.findViewById<ImageView>(R.id.ivAvatar).loadImage(item.avatarUrl)

        // 用户名
        view.findViewById<TextView>(R.id.gsu)?.text = item.nickname

        // 性别
        val ivGender = view.findViewById<ImageView>(R.id.nqa)
        // Only exactly "M" or "F" shows an icon. Any other value hides the view.
        when (item.gender) {
            "M" -> {
                ivGender.setImageResource(R.mipmap.i54)
                ViewUtils.show(ivGender)
            }

            "F" -> {
                ivGender.setImageResource(R.mipmap.ihn)
                ViewUtils.show(ivGender)
            }

            else -> {
                ViewUtils.hide(ivGender)
            }
        }

        // 金币区域
        view.findViewById<View>(R.id.o6u).visibility =
            if (item.showCoins == true) View.VISIBLE else View.GONE

        // 金币数量
        view.findViewById<TextView>(R.id.gsg)?.text = item.coinsText

        val levelView = view.findViewById<ImageView>(R.id.nyt)
        // The null checks let layouts without this view skip the step.
        if (levelView != null) {
            // The icon shows only at or above the configured threshold, but it is still set when
            // hidden.
            levelView.visibility =
                if (item.displayLevel >= AppSettings.displayLevelThreshold) View.VISIBLE else View.GONE
            LevelConfigs.showLevelIcon(item.displayLevel, levelView, !item.isUser)
        }

        val levelView1 = view.findViewById<ImageView>(R.id.nyh)
        if (levelView1 != null) {
            val intimacyRelationInfo = item.intimacyRelationInfo
            // The URL is kept only while DimensionUtils.isEnabled() holds, so the view is hidden
            // when that is false even if an icon exists. The loader is still called with the
            // possibly null URL.
            val iconUrl = intimacyRelationInfo?.icon?.takeIf { DimensionUtils.isEnabled() }
            levelView1.visibility = if (null != iconUrl) View.VISIBLE else View.GONE
            ImageLoader.loadWithCallback(levelView1.context, levelView1, iconUrl)
        }

        // 操作按钮 - 根据type显示不同文本和行为
        val btnAction = view.findViewById<TextView>(R.id.nnq)
        if (btnAction != null) {
            // inviteStatus 0 enables the button, and any other value, such as 1, disables it. The
            // listener below is attached either way.
            btnAction.isEnabled = (item.inviteStatus == 0)
            btnAction.text = btnText
            // A new listener is built on every bind, holding this row's item, so a recycled view
            // taps through to the item it was last bound to.
            ClickListeners.setClickListener(btnAction, RelationItemClickListener(this, item))
        }
    }
}
