/*
 * Shows a centered promotion dialog for a VIP card, driven by a VipCardPromotion read from the
 * fragment arguments. onInitData stores false under a flag. onInitViews fills in the reward
 * amounts, picks one of two themes by card type, and builds a two-column reward grid with a coin
 * label. onBindViews attaches the buy and close listeners. Views live in nullable fields that
 * onInitViews sets and onBindViews reads.
 */
package promotion.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio2.ClickListeners
import app.audio2.ResourceUtils
import app.image.target.ImageLoader
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.storage.KvStore
import app.text.AppHelper
import app.ui.adapter.ItemListAdapter
import app.ui.util.ViewUtils
import app.ui6.BaseDialogFragment
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.VipCardPromotion
import java.text.DecimalFormat
import ui.pager.GridEdgeSpacingDecoration

class VipPromotionDialog : BaseDialogFragment() {
    private var extraRewardText: TextView? = null
    private var instantRewardText: TextView? = null
    private var coinCountText: TextView? = null
    private var descriptionText: TextView? = null
    private var leftIcon: ImageView? = null
    private var rightIcon: ImageView? = null
    private var bottomIcon: ImageView? = null
    private var backgroundView: View? = null
    private var buyButton: TextView? = null
    private var priceText: TextView? = null
    private var closeIcon: ImageView? = null
    private var rootLayout: ConstraintLayout? = null
    private var rewardList: RecyclerView? = null

    override fun getLayoutRes(): Int
         = R.layout.dd2

    override val width: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override val height: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override val gravity: Int
        get() = Gravity.CENTER

    override val dimAmount: Float
        get() = 0.6f

    /**
     * Read from the fragment arguments on first access, then cached; null when there are no
     * arguments or no parcelable under that key.
     */
    val promotion: VipCardPromotion? by lazy {
        arguments?.getParcelable(AppHelper.removeMarkers("dat(a"))
    }

    override fun onInitData() {
        // Skips the store write when the hosting activity is unavailable, so the flag only changes
        // while a usable activity is attached.
        if (ActivityUtils.isActivityUnavailable(activity)) {
            return
        }
        KvStore.putBoolean2(AppHelper.removeMarkers("vip(_pr)omo*tio+n"), false)
    }

    override fun onInitViews() {
        // Without an inflated root the method stops here and every view field stays null.
        val root = rootView ?: return
        extraRewardText = root.findViewById(R.id.g10)
        instantRewardText = root.findViewById(R.id.g34)
        coinCountText = root.findViewById(R.id.g1g)
        descriptionText = root.findViewById(R.id.g1c)
        leftIcon = root.findViewById(R.id.gnd)
        rightIcon = root.findViewById(R.id.gxz)
        bottomIcon = root.findViewById(R.id.o0v)
        backgroundView = root.findViewById(R.id.gxh)
        buyButton = root.findViewById(R.id.g4p)
        priceText = root.findViewById(R.id.go8)
        rootLayout = root.findViewById(R.id.otq)
        rewardList = root.findViewById(R.id.odt)
        closeIcon = root.findViewById(R.id.nr5)

        promotion?.let {
            extraRewardText?.text = it.extraRewardAmount.toString()
            instantRewardText?.text = it.instantRewardAmount.toString()
        }

        val context = rootView?.context ?: requireContext()

        // Card type new_user_weekly_card selects the first colour and image theme; any other type,
        // or a null promotion, falls to the second.
        if (promotion?.cardType == "new_user_weekly_card") {
            coinCountText?.setTextColor(resources.getColor(R.color.cxi, null))
            descriptionText?.text = ResourceUtils.getString3(R.string.v0s)
            // The three icon views must exist in the layout, since the !! turns a missing one into
            // a NullPointerException.
            ImageLoader.loadResource(context, leftIcon!!, R.mipmap.st0)
            ImageLoader.loadResource(context, rightIcon!!, R.mipmap.st0)
            ImageLoader.loadResource(context, bottomIcon!!, R.mipmap.i6a)
            backgroundView?.setBackgroundResource(R.mipmap.stc)
            buyButton?.setBackgroundResource(R.drawable.jvn)
            buyButton?.setTextColor(resources.getColor(R.color.cn5, null))
            priceText?.setTextColor(resources.getColor(R.color.cjc, null))
            descriptionText?.setTextColor(resources.getColor(R.color.cvu, null))
        } else {
            descriptionText?.text = ResourceUtils.getString3(R.string.voz)
            ImageLoader.loadResource(context, leftIcon!!, R.mipmap.st2)
            ImageLoader.loadResource(context, rightIcon!!, R.mipmap.st2)
            ImageLoader.loadResource(context, bottomIcon!!, R.mipmap.i6j)
            backgroundView?.setBackgroundResource(R.mipmap.st5)
            buyButton?.setBackgroundResource(R.drawable.jvr)
            buyButton?.setTextColor(resources.getColor(R.color.ct7, null))
            priceText?.setTextColor(resources.getColor(R.color.cvo, null))
            descriptionText?.setTextColor(resources.getColor(R.color.cqh, null))
        }

        // A null promotion or a null or empty totalList hides the whole reward section instead of
        // building the grid.
        if (!promotion?.totalList.isNullOrEmpty()) {
            ViewUtils.show(rootLayout)
            promotion?.run {
                rewardList?.addItemDecoration(GridEdgeSpacingDecoration(AppUtils.intDpToPx(4).toInt()))
                // Items whose itemType is coin are left out of the grid; the coin total is shown
                // separately in coinCountText.
                val items = totalList?.filterTo(ArrayList()) { it.itemType != "coin" } ?: ArrayList()
                val type = cardType ?: AppHelper.removeMarkers("")
                rewardList?.adapter = ItemListAdapter(context, items, type)
                // Two columns, with 4 dp of spacing from the decoration added above.
                rewardList?.layoutManager = GridLayoutManager(requireContext(), 2)
            }
            promotion?.let {
                // coinAmount is null when totalList has no item with isCoin set.
                val coinAmount = it.totalList?.firstOrNull { item -> item.isCoin }?.itemAmount
                // With no coin item this is the nullable toString result, the text null, which
                // then gets the suffix appended.
                var formatted: String? = coinAmount.toString()
                // Only amounts above 999 go through grouping: 999 stays as is, while 1000 is
                // formatted by the DecimalFormat pattern.
                if (coinAmount != null && coinAmount > 999) {
                    formatted = try {
                        DecimalFormat(AppHelper.removeMarkers("#,#(##")).format(coinAmount) ?: coinAmount.toString()
                    } catch (e: Exception) {
                        coinAmount.toString()
                    }
                }
                coinCountText?.text = formatted + AppHelper.removeMarkers(" + (Out)fit*s")
            }
        } else {
            ViewUtils.hide(rootLayout)
        }
    }

    /**
     * Relies on onInitViews having already filled buyButton and closeIcon; run earlier, both would
     * still be null.
     */
    override fun onBindViews() {
        ClickListeners.setClickListener(buyButton, BuyClickListener(this))
        ClickListeners.setClickListener(closeIcon, DismissClickListener(this))
    }
}
