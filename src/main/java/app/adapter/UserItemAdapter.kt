/*
 * Binds each UserInfo6 in items to a UserItemView, shows the entry's consumeCoins in the view's
 * count label, and passes the tapped entry to onItemClick. items is a public list that the adapter
 * only reads, so code that changes it must also notify the adapter. Each row's position is kept on
 * the view's tag, because the click listener is set once per view and is reused across binds.
 */
package app.adapter

import app.audio2.ViewTypeChecker
import android.content.Context
import android.view.View
import app.audio2.ClickListeners
import app.storage.AppUtils
import app.ui6.RecyclerAdapterBase
import app.ui6.RecyclerAdapterBase.ItemViewHolder
import app.liveroom.ui.RankItemClickHandler
import app.live.model.UserInfo6
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.helper.AppResourceUtils

class UserItemAdapter(
    private val context: Context,
    private val onItemClick: RankItemClickHandler
) : app.ui6.RecyclerAdapterBase(context) {

    val items = ArrayList<UserInfo6>()

    /**
     * Created on first bind and shared by every row. NONE skips locking, so this relies on access
     * from a single thread.
     */
    private val defaultAvatar by lazy(LazyThreadSafetyMode.NONE) { app.text.AppHelper.getDrawable(context, R.mipmap.sl7) }

    override fun bindItem(holder: ItemViewHolder, position: Int) {
        val userItemView = RecyclerAdapterBase.findView(R.id.gib, holder.itemView) as com.alnera.video.vibe.live.view.UserItemView
        
        userItemView.tag = position
        
        val item = items[position]
        
        val avatarUrl = item.avatarUrl
        val frameUrl = item.avatarFrame?.rscUrl
        val rscType = item.avatarFrame?.rscType
        val role = com.alnera.video.vibe.live.view.UserItemView.Role.fromValue(item.role)
        val nickname = item.nickname
        val gender = com.alnera.video.vibe.live.view.UserItemView.Gender.fromValue(item.gender)
        val uid = item.uid
        val level = item.displayLevel
        val isAnchor = item.isAnchor
        val memberIcon = item.memberInfo?.memberIcon
        val location = item.location
        val defaultIcon = defaultAvatar
        // The intimacy icon is passed only while ViewTypeChecker is enabled. The game icon is
        // passed only for new game users. Otherwise each is null.
        val intimacyIcon = item.intimacyRelationInfo?.icon?.takeIf { ViewTypeChecker.isEnabled() }
        val gameIcon = AppResourceUtils.getGameResource()?.path?.takeIf { item.isNewGameUser }
        
        userItemView.bind(
            avatarUrl,
            frameUrl,
            rscType,
            role,
            nickname,
            gender,
            uid,
            level,
            isAnchor,
            memberIcon,
            defaultIcon,
            location,
            intimacyIcon,
            gameIcon
        )
        
        val consumeCoins = item.consumeCoins.toString()
        val coinText = userItemView.countText
        // The count label is made visible on every bind, so it shows even if the view had hidden
        // it before.
        AppUtils.setVisible(coinText, true)
        coinText.text = consumeCoins
    }

    override fun initItemView(view: View) {
        val userItemView = RecyclerAdapterBase.findView(R.id.gib, view) as com.alnera.video.vibe.live.view.UserItemView
        
        ClickListeners.setClickListener(userItemView) {
            val position = userItemView.tag as Int
            
            // A stale tag from before items shrank is ignored, so the tap does nothing.
            if (position < items.size) {
                val item = items[position]
                onItemClick.invoke(item)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemLayoutId(): Int {
        return R.layout.s43
    }
}
