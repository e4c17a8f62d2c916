/*
 * Pages IntimacyDetail entries into rows, each with a selectable label and a UserItemView. The
 * label's background and text color follow hasInvite. Rows are identified by the nested user's
 * uid, and their contents are always treated as changed. The label's click action is built once
 * per holder from the label and this adapter, and the row's position reaches it through the
 * label's tag, which is set at bind time.
 */
package app.adapter

import app.audio2.ViewTypeChecker
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.audio2.ClickListeners
import app.audio2.ResourceUtils
import androidx.paging.PagingDataAdapter as PromoFlow
import app.model2.IntimacyDetail
import app.text.removeMarkers
import app.ui6.RecyclerAdapterBase
import com.alnera.video.vibe.R

class UserListAdapter(
    val context: Context?,
    val roomId: String,
    val onItemClick: AdapterSelectHandler
) : PromoFlow<IntimacyDetail, RecyclerView.ViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.s_a, parent, false)
        val contentView = view.findViewById<TextView>(R.id.g38)
        
        // The action gets the label and this adapter. It is not given a position, so it depends on
        // the tag set in onBindViewHolder.
        ClickListeners.setClickListener(contentView, SelectItemAction(contentView, this))
        
        return RecyclerAdapterBase.ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewHolder = holder as RecyclerAdapterBase.ItemViewHolder
        // With paging placeholders, getItem returns null for entries not yet loaded. Such rows
        // fall under the hidden case below.
        val item = getItem(position)
        val userInfo = item?.user?.user
        
        // Entries without a nested user are left unbound and their row is hidden, so a recycled
        // row shows nothing from before and takes no clicks.
        itemViewHolder.itemView.visibility =
            if (item != null && userInfo != null) View.VISIBLE else View.INVISIBLE
        if (item != null && userInfo != null) {
            val contentView = itemViewHolder.itemView.findViewById<TextView>(R.id.g38)
            val userItemView = itemViewHolder.itemView.findViewById<com.alnera.video.vibe.live.view.UserItemView>(R.id.gib)
            
            contentView.tag = position
            
            // hasInvite drives both the background and the text color of the selectable label.
            val isSelected = item.hasInvite
            contentView.setBackgroundResource(if (isSelected) R.drawable.jt5 else R.drawable.jja)
            
            val textColor = if (isSelected) R.color.atj else R.color.cxo
            contentView.setTextColor(ResourceUtils.getColor(textColor))
            
            val avatar = userInfo.avatar
            val packageAvatarFrameUrl = item.packageItem?.avatarFrame?.rscUrl ?: removeMarkers("")
            val packageAvatarFrameRscType = item.packageItem?.avatarFrame?.rscType ?: removeMarkers("")
            // The role is fixed to User for every row. It is not read from the entry.
            val role = com.alnera.video.vibe.live.view.UserItemView.Role.User
            val nickname = userInfo.nickname
            val gender = com.alnera.video.vibe.live.view.UserItemView.Gender.fromValue(userInfo.getGenderCode())
            val uid = userInfo.uid.toString()
            val level = userInfo.getLevel()
            val isAnchor = userInfo.isAnchor()
            val countryFlagUrl = removeMarkers("")
            val defaultLogoDrawable = defaultAvatar
            // The level white icon is passed as the intimacy icon only while ViewTypeChecker is
            // enabled.
            val levelWhiteIconUrl = if (ViewTypeChecker.isEnabled()) item.levelWhiteIcon else null
            
            userItemView.bind(
                avatar,
                packageAvatarFrameUrl,
                packageAvatarFrameRscType,
                role,
                nickname,
                gender,
                uid,
                level,
                isAnchor,
                countryFlagUrl,
                defaultLogoDrawable,
                intimacyIconUrl = levelWhiteIconUrl
            )
        }
    }
    
    /**
     * This is null when the adapter was built without a context. It is loaded once and then shared
     * by every row.
     */
    private val defaultAvatar by lazy(LazyThreadSafetyMode.NONE) {
        context?.let { app.text.AppHelper.getDrawable(it, R.mipmap.sl7) }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<IntimacyDetail>() {
            // Entries match when their nested uids are equal. Two entries that both lack a nested
            // user also match, since null equals null.
            override fun areItemsTheSame(oldItem: IntimacyDetail, newItem: IntimacyDetail): Boolean {
                return oldItem.user?.user?.uid == newItem.user?.user?.uid
            }

            // Contents are always treated as changed so matching rows are rebound
            override fun areContentsTheSame(oldItem: IntimacyDetail, newItem: IntimacyDetail): Boolean {
                return false
            }
        }
    }
}
