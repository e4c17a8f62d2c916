/*
 * Binds UserProfile rows into a list item: name, level icon, rounded avatar, an optional badge,
 * game background and icon, and a stat label. CommonUtils.isInterviewee chooses which stat the
 * label shows and its leading drawable.
 */
package app.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.audio2.LevelConfigs
import app.audio2.ResourceUtils
import app.coroutine.intrinsics.CommonUtils
import app.image.target.ImageLoader
import app.live.proto.UserProfile
import app.storage.AppUtils
import app.ui.util.ViewUtils
import com.alnera.video.vibe.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class LevelItemAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.s92, null) {
    public override fun convert(wb1: BaseViewHolder, o: Any) {
        // Items are cast to a nullable UserProfile, and a null item leaves the row unbound.
        val userProfile = o as UserProfile?
        if (wb1 == null || userProfile == null) {
            return
        }
        val ivAvatar = wb1.getView(R.id.ivAvatar) as ImageView
        val ntu = wb1.getView(R.id.ntu) as ImageView
        val g1g = wb1.getView(R.id.g1g) as TextView
        val tvName = wb1.getView(R.id.tvName) as TextView
        val nrm = wb1.getView(R.id.nrm) as ImageView
        val nyt = wb1.getView(R.id.nyt) as ImageView
        val nq5 = wb1.getView(R.id.nq5) as ImageView
        val itemView = wb1.itemView
        val layoutParams = itemView.layoutParams
        val layoutParams2 = layoutParams as RecyclerView.LayoutParams
        // Only the first row gets a 16 dp start margin. Other rows are set to 0 explicitly because
        // a recycled view may still carry the first row's margin.
        layoutParams2.setMarginStart(if (wb1.layoutPosition == 0) AppUtils.dpToPxRounded(16) else 0)
        itemView.layoutParams = layoutParams2
        tvName.text = userProfile.nickname
        LevelConfigs.showLevelIcon(userProfile.liveLevel, nyt, true)
        ImageLoader.loadWithTransforms(context, ivAvatar, userProfile.avatarUrl, 12.0f, R.mipmap.soq)
        // A blank or whitespace-only badge URL hides the badge view instead of loading it.
        if (userProfile.couIcon.isBlank()) {
            ViewUtils.hide(nrm)
        } else {
            ViewUtils.show(nrm)
            ImageLoader.loadWithCallback(nrm.context, nrm, userProfile.couIcon)
        }
        ViewUtils.show(ntu)
        ViewUtils.show(nq5)
        // When gameInfo is null, a null URL is passed to the loader for both images.
        ImageLoader.loadWithCallback(ntu.context, ntu, userProfile.gameInfo?.bg_url)
        ImageLoader.loadWithCallback(nq5.context, nq5, userProfile.gameInfo?.icon)
        // Both branches format their value through EY_2.bbu; only the drawable and the source
        // field differ.
        if (CommonUtils.isInterviewee()) {
            g1g.setCompoundDrawablesWithIntrinsicBounds(
                ResourceUtils.getDrawable(R.mipmap.syo),
                null,
                null,
                null
            )
            g1g.text = kotlin.jvm.internal.EY_2.bbu(userProfile.displaySpecie)
        } else {
            g1g.setCompoundDrawablesWithIntrinsicBounds(
                ResourceUtils.getDrawable(R.mipmap.ih1),
                null,
                null,
                null
            )
            g1g.text = kotlin.jvm.internal.EY_2.bbu(userProfile.userCostCoins)
        }
        ViewUtils.show(g1g)
    }
}
