/*
 * Binds a list of ShareUserInfo entries into RecyclerView rows, each with an avatar view and a
 * name label. onBindViewHolder enables the label only when the entry can be shared and colours it
 * to match. Clicks go through ItemClickForwarder, wrapped in ItemClickHandler, and end at the
 * onItemClick callback with the adapter, position and entry. The avatar view gets frame, role,
 * level and online state, plus one lazily built drawable shared by all rows. ViewHolder builds a
 * state-dependent rounded background for the label once, so enabling or disabling the label also
 * switches its look.
 */
package app.audience

import app.audio2.ViewTypeChecker
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.async.DimensionUtils
import app.audio2.ClickListeners
import app.config8.OnlineStatus
import androidx.core.graphics.ColorUtils
import app.live.model.ShareUserInfo
import app.storage.AppUtils
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.UserProperties
import com.alnera.video.vibe.live.view.UserItemView

class PartyProfileAdapter(
    val context: Context,
    var items: List<ShareUserInfo>,
    val onItemClick: (adapter: PartyProfileAdapter, position: Int, item: ShareUserInfo) -> Unit
) : RecyclerView.Adapter<PartyProfileAdapter.ViewHolder>() {

    /**
     * Built on first bind by DefaultAvatarProvider and reused for every row afterwards. NONE skips
     * locking, so the first access must not race between threads.
     */
    private val backgroundDrawable: Drawable? by lazy(LazyThreadSafetyMode.NONE, DefaultAvatarProvider(this))



    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: PartyProfileAdapter.ViewHolder, i: Int) {
        val item = items[i]

        // The position is fixed at bind time, not looked up again when the click happens.
        var clickListener = ItemClickForwarder(this, i)

        val offlineDrawable = backgroundDrawable
        // This flag drives both the text colour below and the enabled or disabled background set
        // up in ViewHolder.
        holder.nameView.isEnabled = item.canShare
        ClickListeners.applyClickInHost(holder.nameView, ItemClickHandler(clickListener, item))
        holder.nameView.setTextColor(if (holder.nameView.isEnabled) holder.itemView.context.getColor(R.color.cuk) else holder.itemView.context.getColor(R.color.atj))

        holder.avatarView.bind(
            item.avatarUrl,
            item.packageItems?.getAvatarFrame()?.rscUrl,
            item.packageItems?.getAvatarFrame()?.rscType,
            UserItemView.Role.fromValue(item.role),
            item.nickname,
            UserItemView.Gender.fromValue(item.gender),
            item.uid,
            item.getLevelValue(),
            item.isAnchor(),
            item.memberInfo?.memberIcon,
            offlineDrawable,
            null,
            item.intimacyRelationInfo?.icon?.takeIf { ViewTypeChecker.isEnabled() },
            null
        )

        // The online marker is on only when the mapped status equals OnlineStatus.Online; every
        // other status shows offline.
        holder.avatarView.setUserIsOnline(UserProperties.getUserStatus(item.userStatus) == OnlineStatus.Online)
    }

    override fun onCreateViewHolder(group: ViewGroup, i: Int): PartyProfileAdapter.ViewHolder {
        return ViewHolder(
            androidx.appcompat.widget.K3.iZ(group, R.layout.s_e, group, false)
        )
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both views are looked up on first access. The init block reads nameView, so that lookup
         * happens during construction.
         */
        val avatarView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<UserItemView>(R.id.gib) }
        val nameView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<TextView>(R.id.n12) }

        init {
            // Rounded background: tinted when enabled, plain when disabled
            nameView.setBackground(StateListDrawable().apply {
                val cornerRadius = AppUtils.scaleDpToPx(12).toFloat()
                // The eight values are one x/y pair per corner, all equal, so every corner gets
                // the same 12dp radius.
                val radii = floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
                addState(intArrayOf(android.R.attr.state_enabled), GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    // An alpha of 51 out of 255 gives the enabled text colour at 20% opacity.
                    color = ColorStateList.valueOf(ColorUtils.setAlphaComponent(itemView.context.getColor(R.color.cuk), 51))
                    cornerRadii = radii
                })
                // A negative attribute in a state set matches when that state is absent, so this
                // drawable is used while the label is disabled.
                addState(intArrayOf(-android.R.attr.state_enabled), GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    color = ColorStateList.valueOf(itemView.context.getColor(R.color.crf))
                    cornerRadii = radii
                })
            })
        }
    }
}
