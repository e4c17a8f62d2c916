/*
 * Binds GiftInfo rows for a gift grid. bindItem fills the whole row: selection frame, static or
 * animated icon, group badge, name, coin or free marker, bag validity and count, and extra
 * description. onBindViewHolder handles two string payloads as partial refreshes that touch one
 * view each; other binds go to the base class. The mutable groupType picks the group icon URL and
 * turns the bag-only views on, so it has to be set before rows bind.
 */
package app.gift2

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alnera.video.vibe.R
import com.alnera.video.vibe.design.component.text.DtTextView
import com.alnera.video.vibe.lib_commons.model.GiftAnimType
import com.alnera.video.vibe.lib_commons.model.GiftInfo
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView
import com.alnera.video.vibe.lib_commons.widget.RedDotView

import app.click.ClickBinder
import app.storage.AppUtils
import app.strings.StringUtils2
import app.text.AppHelper
import app.ui.util.ViewUtils as LayoutViewUtils
import app.ui6.SingleLayoutAdapter

/**
 * 礼物 Adapter
 */
class GiftAdapter : SingleLayoutAdapter<GiftInfo>(null) {
    /**
     * Key looked up in groupIconObj and compared with "wealth" and "bag". Rows already bound do
     * not change when it is reassigned until they are bound again.
     */
    var groupType: String = AppHelper.removeMarkers("")
    /**
     * Fallback image passed to the main icon loader.
     */
    val defaultIconRes: Int = R.mipmap.sr6

    /**
     * Handles partial updates. If a dispatch carries both payloads, only the selection frame is
     * refreshed, because that branch returns first. A null item or no recognised payload falls
     * through to the base class.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // 增量更新：针对选中态 / 背包红点做局部刷新，避免整 item rebind
        val item = getItem(position)
        if (item != null) {
            val selectPayload: Any? = payloads.firstOrNull { it == "payload_select" }
            if (selectPayload != null) {
                // Uses visible/invisible rather than gone, so the frame keeps its space in the
                // layout.
                AppUtils.setVisibleOrInvisible(holder.itemView.findViewById<View>(R.id.o17), item.isSelect)
                return
            }
            val countPayload: Any? = payloads.firstOrNull { it == "payload_bag_count" }
            if (countPayload != null) {
                // Only the count changes here; whether the dot is visible was decided by the last
                // full bind for the current groupType.
                val redDot = holder.itemView.findViewById<RedDotView>(R.id.nkp)
                redDot.setData(item.giftBagCount)
                return
            }
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun getItemLayoutId(): Int = R.layout.s9x

    override fun bindItem(
        itemView: View,
        item: Any?,
    ) {
        // Any non-GiftInfo item throws ClassCastException.
        item as GiftInfo
        val ivSelect = itemView.findViewById<ImageView>(R.id.o17)
        val ivAvatar = itemView.findViewById<ImageView>(R.id.o4c)
        val ivAnimEffect = itemView.findViewById<AnimEffectView>(R.id.n29)
        val ivGroup = itemView.findViewById<ImageView>(R.id.nyy)
        val txtName = itemView.findViewById<TextView>(R.id.gsu)
        val txtCoin = itemView.findViewById<TextView>(R.id.gta)
        val ivCoinFree = itemView.findViewById<ImageView>(R.id.o49)
        val txtValidity = itemView.findViewById<TextView>(R.id.gps)
        val countRedDot = itemView.findViewById<RedDotView>(R.id.nkp)
        val extDesc = itemView.findViewById<DtTextView>(R.id.gfs)

        // 选中框
        AppUtils.setVisibleOrInvisible(ivSelect, item.isSelect)

        // 主头像
        val defRes: Int = defaultIconRes
        ClickBinder.loadIconImage(ivAvatar, item.iconUrl, defRes)
        // The static icon and the animated overlay are opposites: an animatable gift hides the
        // image (keeping its space) and shows the effect view.
        AppUtils.setVisibleOrInvisible(ivAvatar, !item.isIconAnimatable)

        // 动画效果叠加层
        ClickBinder.setVisibleByFlag(ivAnimEffect, item.isIconAnimatable)
        val iconAnimType = item.iconAnimType
        val iconAnimUrl = item.iconAnimUrl
        // Playback starts only when both type and URL are non-empty. SVGA maps to media type 1 and
        // any other type to 2. The URL's hashCode string serves as the key, and the animation
        // plays once.
        if (!iconAnimType.isNullOrEmpty() && !iconAnimUrl.isNullOrEmpty()) {
            val mediaType = if (iconAnimType == GiftAnimType.SVGA.value) 1 else 2
            ivAnimEffect.startPlayback(mediaType, iconAnimUrl.hashCode().toString(), iconAnimUrl, loop = false)
        }

        // 分组图标：仅在有效时 show 并按等级调整尺寸
        val giftGroupIcon = item.giftGroupIcon
        // A non-blank giftGroupIcon only gates the badge; the URL itself comes from
        // groupIconObj[groupType]. Example: requiredLevel 3 in "bag" gives a 26×10 dp badge. Level
        // 0, or groupType "vip", gives 13×13 dp.
        val groupIconUrl =
            if (giftGroupIcon != null && !StringUtils2.isBlank(giftGroupIcon)) {
                val resolvedUrl =
                    item.groupIconObj?.get(groupType)?.asString
                        ?.takeIf { !StringUtils2.isBlank(it) }
                // A missing key or a blank value hides the badge, the same as having no
                // giftGroupIcon.
                if (resolvedUrl.isNullOrEmpty()) {
                    LayoutViewUtils.hide(ivGroup)
                    null
                } else {
                    if (item.requiredLevel > 0 && (groupType == "wealth" || groupType == "bag")) {
                        LayoutViewUtils.setSize(ivGroup, AppUtils.dpToPx(26).toInt(), AppUtils.dpToPx(10).toInt())
                    } else {
                        LayoutViewUtils.setSize(ivGroup, AppUtils.dpToPx(13).toInt(), AppUtils.dpToPx(13).toInt())
                    }
                    LayoutViewUtils.show(ivGroup)
                    resolvedUrl
                }
            } else {
                LayoutViewUtils.hide(ivGroup)
                null
            }
        // Called on every path. When the badge is hidden it receives a null URL and no fallback.
        ClickBinder.loadIconImage(ivGroup, groupIconUrl, null)

        // 文案
        txtName.text = item.localGiftName
        // Free lucky gifts swap the coin text for the free icon; the coin text is still set, just
        // hidden.
        ClickBinder.setVisibleByFlag(txtCoin, !item.isFreeLuckyGift)
        txtCoin.text = item.displayCoins.toString()
        ClickBinder.setVisibleByFlag(ivCoinFree, item.isFreeLuckyGift)

        // 背包：有效期剩余小时 + 数量红点
        val isBagGroup = groupType == "bag"
        // Shown only when the item reports a validity period and the adapter is in the bag group.
        ClickBinder.setVisibleByFlag(txtValidity, item.showValidityPeriod() && isBagGroup)
        txtValidity.text = item.remainingHours
        ClickBinder.setVisibleByFlag(countRedDot, isBagGroup)
        // Data is set even when the dot is hidden, so switching into the bag group needs only
        // visibility to change.
        countRedDot.setData(item.giftBagCount)

        // 扩展描述
        val extDescVal = item.extDesc
        // Visibility follows the same value that is written as the text on the next line.
        ClickBinder.setVisibleByFlag(extDesc, !extDescVal.isNullOrEmpty())
        extDesc.text = item.extDesc
    }

}
