/*
 * Binds each UserInfo5 row of a user list into layout s2v: nickname, age, rank and a formatted
 * coin count as text, an age badge styled by gender, a level icon, and an avatar with its optional
 * frame and a shared hot icon.
 */
package app.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import app.audio2.LevelConfigs
import app.adapter.BaseAdapter
import app.adapter.BaseViewHolder
import app.live.model.UserInfo5
import androidx.core.content.res.ResourcesCompat
import app.storage.AppUtils
import app.text.AppHelper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView
import ui.holder.ValueWrapper

class AvatarListAdapter(@get:JvmName("getAdapterContext") val context: Context?) : BaseAdapter<UserInfo5>(R.layout.s2v, null) {
    /**
     * Computed once, on first read, and then reused for every row. With NONE no locking is done,
     * and the value stays null when the adapter was built without a context.
     */
    val mHotIcon: Drawable? by lazy(LazyThreadSafetyMode.NONE) {
        context?.let { AppHelper.getDrawable(it, R.mipmap.sl7) }
    }

    override fun convert(helper: BaseViewHolder, item: UserInfo5) {
        helper.setText(R.id.g8d, item.nickname)
        helper.setText(R.id.g00, item.age.toString())
        helper.setText(R.id.gk1, item.rank.toString())
        helper.setText(R.id.g_y, AppUtils.formatCount(item.displayCoins))

        val txtAge = helper.getView<TextView>(R.id.g00)
        // Both the badge's background and its left-hand icon follow isFemale, so female rows get
        // sir with jfc and all other rows get siv with jfd.
        val ageDrawable = if(item.isFemale()) ResourcesCompat.getDrawable(mContext.resources, R.mipmap.sir, null)
        else ResourcesCompat.getDrawable(mContext.resources, R.mipmap.siv, null)
        txtAge.setBackgroundResource(if(item.isFemale()) R.drawable.jfc else R.drawable.jfd)
        txtAge.setCompoundDrawablesWithIntrinsicBounds(ageDrawable, null, null, null)

        // User-type items show cashLevel and are drawn as non-anchors. Any other item shows
        // specieLevel with the anchor flag set.
        val level = if(item.isUserType()) item.cashLevel else item.specieLevel
        val isAnchor = !item.isUserType()
        LevelConfigs.showLevelIcon(level, helper.getView(R.id.nyt) as ImageView, isAnchor)

        helper.setVisible(R.id.g_y, true)

        // Frame URL and type are both null when getAvatarFrame returns null. The hot icon is
        // passed wrapped in ValueWrapper whether or not it is null.
        AvatarImageView.setMediaAvatar(
            helper.getView(R.id.ivAvatar) as AvatarImageView, item.avatarUrl, item.getAvatarFrame()?.rscUrl, item.getAvatarFrame()?.rscType ,
            null, ValueWrapper(mHotIcon))
    }
}
