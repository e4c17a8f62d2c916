package app.adapter

import android.view.View
import android.widget.ImageView
import app.image.target.ImageLoader
import app.live.model.RankItem
import app.storage.AppUtils
import app.ui.util.ViewUtils
import com.alnera.video.vibe.R

/**
 * The PK gift-rank page's list: one row per RankItem (rank, avatar, nickname, coins); a tap on a
 * row's avatar hands that user's uid to onUidSelected.
 */
class UserInfoAdapter : BaseAdapter<RankItem>(R.layout.s90, null) {
    var onUidSelected: ((String) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: RankItem) {
        // A row without a user shows only its rank and coins.
        val userInfo = item.userInfo
        helper.setText(R.id.o4v, item.rank.toString())
        helper.setText(R.id.gjw, AppUtils.formatCount(item.displayCoins))
        helper.setText(R.id.o4r, userInfo?.nickName)
        // The row has no medal, city, age, level or avatar-box data: those views stay hidden.
        ViewUtils.hide(helper.getView(R.id.o4m))
        ViewUtils.hide(helper.getView(R.id.gsj))
        ViewUtils.hide(helper.getView(R.id.gfn))
        ViewUtils.hide(helper.getView(R.id.nyt))
        ViewUtils.hide(helper.getView(R.id.o_3))
        val ivAvatar = helper.getView<ImageView>(R.id.o4i)
        ImageLoader.loadPlaceholder(ivAvatar.context, ivAvatar, userInfo?.avatarUrl, placeHolder = R.mipmap.sl7)
        val uid = userInfo?.uid
        ivAvatar.setOnClickListener(if (uid == null) null else View.OnClickListener { onUidSelected?.invoke(uid) })
    }
}
