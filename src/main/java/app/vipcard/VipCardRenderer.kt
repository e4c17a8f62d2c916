/*
 * Fills the VipCardActivity's card page from the monthly card at `position` in
 * activity.vipCardModel. The card's image, colors, backgrounds and reward counts are set by its
 * cardType, and cardListAdapter is refilled with the card's non-coin items. Then the coin product
 * with the same cardType supplies the price, the discount text, the bottom bar alpha and the
 * discount tag. The work is split by two 100 ms delays, and render touches views, so it runs in a
 * coroutine on the UI thread.
 */
package app.vipcard

import androidx.core.app.NotificationManagerCompat
import app.analytics3.EventTracker
import app.audio2.Logger
import app.storage.AppUtils
import app.text.AppHelper
import app.ui.util.ViewUtils
import app.ui10.hide
import app.upload3.StatusViews
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.VipCardActivity
import kotlinx.coroutines.delay

/**
 * `position` indexes monthlyCardList, and `silent` stops the show event from being logged, for
 * example on a refresh the user did not start.
 */
class VipCardRenderer(
    private val hostActivity: VipCardActivity,
    private val position: Int,
    private val silent: Boolean
) {
    suspend fun render() {
        val activity = hostActivity
        val tag = AppHelper.removeMarkers("xhs(-Vi)pCa*rdA+cti,vit-y")
        // If the model or its list is null, buildString appends "null" as the size.
        Logger.info(
            tag, buildString {
                append(AppHelper.removeMarkers("mod(ify) ca*rd +ui ,siz-e:"))
                append(activity.vipCardModel?.monthlyCardList?.size)
                append(AppHelper.removeMarkers(",po(sit)ion*:"))
                append(position)
            })
        // A null model or an out-of-range position ends render before any view is touched.
        val currentCat = activity.vipCardModel?.monthlyCardList?.getOrNull(position) ?: return
        if (!silent) {
            EventTracker.logMonthlyCardPage(
                AppHelper.removeMarkers("sho(w"), activity.eventScene.name, currentCat.cardType
            )
        }
        Logger.info(tag, AppHelper.removeMarkers("mod(ify) ui* po+sit,ion-:") + position)
        activity.cardImage.setImageResource(
            when (currentCat.cardType) {
                AppHelper.removeMarkers("lux(ury)_mo*nth+ly_,car-d") -> R.mipmap.stk
                AppHelper.removeMarkers("sup(er_)wee*kly+_ca,rd") -> R.mipmap.st1
                AppHelper.removeMarkers("new(_us)er_*wee+kly,_ca-rd") -> R.mipmap.st4
                else -> R.mipmap.stb
            })
        // If the coroutine is cancelled during either delay, delay throws CancellationException
        // and the later view updates are skipped.
        delay(100)
        // This is the itemAmount of the first coin item in totalGet, or 0 if there is none: items
        // [coin 300, other 5] give 300.
        val realAmount = currentCat.totalGet.firstOrNull { it.itemType == "coin" }?.itemAmount ?: 0
        activity.extraRewardText?.text = "${currentCat.extraRewardAmount}"
        activity.instantRewardText?.text = "${currentCat.instantRewardAmount}"
        activity.instantRewardSummaryText?.text = "${currentCat.instantRewardAmount}"
        val hasNotificationPermission = NotificationManagerCompat.from(activity).areNotificationsEnabled()
        // The notify button is shown only when app notifications are off and the card is already
        // purchased.
        AppUtils.setVisible(activity.notifyButton, !hasNotificationPermission && currentCat.isPurchased)
        // Each branch of the `when` below must assign both vals exactly once, or the code does not
        // compile.
        val coins: String
        val content: String

        // cardType is compared with strings built by AppHelper.removeMarkers, and a type that
        // matches none of them takes the else styling.
        when (currentCat.cardType) {
            AppHelper.removeMarkers("sup(er_)mon*thl+y_c,ard") -> {
                coins = AppHelper.removeMarkers("+ou(tfi)ts")
                content = StatusViews.getStringRes(R.string.v0k)
                activity.priceText?.setTextColor(activity.getColor(R.color.ct7))
                activity.priceBackground?.setBackgroundResource(R.drawable.jvr)
                ViewUtils.applyGradient(activity.cardTitleText, R.color.cvo, R.color.crn)
                activity.coinAmountText?.setTextColor(StatusViews.getColorValue(R.color.crr))
                activity.benefitBackgroundStart?.setBackgroundResource(R.mipmap.st2)
                activity.benefitBackgroundEnd?.setBackgroundResource(R.mipmap.st2)
                activity.benefitPanel?.setBackgroundResource(R.drawable.jpa)
                activity.benefitText1?.setTextColor(StatusViews.getColorValue(R.color.cto))
                activity.benefitText2?.setTextColor(StatusViews.getColorValue(R.color.cto))
                activity.benefitText3?.setTextColor(StatusViews.getColorValue(R.color.cto))
            }
            AppHelper.removeMarkers("lux(ury)_mo*nth+ly_,car-d") -> {
                coins = AppHelper.removeMarkers("+ou(tfi)ts+*fre+e c,ard-s")
                content = StatusViews.getStringRes(R.string.v0k)
                activity.priceText?.setTextColor(activity.getColor(R.color.cay))
                activity.priceBackground?.setBackgroundResource(R.drawable.jvm)
                ViewUtils.applyGradient(activity.cardTitleText, R.color.cr3, R.color.ce8)
                activity.coinAmountText?.setTextColor(StatusViews.getColorValue(R.color.cnb))
                activity.benefitBackgroundStart?.setBackgroundResource(R.mipmap.st9)
                activity.benefitBackgroundEnd?.setBackgroundResource(R.mipmap.st9)
                activity.benefitPanel?.setBackgroundResource(R.drawable.jpf)
                activity.benefitText1?.setTextColor(StatusViews.getColorValue(R.color.csv))
                activity.benefitText2?.setTextColor(StatusViews.getColorValue(R.color.csv))
                activity.benefitText3?.setTextColor(StatusViews.getColorValue(R.color.csv))
            }
            AppHelper.removeMarkers("new(_us)er_*wee+kly,_ca-rd") -> {
                coins = AppHelper.removeMarkers("+ou(tfi)ts")
                content = StatusViews.getStringRes(R.string.v1e)
                activity.priceText?.setTextColor(activity.getColor(R.color.cn5))
                activity.priceBackground?.setBackgroundResource(R.drawable.jvn)
                ViewUtils.applyGradient(activity.cardTitleText, R.color.cmi, R.color.crw)
                activity.coinAmountText?.setTextColor(StatusViews.getColorValue(R.color.cie))
                activity.benefitBackgroundStart?.setBackgroundResource(R.mipmap.st0)
                activity.benefitBackgroundEnd?.setBackgroundResource(R.mipmap.st0)
                activity.benefitPanel?.setBackgroundResource(R.drawable.jpt)
                activity.benefitText1?.setTextColor(StatusViews.getColorValue(R.color.ctz))
                activity.benefitText2?.setTextColor(StatusViews.getColorValue(R.color.ctz))
                activity.benefitText3?.setTextColor(StatusViews.getColorValue(R.color.ctz))
            }
            else -> {
                coins = AppHelper.removeMarkers("+ou(tfi)ts")
                content = StatusViews.getStringRes(R.string.v1e)
                activity.priceText?.setTextColor(activity.getColor(R.color.csg))
                activity.priceBackground?.setBackgroundResource(R.drawable.jvi)
                ViewUtils.applyGradient(activity.cardTitleText, R.color.cir, R.color.cti)
                activity.coinAmountText?.setTextColor(StatusViews.getColorValue(R.color.cis))
                activity.benefitBackgroundStart?.setBackgroundResource(R.mipmap.st_)
                activity.benefitBackgroundEnd?.setBackgroundResource(R.mipmap.st_)
                activity.benefitPanel?.setBackgroundResource(R.drawable.jpp)
                activity.benefitText1?.setTextColor(StatusViews.getColorValue(R.color.csf))
                activity.benefitText2?.setTextColor(StatusViews.getColorValue(R.color.csf))
                activity.benefitText3?.setTextColor(StatusViews.getColorValue(R.color.csf))
            }
        }
        // The amount and the suffix are joined with no separator.
        activity.coinAmountText?.text = "${realAmount}${coins}"
        activity.cardDescriptionText?.text = content
        delay(100)
        activity.monthlyAdapter.setCards(currentCat)
        // The whole item list is replaced, so notifyDataSetChanged below redraws every row rather
        // than single items.
        activity.cardListAdapter.items.clear()
        activity.cardListAdapter.items.addAll(currentCat.totalGet.filter { it.itemType != "coin" })
        activity.cardListAdapter.cardType = currentCat.cardType
        activity.cardListAdapter.notifyDataSetChanged()
        // The first coin product whose cardType equals the card's cardType is used.
        val currentProduct = activity.coinProducts?.coinProducts?.firstOrNull { currentCat.cardType == it.cardType }
        // Without a product, the price, discount texts, bottom bar and tag keep whatever the
        // previous render set.
        if (currentProduct == null) {
            Logger.info(tag, AppHelper.removeMarkers("vip( pr)odu*ct +nul,l"))
            return
        }
        // A non-null skuPrice wins; otherwise the text is unitSymbol followed by originPayAmount,
        // such as a symbol then 4.99.
        activity.priceText?.text = currentProduct.skuPrice ?: (currentProduct.unitSymbol + "${currentProduct.originPayAmount}")
        activity.discountAmountText?.text = currentProduct.formatDiscountAmountText()
        // A repurchase or an owned card dims the bottom bar only for the new-user weekly card.
        // That card's price text becomes string fyx if it is purchased, or string v0z if it is
        // only a repurchase. Other card types keep the discount visible at full alpha.
        if (activity.repurchase || currentCat.isPurchased) {
            if (currentCat.cardType == "new_user_weekly_card") {
                activity.bottomBar?.alpha = .5f
                activity.discountAmountText.hide()
                activity.priceText?.text =
                    StatusViews.getStringRes(if (currentCat.isPurchased) R.string.fyx else R.string.v0z)
            } else {
                ViewUtils.show(activity.discountAmountText)
                activity.bottomBar?.alpha = 1f
            }
        } else {
            activity.bottomBar?.alpha = 1f
            ViewUtils.show(activity.discountAmountText)
        }
        // A purchased card's tag text takes precedence over any discount percentage.
        if (currentCat.isPurchased) activity.discountTagText?.text = StatusViews.getStringRes(R.string.v_6)
        else if (!currentProduct.discountPercent.isNullOrEmpty())
            activity.discountTagText?.text = "${((1 - (currentProduct.discountPercent?.toFloat()
                ?: .5f)) * 100).toInt()}${AppHelper.removeMarkers("% O(FF")}"
        // The tag is visible exactly when one of the two branches above set its text.
        AppUtils.setVisible(
            activity.discountTagText, currentCat.isPurchased || !currentProduct.discountPercent.isNullOrEmpty()
        )
    }
}
