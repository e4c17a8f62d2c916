/*
 * Binds one row per user account, showing the avatar with a placeholder, the nickname, the login
 * method and an account label taken from the field that matches that method. Coins and the level
 * icon appear unless social info is hidden. A marker is visible only on the row whose uid equals
 * the signed-in user's uid. Each item is cast to UserAccountInfo, so passing any other type
 * throws.
 */
package app.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import app.audio2.LevelConfigs
import app.image.target.ImageLoader
import app.pelletra.ReviewUtils
import app.text.StringDecoder
import app.text.AppHelper
import app.ui.base.BaseAdapter
import app.ui.base.BaseViewHolder
import app.ui.util.ViewUtils
import app.user.UserManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.UserAccountInfo

class UserAccountAdapter : BaseAdapter(R.layout.s_v) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        val info = item as UserAccountInfo
        val ivAvatar = holder.getView<ImageView>(R.id.ivAvatar)
        val g41 = holder.getView<TextView>(R.id.g41)
        val nyt = holder.getView<ImageView>(R.id.nyt)
        ImageLoader.loadPlaceholder(
            context,
            ivAvatar,
            info.avatarUrl,
            placeHolder = R.mipmap.sl7
        )
        // The account text is picked by login method. Unknown methods, or a null field for a known
        // method, fall back to the decoded default.
        val account = when (info.loginMethod) {
            StringDecoder.decode("pho(ne") -> info.phone ?: StringDecoder.decode("")
            StringDecoder.decode("goo(gle") -> info.gmail ?: StringDecoder.decode("")
            StringDecoder.decode("fac(ebo)ok") -> info.facebookName ?: StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
        holder.setText(R.id.g8d, info.nickName)
        if (ReviewUtils.isHideSocialAllowed()) {
            ViewUtils.hide(g41)
            ViewUtils.hide(nyt)
        } else {
            g41.text = info.coins.toString()
            LevelConfigs.showLevelIcon(info.getLevel(), holder.getView(R.id.nyt), info.isAnchor())
        }
        holder.setText(
            R.id.ggx,
            AppHelper.getFormattedString(R.string.vcr, info.loginMethod ?: StringDecoder.decode(""))
        )
        holder.setText(R.id.ggw, account)
        holder.setVisible(R.id.o2x, UserManager.instance.uid == info.uid)
        // The account label is shown only when the chosen text is non-empty.
        holder.setVisible(R.id.ggw, account.isNotEmpty())
        // Review builds strip every compound drawable from the coin text.
        if (ReviewUtils.isReviewVersion()) {
            g41.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }
}
