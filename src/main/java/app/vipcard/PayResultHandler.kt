/*
 * Merges a reloaded VipCardModel into the VipCardActivity once a reload finishes. On a
 * "pay_success" code, each reloaded card replaces the card with the same cardType in the banner
 * adapter's model, and that banner item is refreshed. If the visible page's card has just become
 * purchased, the purchased state is shown. Any other code passes the whole model to
 * activity.updateCards.
 */
package app.vipcard

import app.ui.util.ViewUtils
import app.ui10.hide
import app.upload3.StatusViews
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.VipCardActivity
import com.alnera.video.vibe.lib_commons.model.VipCardModel

/**
 * The first element must be a VipCardModel, or the cast throws; the second is the reload's
 * code, as VipCardLoadCoroutine posts the pair to PayViewModel.vipCardState.
 */
class PayResultHandler(private val activity: VipCardActivity) : (Pair<*, *>) -> Unit {
    override fun invoke(result: Pair<*, *>) {
        val cardModel = result.first as VipCardModel
        if (result.second == "pay_success") {
            val currentCardModel = activity.bannerAdapter?.vipCardModel
            // Without a model in the banner adapter, a "pay_success" result changes nothing.
            if (currentCardModel != null) for (monthlyCardList in cardModel.monthlyCardList) {
                for ((index, currentMonthlyCardList) in currentCardModel.monthlyCardList.withIndex()) {
                    if (currentMonthlyCardList.cardType == monthlyCardList.cardType) {
                        // This writes into the adapter's own list, so the banner shows the new
                        // card without a reload.
                        currentCardModel.monthlyCardList[index] = monthlyCardList
                        activity.bannerAdapter?.notifyItemChanged(index)
                        val currentPage = activity.banner.currentItem
                        // The size check keeps currentPage a valid index, and the purchased test
                        // fires only on the change from false before to true after.
                        if (currentCardModel.monthlyCardList.size > currentPage && currentCardModel.monthlyCardList[currentPage].cardType == monthlyCardList.cardType && !currentMonthlyCardList.isPurchased && monthlyCardList.isPurchased) {
                            activity.monthlyAdapter.setCards(monthlyCardList)
                            ViewUtils.show(activity.discountTagText)
                            activity.discountTagText.text = StatusViews.getStringRes(R.string.v_6)
                            if (monthlyCardList.cardType == "new_user_weekly_card") {
                                activity.discountAmountText.hide()
                                activity.priceText.text = StatusViews.getStringRes(R.string.fyx)
                                activity.bottomBar?.alpha = .5f
                            }
                            activity.bannerAdapter?.notifyItemChanged(currentPage)
                        }
                        // Only the first card with a matching cardType is replaced; later
                        // duplicates keep their old values.
                        break
                    }
                }
            }
        } else activity.updateCards(cardModel, false)
    }
}
