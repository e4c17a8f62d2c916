/*
 * Shows two kinds of golden-egg coupon dialogs and keeps the coupon list they draw from.
 * showGoldenEggCoupon builds the egg-smashing dialog with three egg animations, each with its own
 * click handler. When it is given a continuation, it either completes it with false at once or
 * hands it to the dismiss listener. loadCoupons fetches the list, stamps each coupon with a local
 * expiry time and caches it for findValidCoupon. showCouponDialog shows an expiring-coupon
 * reminder with a live countdown, gated by the shared flags hasAutoShown and isDialogShowing, and
 * checkAndShowCoupon loads the coupons and may route the first one to it.
 */
package com.alnera.video.vibe.internal.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import com.airbnb.lottie.LottieAnimationView
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.PayExtraInfo
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.repository.repo.coupon.CouponInfo
import app.analytics3.EventTracker
import app.audio2.ClickListeners
import app.audio2.DialogFactory
import app.audio2.FlowTimer
import app.audio2.Logger
import app.coroutine2.PayLauncher
import app.currency.request.CouponMapper
import coupon.CouponEmptyRequest
import coupon.CouponListResponse
import app.currency.request.SuspendCollector
import app.image.target.ImageLoader
import app.rpc.CachePolicy as RequestPriority
import app.result.Failure as NetFailure
import app.result.Result2 as NetResult
import app.result.Success as NetSuccess
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.text.AppHelper
import app.ui.util.ViewUtils
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object GoldenEggCouponDialog {
    /**
     * Only a non-recharge showCouponDialog that actually shows its dialog sets this, and this
     * object never clears it. The automatic path can therefore show the reminder at most once
     * while the object lives.
     */
    private var hasAutoShown = false
    /**
     * This is set true when the egg dialog is shown. showCouponDialog returns early while it is
     * true, so the two dialogs do not stack.
     */
    @JvmField var isDialogShowing = false
    /**
     * A successful loadCoupons fills this. Until then it is null and findValidCoupon returns null.
     */
    private var cachedCoupons: List<CouponInfo>? = null

    /**
     * 显示砸金蛋弹窗
     * @param activity 宿主Activity
     * @param resumeChannelCoroutine 协程恢复回调
     * @param couponInfo 优惠券信息
     */
    @JvmStatic
    fun showGoldenEggCoupon(
        activity: FragmentActivity,
        resumeChannelCoroutine: Continuation<Boolean>?,
        couponInfo: CouponInfo
    ) {
        // 1. 初始化弹窗布局
        val layoutInflater = LayoutInflaterHolder.from(activity)
        val eggCouponLayout = layoutInflater.inflate(R.layout.d4c, null as ViewGroup?)
        val eggCouponDialog = DialogFactory.createCustomDialog(
            activity,
            eggCouponLayout
        )

        // 绑定视图组件
        val viewGroup: ConstraintLayout = eggCouponLayout.findViewById(R.id.n8i)
        val layout: ConstraintLayout = eggCouponLayout.findViewById(R.id.n5_)
        val imageView: ImageView = eggCouponLayout.findViewById(R.id.nme)
        val imageView2: ImageView = eggCouponLayout.findViewById(R.id.nr5)
        val imageView3: ImageView = eggCouponLayout.findViewById(R.id.o0e)
        val imageView4: ImageView = eggCouponLayout.findViewById(R.id.o9d)
        val lottieAnimationView: LottieAnimationView = eggCouponLayout.findViewById(R.id.oh9)
        val lottieAnimationView2: LottieAnimationView = eggCouponLayout.findViewById(R.id.ohg)
        val lottieAnimationView3: LottieAnimationView = eggCouponLayout.findViewById(R.id.oh3)
        val lottieAnimationView4: LottieAnimationView = eggCouponLayout.findViewById(R.id.ogr)
        val findViewById: TextView = eggCouponLayout.findViewById(R.id.ghb)
        val findViewById2: TextView = eggCouponLayout.findViewById(R.id.g4e)

        // 2. 初始化配置
        val eggViews = GoldenEggViews(
            container = viewGroup,
            ticketLayout = layout,
            hammerAnimation = lottieAnimationView4,
            moneyText = findViewById,
            countDownText = findViewById2
        )
        eggCouponDialog.setCanceledOnTouchOutside(false)
        // The dismiss listener receives the countdown text view and the continuation, which is
        // null when the call does not come from the main page.
        eggCouponDialog.setOnDismissListener(ResumeOnDismissListener(findViewById2, resumeChannelCoroutine))

        // 加载资源
        ImageLoader.loadResource(activity, imageView, R.mipmap.soj)
        // All three eggs load the same Lottie resource. Each egg gets its own click handler below.
        val raw1 = R.raw.if5
        lottieAnimationView.setAnimation(raw1)
        lottieAnimationView2.setAnimation(raw1)
        lottieAnimationView3.setAnimation(raw1)

        // 判断入口来源
        val isFromMainPage = resumeChannelCoroutine != null
        val eventFromPage = AppHelper.removeMarkers(
            if (isFromMainPage) "app(lic)ati*on" else "aft(er_)con*sum+e"
        )

        // 3. 按钮点击事件
        ClickListeners.setClickListener(
            imageView4,
            CouponUseClickHandler(eventFromPage, eggCouponDialog, activity, couponInfo)
        )

        // 关闭按钮
        ClickListeners.setClickListener(
            imageView2,
            CloseDialogClickHandler(eventFromPage, activity, eggCouponDialog)
        )

        ClickListeners.setClickListener(
            imageView3,
            CloseDialogClickTracker(eventFromPage, activity, eggCouponDialog)
        )

        // 4. 金蛋点击事件
        ClickListeners.setClickListener(
            lottieAnimationView,
            CouponApplyClickHandler(activity, lottieAnimationView, eggViews, couponInfo, eventFromPage)
        )
        ClickListeners.setClickListener(
            lottieAnimationView2,
            CouponApplyClickListener(activity, lottieAnimationView2, eggViews, couponInfo, eventFromPage)
        )
        ClickListeners.setClickListener(
            lottieAnimationView3,
            CouponApplyClickAction(activity, lottieAnimationView3, eggViews, couponInfo, eventFromPage)
        )

        // 5. 显示弹窗
        if (!ActivityUtils.isActivityFinishing(activity)) {
            val pageSource = AppHelper.removeMarkers("sho(w")
            EventTracker.logGoldenEggPopup(pageSource, eventFromPage)
            isDialogShowing = true
            eggCouponDialog.show()

            // 启动锤子动画
            activity.lifecycle.coroutineScope.launch(block = LottieDelayedPlay(lottieAnimationView4, null) as suspend CoroutineScope.() -> Unit)
        } else {
            // Activity 已结束，恢复挂起协程
            resumeChannelCoroutine?.resumeWith(Result.success(false))
        }
    }

    /**
     * 查找有效的优惠券
     */
    fun findValidCoupon(): CouponInfo? {
        // Only the cached list is read. For example, a coupon loaded with validSeconds 600 gets a
        // localValidTs 600,000 ms after loading. It is returned for ten minutes and skipped after
        // that.
        val couponList = cachedCoupons ?: return null
        return couponList.find { info ->
            info.validSeconds > 0 && info.let { couponInfos ->
                val remainingTime = couponInfos.localValidTs - System.currentTimeMillis()
                remainingTime > 0
            }
        }
    }

    /**
     * 金蛋弹窗视图
     */
    data class GoldenEggViews(
        val container: ConstraintLayout,
        val ticketLayout: ConstraintLayout,
        val hammerAnimation: LottieAnimationView,
        val moneyText: TextView,
        val countDownText: TextView,
    ) {
        /**
         * The string is assembled from labels passed through AppHelper.removeMarkers, each
         * followed by its view.
         */
        override fun toString(): String {
            return AppHelper.removeMarkers("Gol(den)Egg*Vie+ws(,con-Egg.=") + container +
                    AppHelper.removeMarkers(", c(onT)ick*et=") + ticketLayout +
                    AppHelper.removeMarkers(", l(ott)ieH*amm+er=") + hammerAnimation +
                    AppHelper.removeMarkers(", t(vMo)ney*=") + moneyText +
                    AppHelper.removeMarkers(", t(vCo)unt*Dow+n=") + countDownText + ")"
        }
    }

    /**
     * Hides the hammer and lifts the tapped egg to elevation 1, so it draws above siblings of
     * lower elevation. It then plays the egg's animation and attaches a CouponAnimatorListener
     * carrying the dialog views, the coupon, the activity and the source label.
     */
    fun startCouponAnimation(
        eggView: LottieAnimationView,
        containerViews: GoldenEggViews,
        couponInfo: CouponInfo,
        hostActivity: FragmentActivity,
        sourcePage: String
    ) {
        ViewUtils.hide(containerViews.hammerAnimation)
        eggView.elevation = 1f
        eggView.playAnimation()
        eggView.addAnimatorListener(CouponAnimatorListener(containerViews, couponInfo, hostActivity, sourcePage))
    }

    /**
     * 显示优惠券弹窗
     * @param context 上下文
     * @param couponInfo 优惠券信息
     * @param isRechargeCallback 是否从充值页面返回
     * @param callback 弹窗关闭回调
     */
    fun showCouponDialog(
        context: FragmentActivity,
        couponInfo: CouponInfo,
        isRechargeCallback: Boolean,
        callback: (() -> Unit)?
    ) {
        // 校验有效时间
        val validTime = (couponInfo.localValidTs - System.currentTimeMillis()) / 1000
        // 常规触发条件校验（充值返回必弹，其他需满足有效时长）
        val regularCondition = isRechargeCallback ||
                (!hasAutoShown && validTime in 0..300)
        // 去重校验（避免重复弹窗）
        val duplicateCondition = isDialogShowing

        // 不满足条件直接返回
        if (!regularCondition || duplicateCondition) {
            // Worked example: localValidTs 120,000 ms ahead gives a validTime of 120, which is
            // inside 0..300, so a first non-recharge call passes. At 400 s left, at a negative
            // value, or once hasAutoShown is set, only a recharge return passes. No call passes
            // while isDialogShowing is true.
            Logger.d(AppHelper.removeMarkers("xhs(-Go)lde*nEg+gDi,alo-g")) {
                AppHelper.removeMarkers("fro(mPa)yme*nt:") + isRechargeCallback +
                        AppHelper.removeMarkers(",eg(gSh)ow:") + isDialogShowing +
                        AppHelper.removeMarkers(",ha(sSh)ow:") + hasAutoShown
            }
            return
        }

        // 初始化弹窗
        val layoutInflater = LayoutInflaterHolder.from(context)
        val eggCouponLayout = layoutInflater.inflate(R.layout.d4d, null as ViewGroup?)
        // This tracking label separates a recharge return from every other entry.
        val from = AppHelper.removeMarkers(if (isRechargeCallback) "rec(har)ge" else "oth(er")
        val eggCouponDialog = DialogFactory.createCustomDialog(
            context,
            eggCouponLayout,
            false, false, false, false, false, false,
            0f,
            248
        )

        // 绑定视图
        val findViewById: TextView = eggCouponLayout.findViewById(R.id.ghb)
        val findViewById2: TextView = eggCouponLayout.findViewById(R.id.g4w)
        val imageView: ImageView = eggCouponLayout.findViewById(R.id.nr5)
        val findViewById1: TextView = eggCouponLayout.findViewById(R.id.gkf)

        // 配置弹窗
        eggCouponDialog.setCanceledOnTouchOutside(true)
        // hasAutoShown is consumed only when the dialog is actually shown. An automatic call on a
        // finishing activity therefore leaves the next automatic attempt available.
        if (!ActivityUtils.isActivityFinishing(context)) {
            // 标记自动弹窗（非充值返回场景）
            if (!isRechargeCallback) {
                hasAutoShown = true
            }
            eggCouponDialog.show()
            EventTracker.logExpirationPopup(AppHelper.removeMarkers("sho(w"), from)
        }

        // 设置券面金额UI
        findViewById.text = "${couponInfo.currencySymbol}${couponInfo.amount}"
        // The gradient is applied 100 ms later in the activity's lifecycle scope, after the amount
        // text has been set.
        context.lifecycle.coroutineScope.launch {
            delay(100)
            ViewUtils.applyGradient(
                findViewById,
                R.color.cr4,
                R.color.cv3
            )
        }

        // 关闭按钮
        ClickListeners.setClickListener(imageView) { view: View ->
            // 关闭弹窗
            val pageSource = AppHelper.removeMarkers("clo(se")
            EventTracker.logExpirationPopup(pageSource, from)
            // Only the close button invokes the callback. The claim button and a dismissal by
            // touching outside do not.
            callback?.invoke()
            eggCouponDialog.dismiss()
        }

        // 去领取按钮
        ClickListeners.setClickListener(findViewById1) { view: View ->
            // 关闭弹窗
            val pageSource = AppHelper.removeMarkers("cli(ck")
            EventTracker.logExpirationPopup(pageSource, from)
            eggCouponDialog.dismiss()

            // 跳转支付页
            if (!isRechargeCallback) {
                // Only non-recharge entries open the pay page, with the coupon attached to
                // PayExtraInfo. After a recharge return, the button only dismisses the dialog.
                val eventScene = EventScene.LoseEggCouponAct
                val payExtraInfo = PayExtraInfo(
                    couponInfo = couponInfo
                )
                PayLauncher.launchPay(
                    context,
                    payExtraInfo,
                    eventScene,
                    null
                )
            }
        }

        // 启动倒计时
        val finalValidTime = validTime.toInt()
        // The countdown starts from the whole seconds left, since toInt drops any fraction.
        // Remaining values below zero leave the text unchanged.
        val countJob = FlowTimer.launchCollect(
            finalValidTime,
            context.lifecycle.coroutineScope,
            { remaining: Int ->
                if (remaining >= 0) {
                    findViewById2.text = AppUtils.formatDuration(remaining)
                }
            }
        )

        // The countdown job is passed to DismissCallback, which becomes the dialog's dismiss
        // listener.
        eggCouponDialog.setOnDismissListener(DismissCallback(countJob, 0))
    }

    /**
     * 检查并显示优惠券弹窗
     */
    suspend fun checkAndShowCoupon(context: FragmentActivity?, isRechargeCallback: Boolean) {
        // 加载优惠券列表
        val couponList = loadCoupons()

        // 过滤有效优惠券
        val validCoupon = couponList
            ?.firstOrNull { it.validSeconds > 0 }

        // 有有效优惠券时，切主线程弹窗
        if (validCoupon != null && context != null) {
            // firstOrNull picks the first coupon with positive validSeconds and does not check
            // localValidTs. A dialog appears only when isRechargeCallback is true.
            // showCouponDialog is then called with false, so it still applies the hasAutoShown
            // check and the 0..300 second window.
            withContext(Dispatchers.Main) {
                if (isRechargeCallback) {
                    showCouponDialog(context, validCoupon, false, null)
                }
            }
        }
    }

    /**
     * 加载优惠券列表
     */
    suspend fun loadCoupons(): List<CouponInfo>? {
        // 发起优惠券列表请求
        val couponRepository = CouponMapper.lazyInstance.value
        // The coupon list is requested through the repository held by CouponMapper. The call
        // returns a flow, which is collected below.
        val defaultFlow = couponRepository.source.fetchCoupon(
            CouponEmptyRequest(),
            couponRepository.reason,
            null,
            null,
            RequestPriority.MIDDLE,
            AppHelper.removeMarkers("")
        )

        // 收集请求结果
        // Unconfined: collection continues on whatever thread the flow emits from, with no
        // forced thread hop.
        val await = withContext(Dispatchers.Unconfined, SuspendCollector(defaultFlow, null) as suspend CoroutineScope.() -> NetResult<CouponListResponse>)

        // 解析响应结果
        val result: NetResult<List<CouponInfo>> = when (await) {
            is NetSuccess -> {
                // 转换数据模型
                val decorationMapItems = await.value.couponDetailList
                    .map { detail ->
                        // 基础转换
                        val mapItemInfo = CouponMapper.toCouponInfo(detail)

                        // 计算本地过期时间
                        if (detail.validSeconds > 0) {
                            val currentTimeMillis = System.currentTimeMillis()
                            // Expiry is anchored to the local clock at load time. For example,
                            // validSeconds 300 loaded at time t gives t + 300,000 ms, and the
                            // 1000L literal keeps the product in Long. Coupons without positive
                            // validSeconds keep whatever the mapper set.
                            mapItemInfo.localValidTs = (currentTimeMillis + detail.validSeconds * 1000L)
                        }
                        mapItemInfo
                    }
                // Only a successful response replaces the cache. A failure leaves the previous
                // list in place.
                cachedCoupons = decorationMapItems
                NetSuccess(decorationMapItems, await.timestamp, await.headers)
            }

            else -> NetFailure((await as NetFailure).error)
        }
        return result.value
    }
}
