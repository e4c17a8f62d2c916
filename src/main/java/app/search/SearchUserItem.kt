package app.search

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.target.ImageLoader
import app.ui6.SingleLayoutAdapter
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.search.NewUserInfo

/**
 * Rows of the user search results: each [NewUserInfo]'s avatar and nickname.
 */
class SearchUserItem : SingleLayoutAdapter<NewUserInfo>(null) {

    override fun getItemLayoutId(): Int = R.layout.item_search_user

    override fun bindItem(itemView: View, item: Any) {
        val user = item as NewUserInfo
        ImageLoader.loadWithCallback(
            itemView.context,
            itemView.findViewById<ImageView>(R.id.iv_search_user_avatar),
            user.avatar,
            R.mipmap.sl7
        )
        itemView.findViewById<TextView>(R.id.tv_search_user_nickname).text = user.nickname
    }
}
