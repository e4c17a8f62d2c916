/*
 * Fills ranking rows from LuckyRankItem through convert. The user's age, gender icon, city, level,
 * avatar frame and avatar go into views from the row's layout. The rank is drawn as an image for
 * places 1–3 and as text otherwise, and the coin amount goes in as a formatted string. A new click
 * listener is attached to the avatar on each bind, holding the adapter and the item.
 */
package app.gift2

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.audio2.LevelConfigs
import app.audio2.ResourceUtils
import app.empty.AppUtils as EmptyAppUtils
import app.image.target.ImageLoader
import app.storage.AppUtils
import app.strings.StringUtils2
import app.adapter.BaseAdapter
import app.adapter.BaseViewHolder
import app.ui.util.ViewUtils

import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.gift.LuckyRankItem

class LuckyRankAdapter : BaseAdapter<LuckyRankItem>(R.layout.s90, null) {
    /**
     * Receives a user id. convert never calls it directly; it passes the adapter to the avatar's
     * click listener.
     */
    var onUserClick: ((uid: String) -> Unit)? = null

    /**
     * A null holder, item or userInfo returns before any view is touched, so that row keeps
     * whatever it showed before.
     */
    override fun convert(holder: BaseViewHolder?, item: LuckyRankItem?) {
        holder ?: return
        item ?: return
        val userInfo = item.userInfo ?: return

        val ivAvatar = holder.getView(R.id.o4i) as ImageView
        val ivAvatarBox = holder.getView(R.id.o_3) as ImageView
        val ivRank = holder.getView(R.id.o4m) as ImageView
        val txtRank = holder.getView(R.id.o4v) as TextView
        val txtName = holder.getView(R.id.o4r) as TextView
        val txtCoin = holder.getView(R.id.gjw) as TextView
        val txtCity = holder.getView(R.id.gsj) as TextView
        val txtAge = holder.getView(R.id.gfn) as TextView
        val ivLevel = holder.getView(R.id.nyt) as ImageView

        txtAge.text = userInfo.age.toString()
        when {
            // Male and female each set a start icon and a background. Any other value clears only
            // the compound drawables.
            userInfo.isMale() -> EmptyAppUtils.setStartDrawableAndBackground(txtAge, R.mipmap.i59, R.drawable.jp7)
            userInfo.isFemale() -> EmptyAppUtils.setStartDrawableAndBackground(txtAge, R.mipmap.ihw, R.drawable.jjf)
            else -> txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }

        val city = userInfo.addressNew
        if (city.isNullOrEmpty()) {
            txtCity.visibility = View.GONE
        } else {
            txtCity.visibility = View.VISIBLE
            txtCity.text = city
        }

        // Level icon is visible for level 0 and above. Anchors and robot users get the alternate
        // icon variant.
        AppUtils.setVisible(ivLevel, userInfo.getLevel() >= 0)
        LevelConfigs.showLevelIcon(
            userInfo.getLevel(),
            ivLevel,
            userInfo.isAnchor() || userInfo.isRobotUser(),
        )

        val avatarBox = userInfo.avatarBox
        // Both null and blank frame URLs hide the frame view.
        if (avatarBox == null || StringUtils2.isBlank(avatarBox)) {
            ViewUtils.hide(ivAvatarBox)
        } else {
            ViewUtils.show(ivAvatarBox)
            ImageLoader.loadPlaceholder(ivAvatarBox.context, ivAvatarBox, userInfo.avatarBox)
        }

        // Places 1, 2 and 3 each get a dedicated image with the number text hidden. Any other
        // rank, including 0 or negatives, makes the image invisible but keeps its space, then
        // shows the number, e.g. rank 4 shows "4".
        when (item.rank) {
            1 -> {
                ivRank.setImageResource(R.mipmap.ip1)
                ViewUtils.show(ivRank)
                ViewUtils.hide(txtRank)
            }
            2 -> {
                ivRank.setImageResource(R.mipmap.ipc)
                ViewUtils.show(ivRank)
                ViewUtils.hide(txtRank)
            }
            3 -> {
                ivRank.setImageResource(R.mipmap.ipd)
                ViewUtils.show(ivRank)
                ViewUtils.hide(txtRank)
            }
            else -> {
                ViewUtils.makeInvisible(ivRank)
                ViewUtils.show(txtRank)
                txtRank.text = item.rank.toString()
            }
        }

        ImageLoader.loadPlaceholder(
            ivAvatar.context,
            ivAvatar,
            userInfo.avatarUrl,
            placeHolder = R.mipmap.sl7,
        )
        txtName.text = userInfo.nickName
        txtCoin.text = ResourceUtils.getFormattedString(R.string.f5z, item.coin)

        // A fresh listener is built on every bind, so the rebound item replaces the one a recycled
        // row held.
        ivAvatar.setOnClickListener(RankItemClickListener(ivAvatar, this, item))
    }
}
