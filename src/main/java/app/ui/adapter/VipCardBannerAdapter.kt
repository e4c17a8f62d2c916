/*
 * Banner adapter that renders each monthly card of a VipCardModel. onCreateHolder inflates the
 * card layout, and the holder caches its child views. onBindView then picks an accent color and an
 * icon by card type, finds the coin reward and formats the expiry date. It also switches between a
 * countdown layout for unpurchased cards and a period status text for purchased ones. The list
 * given to the base comes from vipCardModel at construction, so reassigning vipCardModel later
 * does not replace that list.
 */
package app.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.text.StringDecoder
import app.text.AppHelper
import app.ui.util.setVisible
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.widget.VipCardCountDownView
import com.alnera.video.vibe.lib_commons.model.MonthlyCardList
import com.alnera.video.vibe.lib_commons.model.VipCardModel
import com.alnera.video.vibe.lib_commons.widget.ShineTextView
import com.youth.banner.adapter.BannerAdapter
import java.text.SimpleDateFormat
import java.util.Date

class VipCardBannerAdapter(
    private val context: Context,
    var vipCardModel: VipCardModel
) : BannerAdapter<MonthlyCardList,
        VipCardBannerAdapter.VipCardBannerHolder>(
    vipCardModel.monthlyCardList
) {
    override fun onBindView(
        holder: VipCardBannerHolder?,
        data: MonthlyCardList,
        position: Int,
        size: Int
    ) {
        holder?.let {
            // These defaults apply to unmatched types. Each branch overrides only the color, only
            // the icon, or both. For example, the second decoded type changes the color but keeps
            // the default icon.
            var color = AppHelper.getColorValue(R.color.cn7)
            var resId = R.mipmap.i6h
            when (data.cardType) {
                StringDecoder.decode("lux(ury)_mo*nth+ly_,car-d") -> {
                    color = AppHelper.getColorValue(R.color.ceh)
                    resId = R.mipmap.i6c
                }

                StringDecoder.decode("sup(er_)mon*thl+y_c,ard") -> {
                    color = AppHelper.getColorValue(R.color.cr6)
                }

                StringDecoder.decode("sup(er_)wee*kly+_ca,rd") -> {
                    resId = R.mipmap.i65
                }

                StringDecoder.decode("new(_us)er_*wee+kly,_ca-rd") -> {
                    resId = R.mipmap.i6d
                    color = AppHelper.getColorValue(R.color.cie)
                }
            }
            // The coin amount comes from the first totalGet entry whose type is coin, or 0 when
            // there is none.
            val goldCoinNum = data.totalGet.find {
                it.itemType == "coin"
            }?.itemAmount ?: 0
            val simpleDateFormat = SimpleDateFormat(StringDecoder.decode("yyy(y-M)M-d*d"))
            // expireAt is multiplied by 1000 to give the milliseconds that Date expects, and the L
            // suffix makes the product a Long.
            val date = Date(data.expireAt * 1000L)
            val format = simpleDateFormat.format(date)
            // Only the literal super_weekly_card selects the alternate period string; the
            // formatted expiry date fills its argument.
            val resourcePeriod = AppHelper.getFormattedString(
                when (data.cardType) {
                    "super_weekly_card" -> R.string.v1a
                    else -> R.string.fz3
                }, format
            )
            it.icon.setImageResource(resId)
            val price = "${data.instantRewardAmount}" + StringDecoder.decode(" pr(ice")
            it.rewardText.text = price
            val goldCoinNumStr = goldCoinNum.toString()
            it.amountText.text = goldCoinNumStr
            it.labelText.setTextColor(color)
            it.titleText.setTextColor(color)
            it.amountText.setTextColor(color)
            it.rewardText.setTextColor(color)
            it.statusText.setTextColor(color)
            // Status text is set only for purchased cards. On an unpurchased card it keeps the
            // recycled view's old text but is hidden below.
            if (data.isPurchased) it.statusText.text = resourcePeriod
            // Purchased cards stop the countdown and hide the card layout, showing the status text
            // instead; unpurchased cards do the reverse.
            it.countDownView.setAutoCountDown(!data.isPurchased)
            it.cardLayout.setVisible(!data.isPurchased)
            it.statusText.setVisible(data.isPurchased)
        }
    }

    override fun onCreateHolder(
        parent: ViewGroup?,
        viewType: Int
    ): VipCardBannerHolder {
        val inflate = LayoutInflaterHolder.from(context)
            .inflate(R.layout.s4g, parent, false)
        return VipCardBannerHolder(inflate)
    }

    /**
     * Looks up the card's child views once per inflated view, so binding does no view lookups.
     */
    class VipCardBannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.nmy)
        val statusText: TextView = itemView.findViewById(R.id.g9p)
        val cardLayout: ConstraintLayout = itemView.findViewById(R.id.n6j)
        val titleText: TextView = itemView.findViewById(R.id.g9a)
        val rewardText: TextView = itemView.findViewById(R.id.g9s)
        val labelText: TextView = itemView.findViewById(R.id.g9f)
        val amountText: ShineTextView = itemView.findViewById(R.id.g9t)
        val countDownView: VipCardCountDownView = itemView.findViewById(R.id.n_z)
    }
}
