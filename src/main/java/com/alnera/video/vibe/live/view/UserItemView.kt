package com.alnera.video.vibe.live.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.audio2.LevelConfigs
import app.image.target.ImageLoader
import app.ui.util.ViewUtils
import com.alnera.video.vibe.R
import com.alnera.video.vibe.design.component.text.DtTextView
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView
import ui.holder.ValueWrapper

/**
 * A user row's identity block: framed avatar, name with gender, level, role, member, intimacy and
 * game badges, the uid and location line, an online dot and a count label the list fills.
 */
class UserItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /** A user's role in a room; any value other than manager or owner is a plain user. */
    enum class Role(val value: String?) {
        User(null),
        Manager("manager"),
        Owner("owner");

        companion object {
            @JvmStatic
            fun fromValue(value: String?): Role = entries.firstOrNull { it.value != null && it.value == value } ?: User
        }
    }

    /** A user's gender from its "M"/"F" code; any other code is Unknown. */
    enum class Gender(val value: String?) {
        Male("M"),
        Female("F"),
        Unknown(null);

        companion object {
            @JvmStatic
            fun fromValue(value: String?): Gender = entries.firstOrNull { it.value != null && it.value == value } ?: Unknown
        }
    }

    val ivAvatar: AvatarImageView
    val tvName: DtTextView
    val dotOnline: View
    val countText: TextView
    private val genderIcon: ImageView
    private val levelIcon: ImageView
    private val roleIcon: ImageView
    private val memberIcon: ImageView
    private val intimacyIcon: ImageView
    private val gameIcon: ImageView
    private val uidText: TextView
    private val locationText: TextView

    init {
        inflate(context, R.layout.view_user_item, this)
        ivAvatar = findViewById(R.id.iv_user_avatar)
        tvName = findViewById(R.id.tv_user_name)
        dotOnline = findViewById(R.id.dot_user_online)
        countText = findViewById(R.id.tv_user_count)
        genderIcon = findViewById(R.id.iv_user_gender)
        levelIcon = findViewById(R.id.iv_user_level)
        roleIcon = findViewById(R.id.iv_user_role)
        memberIcon = findViewById(R.id.iv_user_member)
        intimacyIcon = findViewById(R.id.iv_user_intimacy)
        gameIcon = findViewById(R.id.iv_user_game)
        uidText = findViewById(R.id.tv_user_uid)
        locationText = findViewById(R.id.tv_user_location)
    }

    /**
     * Shows one user. Each badge whose value is null or empty is hidden, so a recycled row keeps
     * nothing from its previous user.
     */
    fun bind(
        avatarUrl: String?,
        frameUrl: String?,
        frameType: String?,
        role: Role,
        nickname: String?,
        gender: Gender,
        uid: String?,
        level: Int,
        isAnchor: Boolean,
        memberIconUrl: String?,
        placeholder: Drawable?,
        location: String? = null,
        intimacyIconUrl: String? = null,
        gameIconUrl: String? = null
    ) {
        AvatarImageView.setMediaAvatar(ivAvatar, avatarUrl, frameUrl, frameType, placeholderDrawable = ValueWrapper(placeholder))
        ivAvatar.updateDisplay()
        tvName.text = nickname
        uidText.text = uid
        when (gender) {
            Gender.Male -> genderIcon.setImageResource(R.mipmap.icr)
            Gender.Female -> genderIcon.setImageResource(R.mipmap.icx)
            Gender.Unknown -> genderIcon.setImageDrawable(null)
        }
        genderIcon.visibility = if (gender == Gender.Unknown) View.GONE else View.VISIBLE
        LevelConfigs.showLevelIcon(level, levelIcon, isAnchor)
        when (role) {
            Role.Manager -> roleIcon.setImageResource(R.mipmap.icc)
            Role.Owner -> roleIcon.setImageResource(R.mipmap.icb)
            Role.User -> roleIcon.setImageDrawable(null)
        }
        roleIcon.visibility = if (role == Role.User) View.GONE else View.VISIBLE
        showImage(memberIcon, memberIconUrl)
        showImage(intimacyIcon, intimacyIconUrl)
        showImage(gameIcon, gameIconUrl)
        locationText.text = location
        locationText.visibility = if (location.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Sets the start margin of the name row, the content beside the avatar (the uid and location
     * row lines up with it).
     */
    fun setUserInfoContentMarginStart(margin: Int) {
        val nameRow = findViewById<View>(R.id.ll_user_name_row) ?: return
        val params = nameRow.layoutParams as MarginLayoutParams
        params.marginStart = margin
        nameRow.layoutParams = params
    }

    /** Shows or hides the online dot. */
    fun setUserIsOnline(online: Boolean) {
        if (online) ViewUtils.show(dotOnline) else ViewUtils.hide(dotOnline)
    }

    private fun showImage(view: ImageView, url: String?) {
        if (url.isNullOrEmpty()) {
            view.setImageDrawable(null)
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            ImageLoader.loadWithCallback(view.context, view, url)
        }
    }
}
