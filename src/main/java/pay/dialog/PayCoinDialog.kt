/*
 * Shows a coin-purchase dialog. It picks its title, detail and subtitle text from the payment
 * scene, the user's VIP state and the target user, then lists the coin products and charges the
 * selected one. initViews binds the views and builds ProductAdapter. When the base class delivers
 * products, onProductsLoaded stores them in coinData and hands them to the adapter, and the
 * adapter chooses highlightPosition. The pay button listener then reads that highlighted product
 * and coinData to call viewModel.pay. Balance changes arrive through the event bus, and the
 * companion showCount counts how many times the dialog is set up.
 */
package pay.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.recycler.ItemViewHolder as BaseViewHolder
import app.recycler.MultiItemAdapter
import app.analytics2.EventRecord
import app.analytics3.Analytics
import app.audio2.ClickListeners
import app.audio2.DensityUtils
import app.audio2.FlowTimer
import app.audio2.Logger
import app.audio2.ToastUtils
import app.audio2.UserConfigStore
import app.audio2.ViewTypeChecker
import app.call2.CallEventBus
import app.call2.CoinsChangedEvent as CoinUpdateEvent
import app.call2.EventPayCount
import app.call3.PageTracker
import app.format.CallbackDispatcher2
import app.config8.RemoteConfig2
import app.coins.ProductTypeMapper
import app.coroutine2.PayLauncher
import app.eventbus.EventBus as AppEventBus
import app.eventbus.BindEventBus
import app.storage.buildJsonString
import app.storage.containsInt
import app.storage.formatDurationWithDays
import app.storage.intDpToPx
import app.ui.util.setVisible
import app.game.ui.PayResultActivity
import app.image.target.ImageLoader
import app.lifecycle.FragmentScopes as ScopeUtils
import app.live.room.PipController
import app.log3.FlagDefaults
import app.pay3.Placeholder
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import app.settings.store.AppSettings
import app.settings.store.PayPrefs
import analytics2.GarveFenUtils as UserStatusManager
import app.text.StringDecoder
import app.ui11.DialogClickHandler
import app.upload3.SvgaItem as PayCacheManager
import app.audio2.ResourceUtils as ResUtils
import app.user.UserManager
import app.user.UserRepository
import app.ui10.hide
import app.ui.util.makeInvisible
import app.ui10.show
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.PayDialogLayoutBean
import com.alnera.video.vibe.lib_commons.model.PaymentParamModel
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.lib_commons.services.pay.model.Product
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

/**
 * 购金币弹窗
 *
 */
@BindEventBus
class PayCoinDialog : BasePayDialogFragment() {

    /**
     * View references stay null until initViews runs findViewById, which is why every use goes
     * through a safe call.
     */
    var countView: TextView? = null
    var coinIconView: ImageView? = null
    var payButton: Button? = null
    var subtitleView: TextView? = null
    var titleView: TextView? = null
    var avatarView: ImageView? = null
    var infoIconView: ImageView? = null
    var closeView: ImageView? = null
    var messageView: TextView? = null
    var detailView: TextView? = null
    var productsRecycler: RecyclerView? = null
    /**
     * The adapter's highlightPosition is the one shared selection. onProductsLoaded reads it to
     * label the pay button, and PayButtonClickListener reads it to choose what to charge.
     */
    var productAdapter: ProductAdapter? = null
    /**
     * Stays null until onProductsLoaded runs. handleClose uses it to look for a guide product, and
     * the pay click passes it as productsData.
     */
    var coinData: CoinProductsData? = null

    override fun getLayoutRes() = R.layout.rqf

    override fun initData() {
        super.initData()
        // showCount is a companion field, so it keeps counting across dialog instances. onDestroy
        // reports the running total.
        showCount++
    }

    override fun initListeners() {
        super.initListeners()
        // Listeners are attached only if initViews has already filled these fields; a null view is
        // silently skipped.
        closeView?.setOnClickListener(DialogClickHandler(this, 4))
        // Kind 8 reads the dialog's own adapter, not the one passed to onItemClick.
        productAdapter?.setOnItemClickListener { _, view, position -> CallbackDispatcher2(this, 8).onItemClick(null, view, position) }
        // The argument is evaluated only when payButton is non-null, so the !! inside it cannot
        // throw here.
        payButton?.setOnClickListener(PayButtonClickListener(payButton!!, this))
        // initViews makes this icon visible only for the MeGems scene with recharge type 1 or 2. A
        // type of 0 shows a toast. Any other type switches to the pay fragment in that window
        // type, keeping the same scene and target.
        infoIconView?.let { view ->
            ClickListeners.setClickListener(view) {
                // If the fragment is detached, the click does nothing.
                val currentActivity = activity ?: return@setClickListener Unit
                val rechargeType = UserConfigStore.getRechargeType()
                if (rechargeType == 0) {
                    ToastUtils.showShortToast(getString(R.string.v97))
                } else {
                    extraInfo.directPayAct = true
                    extraInfo.windowType = rechargeType
                    // This dialog is dismissed before the next pay fragment opens, and the
                    // state-loss variant tolerates a saved instance state.
                    dismissAllowingStateLoss()
                    PayLauncher.showPayFragment(currentActivity, scene, payTarget, extraInfo)
                }
            }
        }
    }

    /**
     * 初始化视图
     */
    override fun initViews() {
        super.initViews()
        context?.let { ctx ->
            loadingTips.add(ctx.getString(R.string.fj8))
            loadingTips.add(ctx.getString(R.string.fj5))
            loadingTips.add(ctx.getString(R.string.fjk))
            loadingTips.add(ctx.getString(R.string.fjl))

            lowPayTips.add(ctx.getString(R.string.fjf))
            lowPayTips.add(ctx.getString(R.string.fja))
            lowPayTips.add(ctx.getString(R.string.fjs))
            lowPayTips.add(ctx.getString(R.string.fjt))
            lowPayTips.add(ctx.getString(R.string.fjj))
        }
        rootView?.findViewById<ConstraintLayout>(R.id.n6s)
        titleView = rootView?.findViewById(R.id.go8)
        detailView = rootView?.findViewById(R.id.g7g)
        avatarView = rootView?.findViewById(R.id.ivAvatar)
        subtitleView = rootView?.findViewById(R.id.g1c)
        productsRecycler = rootView?.findViewById<RecyclerView>(R.id.ox6)
        coinIconView = rootView?.findViewById<ImageView?>(R.id.nmz)
        messageView = rootView?.findViewById(R.id.ghw)
        countView = rootView?.findViewById(R.id.ghx)
        payButton = rootView?.findViewById<Button?>(R.id.n4r)
        closeView = rootView?.findViewById(R.id.nr5)
        infoIconView = rootView?.findViewById(R.id.nmp)

        // 直播间和派对场景下去掉弹窗背后的变暗效果
        if (scene!!.sceneCode == EventScene.LiveRoomPay.sceneCode || scene!!.sceneCode == EventScene.PartyPartOpen.sceneCode) {
            dialog?.window?.clearFlags(2)
        }

        // Logs the dialog-shown event. The msg JSON carries the direct pay link id only when that
        // id is non-empty, otherwise it is an empty object.
        Analytics.EventTracker.logPayAction(
            StringDecoder.decode("pay(_wi)ndo*w"),
            StringDecoder.decode("pay(_wi)ndo*w_s+how"),
            sceneId = scene!!.name,
            payTagId = requestId,
            pipShow = PipController.pipActive.toString(),
            msg = buildJsonString {
                if (extraInfo.directPayLinkId.isNotEmpty()) {
                    addProperty(StringDecoder.decode("dir(ect)_pa*y_l+ink,_id"), extraInfo.directPayLinkId)
                }
            },
            productType = StringDecoder.decode("typ(e_c)oin"),
            wType = StringDecoder.decode("coi(n_p)age")
        )
        Analytics.EventTracker.logViewItem()

        // Item types 0 and 1 map to two row layouts. highlightPosition starts at 0, so the first
        // row is selected unless setNewData finds the saved product. bgResIds must be assigned
        // before the first bind because it is lateinit.
        productAdapter = ProductAdapter(0, null)
        productAdapter!!.highlightPosition = 0
        productAdapter!!.addItemType(0, R.layout.s_i)
        productAdapter!!.addItemType(1, R.layout.s_n)
        productAdapter!!.bgResIds = PayCacheManager.getIconResIds()
        productsRecycler?.adapter = productAdapter

        // The balance is read once here; later changes come through coinUpdateEvent.
        val gems = UserManager.store.getCoinBalance()
        val balanceText = getString(R.string.ffg)

        // Each branch sets title and detail. Prices are inserted only when non-negative, so a
        // negative price keeps the layout's default detail; for example, CallVideo with price 30
        // formats ft3 with "30". RandomMatch and PartyPartOpen never call updateCoinBalance, so
        // their balance views keep their layout state.
        when (scene) {
            EventScene.UnlockPicGem -> {
                titleView?.text = getString(R.string.ftz)
                if (price >= 0) {
                    detailView?.setText(getString(R.string.ft6, price.toString()))
                }
                updateCoinBalance(gems, balanceText)
            }
            EventScene.CallVideo, EventScene.ChatVideo -> {
                titleView?.text = getString(R.string.ftz)
                if (price >= 0) {
                    detailView?.setText(getString(R.string.ft3, price.toString()))
                }
                updateCoinBalance(gems, balanceText)
            }
            EventScene.CallAudio, EventScene.ChatAudio, EventScene.InfoVideo -> {
                titleView?.text = getString(R.string.ftz)
                if (price >= 0) {
                    detailView?.setText(getString(R.string.ftc, price.toString()))
                }
                updateCoinBalance(gems, balanceText)
            }
            EventScene.FreeCall -> {
                titleView?.text = getString(R.string.fjb)
                detailView?.setText(getString(R.string.ftd))
                updateCoinBalance(gems, balanceText)
            }
            EventScene.NotEnoughGemsBannerByServer -> {
                titleView?.text = getString(R.string.fas)
                detailView?.setText(getString(R.string.faa))
                updateCoinBalance(gems, balanceText)
            }
            EventScene.VideoChoose -> {
                titleView?.text = getString(R.string.fep)
                detailView?.setText(getString(R.string.feo))
                updateCoinBalance(gems, balanceText)
            }
            EventScene.LiveRoomSendGift, EventScene.IMSendGift, EventScene.CallVideoSendGift, EventScene.PrivateRoomSendGift -> {
                titleView?.text = getString(R.string.fc9)
                detailView?.setVisibility(View.GONE)
                updateCoinBalance(gems, balanceText)
            }
            EventScene.RandomMatch -> {
                titleView?.text = getString(R.string.fia)
                detailView?.text = getString(R.string.fty)
            }
            EventScene.PartyPartOpen -> {
                titleView?.text = getString(R.string.fe6)
                detailView?.setVisibility(View.GONE)
            }
            else -> {
                titleView?.text = getString(R.string.ftq)
                detailView?.setText(getString(R.string.ftv))
                updateCoinBalance(gems, balanceText)
            }
        }

        // 处理不同支付场景下的标题和描述（非会员）
        if (!UserManager.isVip()) when (scene) {
            EventScene.CallVideo, EventScene.ChatVideo, EventScene.InfoVideo, EventScene.RecordVideo, EventScene.FriendFollow, EventScene.FriendFollowMe, EventScene.Guest, EventScene.FakeCall -> {
                titleView?.text = getString(R.string.ft5)
                detailView?.text = getString(R.string.fef, price.toString())
            }
            EventScene.CallAudio, EventScene.ChatAudio, EventScene.RecordAudio -> {
                titleView?.text = getString(R.string.ft5)
                detailView?.text = getString(R.string.ftg, price.toString())
            }
            EventScene.ChatFunLock -> {
                titleView?.text = getString(R.string.v23)
                detailView?.text = getString(R.string.v26)
            }
            EventScene.AlnoVioFunLock, EventScene.LiveWallFunLock -> {
                titleView?.text = getString(R.string.v2q)
                detailView?.text = getString(R.string.v2v)
            }
            EventScene.FollowRoomFunLock, EventScene.PartyWallFunLock -> {
                titleView?.text = getString(R.string.v91)
                detailView?.text = getString(R.string.v94)
            }
            EventScene.ChatSecGems, EventScene.InfoGreeting -> {
                titleView?.text = getString(R.string.fjx)
                val imPrice = AppSettings.imPrice
                // These scenes show the IM price from AppSettings rather than the dialog's price.
                detailView?.text = String.format(ResUtils.getString(R.string.fjw), imPrice)
            }
            else -> {
            }
        }

        // 有目标用户时展示其头像和提示文案
        val payTarget = this.payTarget

        // The avatar and subtitle appear only when all of these hold: a target id exists,
        // recording is enabled, the scene is neither RandomMatch nor PartyPartOpen, no upgrade is
        // available, and the target is in the user cache. Otherwise views g26 and n51 keep their
        // layout visibility.
        if (payTarget.isNotEmpty() && RemoteConfig2.recordingEnabled) {
            if (scene != EventScene.RandomMatch && scene != EventScene.PartyPartOpen && !ViewTypeChecker.canUseUpgrade()) {
                val userRepository = UserRepository.instance
                val user = userRepository.getCachedUser(payTarget)
                if (user != null) {
                    rootView?.findViewById<View?>(R.id.g26)?.setVisible(false)
                    rootView?.findViewById<View?>(R.id.n51)?.setVisible(true)
                    subtitleView?.let { textView ->
                        textView.text = when {
                            extraInfo.isFreeImExhaust -> {
                                getString(R.string.fj7)
                            }
                            extraInfo.isPayFromMeetMatchFinish -> {
                                TAG
                            }
                            else -> {
                                val scene = scene
                                val eventScene3 = EventScene.LiveWall
                                val labelResult = runCatching {
                                    // LiveWall, LiveRoomPay, and PhotoWallVideo with a target who
                                    // is live draw from lowPayTips. Every other scene draws from
                                    // loadingTips.
                                    if (scene != eventScene3 && scene != EventScene.LiveRoomPay) {
                                        if (scene == EventScene.PhotoWallVideo && userRepository.getCachedUser(payTarget)?.isLivingStatus() == true) {
                                            lowPayTips[(lowPayTips.indices).random()]
                                        } else {
                                            loadingTips[(loadingTips.indices).random()]
                                        }
                                    } else {
                                        lowPayTips[(lowPayTips.indices).random()]
                                    }
                                }
                                // If random selection throws, for example on an empty list, the
                                // text comes from StringDecoder instead of a tip.
                                if (labelResult.isFailure) StringDecoder.decode("") else labelResult.getOrNull()
                            }
                        }
                    }
                    avatarView?.let { imageView ->
                        ImageLoader.loadPlaceholder(
                            requireContext(),
                            imageView,
                            user.avatarUrl
                        )
                    }
                }
            }
        }

        // This runs after every scene branch, so when an upgrade is available its text replaces
        // whatever was set above.
        if (ViewTypeChecker.canUseUpgrade()) {
            titleView?.setText(getString(R.string.v_b))
            detailView?.setText(getString(R.string.v_7))
            subtitleView?.setText(getString(R.string.v_7))
        }

        // With no item animator, rows rebound on selection or countdown change are redrawn without
        // RecyclerView's default change animation.
        productsRecycler?.itemAnimator = null
        val rechargeType = UserConfigStore.getRechargeType()
        if (rechargeType.containsInt(1, 2)) {
            if (scene == EventScene.MeGems) {
                infoIconView?.setVisible(true)
                // Recharge type 1 uses i0r, and type 2 uses i0v.
                infoIconView?.setImageResource(if (rechargeType == 1) R.mipmap.i0r else R.mipmap.i0v)
            }
        }
        //有低付剩余时间时开始倒计时，刷新低付列位上的倒计时文字
        val low2PayRemainingSec = UserConfigStore.getLowPayRemainingSec()
        // The countdown starts only for a positive remaining time and is tied to the lifecycle
        // scope. Each tick writes to whichever low-pay row tip convert last bound. When
        // bannerTextView is null, the tick is dropped.
        if (low2PayRemainingSec > 0) {
            FlowTimer.launchCollect(low2PayRemainingSec, lifecycle.coroutineScope, {
                val firstRemainTime = it.toInt()
                productAdapter?.bannerTextView?.text = formatDurationWithDays(firstRemainTime)
            })
        }

        // 蓝钻入口
        if (rootView != null && CallEventBus.blueGemsShown) {
            Logger.info(
                StringDecoder.decode("Hal(fSc)ree*nPa+yDi,alo-gFr.agm/ent"),
                StringDecoder.decode("sho(wBl)ueD*iam+ond,Ent-er")
            )
            val container = rootView?.findViewById<ConstraintLayout>(R.id.n_x)
            val blueDiamondText = rootView?.findViewById<TextView>(R.id.g1g)
            container?.show()
            Analytics.EventTracker.logPayPageBlueGems(StringDecoder.decode("sho(w"))
            ClickListeners.setClickListener(container, DiamondClickHandler(this))

            // Prices load on the IO dispatcher into blueDiamondText. If safeScope returns null,
            // nothing is launched and the text keeps its layout value.
            ScopeUtils.safeScope(this)?.launch(Dispatchers.IO, block = LoadFreeTrialPrices(blueDiamondText, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    /**
     * A negative balance makes the count, label and icon invisible, but the text is still written.
     * For example, -1 is stored but not shown, while 0 shows "0".
     */
    fun updateCoinBalance(balance: Int, label: String) {
        if (balance < 0) {
            countView?.makeInvisible()
            messageView?.makeInvisible()
            coinIconView?.makeInvisible()
        } else {
            countView?.show()
            messageView?.show()
            coinIconView?.show()
        }
        messageView?.setText(label)
        countView?.setText(balance.toString())
    }


    /**
     * Binds product rows, marks the selected row, and styles the low-pay row. That styling applies
     * only when hasFirstPayProduct is true.
     */
    class ProductAdapter(layoutResId: Int, data: MutableList<Any?>?) : MultiItemAdapter(layoutResId, data) {
        /**
         * Row background images, indexed by the offset computed at the end of convert.
         */
        lateinit var bgResIds: ArrayList<Int>
        var highlightPosition = 0
        var hasFirstPayProduct = false
        /**
         * The tip view of the last-bound low-pay row. The countdown in initViews writes here. It
         * is cleared when that view is rebound to an ordinary product.
         */
        var bannerTextView: TextView? = null

        companion object {
            /**
             * The cast requires a ConstraintLayout parent. The other margins are zeroed, and start
             * and end are constrained to the parent, which centres the text horizontally.
             */
            fun TextView.applyTopMargin(f: Int) {
                val textView = this
                val layoutParams = textView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.setMargins(0, f, 0, 0) // 左、上、右、下
                layoutParams.startToStart = 0
                layoutParams.endToEnd = 0
                textView.layoutParams = layoutParams
            }
        }

        override fun convert(
            holder: BaseViewHolder?,
            item: Any?,
        ) {
            // Each item must be a PayDialogLayoutBean. A null item, null product or null holder
            // leaves the row untouched.
            val itemData = (item as PayDialogLayoutBean?)?.product
            Logger.info("iq", StringDecoder.decode("con(ver)t"))
            if (itemData == null || holder == null) {
                return
            }
            val itemHolder = holder

            val coinGemIcon = itemHolder.getView<ImageView?>(R.id.nza)
            val coinImageView = itemHolder.getView<ImageView?>(R.id.nwl)
            val productBonusText = itemHolder.getView<TextView?>(R.id.g7g)
            val selectIconView = itemHolder.getView<View?>(R.id.nyb)
            val coinBgView = itemHolder.getView<View?>(R.id.nme)
            val productGroup = itemHolder.getView<View?>(R.id.nyl)
            val freeCallTextView = itemHolder.getView<TextView?>(R.id.g5l)
            val freeCallIconView = itemHolder.getView<ImageView?>(R.id.nxu)
            val gemNumView = itemHolder.getView<TextView?>(R.id.g_z)
            val firstPayTip = itemHolder.getView<TextView?>(R.id.g4j)

            //展示电话卡数量
            if (itemData.freeCallCardNum > 0) {
                freeCallTextView?.show()
                freeCallIconView?.show()
                freeCallTextView?.setText("+${itemData.freeCallCardNum}")
                //把下方金币数量view向上拉近一点点
                gemNumView!!.applyTopMargin(DensityUtils.dpToPx(context, 2f))
            } else {
                freeCallTextView?.hide()
                freeCallIconView?.hide()
                gemNumView!!.applyTopMargin(DensityUtils.dpToPx(context, 11f))
            }
            //最划算gem单不显示电话卡
            if (itemData.productExtend?.tag == "best_offer") {
                coinGemIcon?.show()
                freeCallTextView?.hide()
                freeCallIconView?.hide()
                gemNumView?.applyTopMargin(DensityUtils.dpToPx(context, 2f))
            } else {
                coinGemIcon?.hide()
            }
            // 判断是不是选中
            if (itemHolder.getAdapterPosition() == this.highlightPosition) {
                selectIconView?.show()
            } else {
                selectIconView?.hide()
            }

            // 展示标签
            val subTitle = itemData.productExtend?.subTitle
            if (subTitle.isNullOrEmpty()) {
                productBonusText?.hide()
            } else {
                productBonusText!!.setText(subTitle)
                productBonusText.show()
            }

            // 设置金币数和价格
            itemHolder.setText(R.id.g_z, itemData.displayCoins.toString())
            itemHolder.setText(
                R.id.g5q,
                itemData.skuPrice ?: (itemData.unitSymbol + itemData.originPayAmount)
            )

            // When no first-pay product exists, this styling is skipped and rows keep their layout
            // margins and background.
            if (hasFirstPayProduct) {
                //是低价单列位则展示倒计时和高亮底色
                if (itemData.isLowPayType) {
                    // Publishing this row's tip lets the countdown ticks reach it.
                    bannerTextView = firstPayTip
                    coinBgView?.setBackgroundResource(R.drawable.jjs)
                    val productGroupLp = productGroup!!.layoutParams as ConstraintLayout.LayoutParams
                    productGroupLp.bottomMargin = 22.intDpToPx().toInt()
                    productGroup.layoutParams = productGroupLp
                    //图片上边距调小
                    val productImageLp = coinImageView!!.layoutParams as ConstraintLayout.LayoutParams
                    productImageLp.topMargin = 2.intDpToPx().toInt()
                    coinImageView.layoutParams = productImageLp
                    if (firstPayTip != null) {
                        firstPayTip.show()
                    }
                    // The tip is filled only when empty, so the first bind shows the current
                    // remaining time before any tick arrives and later ticks are not overwritten.
                    if (firstPayTip != null && firstPayTip.text.isEmpty()) {
                        firstPayTip.text = formatDurationWithDays(UserConfigStore.getLowPayRemainingSec())
                    }
                    //不是低价单列位则隐藏倒计时和底色
                } else {
                    // A recycled view may still carry low-pay styling, so the background and both
                    // margins are reset explicitly.
                    coinBgView?.setBackgroundResource(0)
                    val productGroupLp = productGroup!!.layoutParams as ConstraintLayout.LayoutParams
                    productGroupLp.bottomMargin = 0
                    productGroup.layoutParams = productGroupLp
                    //把图片向上扯回去
                    val productImageLp = coinImageView!!.layoutParams as ConstraintLayout.LayoutParams
                    productImageLp.topMargin = 9.intDpToPx().toInt()
                    coinImageView.layoutParams = productImageLp

                    if (firstPayTip != null) {
                        firstPayTip.hide()
                    }
                    // When a recycled low-pay view becomes an ordinary row, this reference is
                    // dropped so countdown ticks stop writing into it.
                    if (firstPayTip == bannerTextView) {
                        bannerTextView = null
                    }
                }
            }
            // Without a first-pay product, the offset is shifted by one so bgResIds[0] is skipped.
            // For example, position 0 then uses bgResIds[1], while with a first-pay product it
            // uses bgResIds[0]. An index past the list falls back to svm.
            var offset = itemHolder.getBindingAdapterPosition()
            if (!hasFirstPayProduct) {
                offset += 1
            }
            coinImageView!!.setBackgroundResource(if (this.bgResIds.size > offset) bgResIds[offset] else R.mipmap.svm)
        }

        /**
         * The list must be non-null and hold only PayDialogLayoutBean items.
         */
        override fun setNewData(list: MutableList<Any?>?) {

            val savedProductId = PayPrefs.prefs.value
                .getString(StringDecoder.decode("las(t_c)oin*_pa+y_i,d"), StringDecoder.decode(""))
            // 与保存的商品ID相同且不是最划算单时选中该项
            list!!.forEachIndexed { index, item ->
                val productData = item as PayDialogLayoutBean
                // The last matching non-best_offer index wins. With no match, highlightPosition
                // keeps its previous value, which is 0 on the first load.
                if (productData.product.productId == savedProductId
                    && productData.product.productExtend?.tag != "best_offer"
                ) {
                    highlightPosition = index
                }
            }
            // The items are copied into a new list, so later changes to the caller's list do not
            // reach the adapter.
            val newList: MutableList<Any?> =
                ArrayList<Any?>()
            newList.addAll(list)
            super.setNewData(newList)
        }
    }

    /**
     * Runs on the main thread, so the balance views can be updated directly.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun coinUpdateEvent(event: CoinUpdateEvent) {
        val balanceText = getString(R.string.ffg)
        updateCoinBalance(event.value, balanceText)
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onProductFresh(event: Placeholder) {
        // A Placeholder event calls the base class's startPurchase.
        startPurchase()
    }

    override fun getProductId(): String {
        // Returns the same decoded value that the logs and PaymentParamModel pass as wType.
        return StringDecoder.decode("coi(n_p)age")
    }

    /**
     * A null product hides the button. A product with positive displayCoins, such as 100, fills
     * fjo with "100", and zero or negative coins fall back to f1e.
     */
    fun updatePayButton(product: Product?) {
        if (product != null) {
            payButton?.show()
            val playMinute = product.displayCoins
            if (playMinute > 0) {
                payButton?.setText(getString(R.string.fjo, playMinute.toString()))
            } else {
                payButton?.setText(getString(R.string.f1e))
            }
        } else {
            payButton?.hide()
            payButton?.setText(getString(R.string.fjh))
        }
    }

    /**
     * 关闭弹窗：有 sevenPay 引导商品时转到引导支付，否则直接关闭
     */
    fun handleClose() {
        // The guide product is the first one whose sevenPayGuide() is true. Before products load,
        // coinData is null, so the dialog simply closes.
        val guideProduct = coinData?.coinProducts?.firstOrNull { it.sevenPayGuide() }
        if (guideProduct != null && activity != null && !extraInfo.banSevenPay) {
            // Window type 0 with showSevenPayGuide set asks the next pay fragment for the guide
            // flow.
            extraInfo.windowType = 0
            extraInfo.showSevenPayGuide = true
            dismissAllowingStateLoss()
            PayLauncher.showPayFragment(requireActivity(), scene, payTarget, extraInfo)
        } else {
            dismissAllowingStateLoss()
            // When the dialog sits on PayResultActivity, closing it also finishes that activity.
            if (activity is PayResultActivity) {
                activity?.finish()
            }
        }
    }

    override fun onProductsLoaded(
        data: CoinProductsData,
        hasFreePayCard: Boolean,
    ) {
        // Computed before coinData is replaced so the log describes this exact response.
        val hasLowPayType = data.coinProducts.any { it.isLowPayType }
        Analytics.EventTracker.logPayAction(
            StringDecoder.decode("pay(_wi)ndo*w"),
            StringDecoder.decode("pay(_wi)ndo*w_p+rod,uct-_su.c"),
            sceneId = scene!!.name,
            payTagId = requestId,
            fromCache = hasFreePayCard.toString(),
            msg = buildJsonString {
                addProperty(StringDecoder.decode("has(_lo)w_t*ype"), hasLowPayType.toString())
                addProperty(
                    StringDecoder.decode("pro(duc)t_l*ist"),
                    data.coinProducts.joinToString(
                        StringDecoder.decode(","),
                        transform = ProductTypeMapper
                    )
                )
            },
            productType = StringDecoder.decode("typ(e_c)oin"),
            wType = StringDecoder.decode("coi(n_p)age"),
            pipShow = PipController.pipActive.toString(),
            productShow = isFirstShow.toString(),
            payMethod = data.payMethod()
        )
        // Only the first load is logged with productShow true; later loads in the same dialog
        // report false.
        isFirstShow = false
        coinData = data
        // This flag is set before setNewData so the first binding pass already applies low-pay
        // styling and background offsets.
        productAdapter?.hasFirstPayProduct = data.hasFirstPayProduct
        loadingDialog.dismiss()
        val wrappedList: MutableList<Any?> = ArrayList<Any?>()
        for (product in data.coinProducts) {
            wrappedList.add(PayDialogLayoutBean(product))
        }
        // setNewData picks highlightPosition from the saved product id before the button is
        // updated below.
        productAdapter?.setNewData(wrappedList)
        // getOrNull returns null for an empty list or a stale index, which hides the pay button.
        val selectedProduct = productAdapter?.let { adapter ->
            (adapter.data.getOrNull(adapter.highlightPosition) as PayDialogLayoutBean?)?.product
        }
        updatePayButton(selectedProduct)
    }

    /**
     * 购金币弹窗展示次数
     */
    companion object {
        /**
         * Shared by every PayCoinDialog instance and never reset in this class.
         */
        var showCount = 0
    }

    /**
     * Filled in initViews and used as the pools for the random subtitle.
     */
    val loadingTips = ArrayList<String>()
    val lowPayTips = ArrayList<String>()
    var isFirstShow = true
    /**
     * Shown as the subtitle after a meet-match finish.
     */
    val TAG = StringDecoder.decode("I w(ant) to* ke+ep ,cha-tti.ng /wit0h y1ou,2 ca3ll 4me 5bab6y\ud83d\ude197\ud83d\ude19")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The back-key handler is attached only if the dialog object already exists at this point.
        dialog?.setOnKeyListener(PayWindowBackKey(this))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posts the cumulative showCount with this dialog's scene, which must still be non-null.
        AppEventBus.post(EventPayCount(showCount, scene!!))
    }

    class PayButtonClickListener(
        private val button: Button,
        private val payDialog: PayCoinDialog,
    ) : View.OnClickListener {

        /**
         * Restores clickability after the delay set at the end of onClick.
         */
        class EnableClickRunnable(val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }

        override fun onClick(view: View) {
            // Clicks are blocked for 600 ms whichever branch runs below, which absorbs rapid
            // repeat taps.
            button.isClickable = false
            Logger.info(
                StringDecoder.decode("Hal(fSc)ree*nPa+yDi,alo-gFr.agm/ent"),
                StringDecoder.decode("use(rLe)vel* = ") + UserManager.getCurrentUserInfo()?.safeLevel
            )
            Analytics.EventTracker.logPayAction(
                StringDecoder.decode("pay(_wi)ndo*w"),
                StringDecoder.decode("pay(_wi)ndo*w_c+lic,k"),
                sceneId = payDialog.scene!!.name,
                payTagId = payDialog.requestId,
                productType = StringDecoder.decode("typ(e_c)oin"),
                wType = StringDecoder.decode("coi(n_p)age"),
                pipShow = PipController.pipActive.toString()
            )
            FlagDefaults.dispatchWithDefaults(
                EventRecord(StringDecoder.decode("add(_to)_ca*rt"))
            )

            // The product charged is the highlighted row, the same one used to label the button.
            val adapter = payDialog.productAdapter
            val current = adapter?.let { ad ->
                (ad.data.getOrNull(ad.highlightPosition) as PayDialogLayoutBean?)?.product
            }
            val coinProductsData = payDialog.coinData

            // With no selection, the tap shows a toast and logs an error, and no payment starts.
            if (current == null) {
                Logger.error(
                    StringDecoder.decode("Hal(fSc)ree*nPa+yDi,alo-gFr.agm/ent"),
                    StringDecoder.decode("onP(ayB)utt*onC+lic,k f-ail")
                )
                ToastUtils.showLongToastRes(R.string.ffi)
                Analytics.EventTracker.logPayAction(
                    StringDecoder.decode("pay(_wi)ndo*w"),
                    StringDecoder.decode("pay(_wi)ndo*w_c+lic,k_e-rro.r"),
                    sceneId = payDialog.scene!!.name,
                    payTagId = payDialog.requestId,
                    msg = StringDecoder.decode("err(or_)pro*duc+t_n,ull"),
                    productType = StringDecoder.decode("typ(e_c)oin"),
                    wType = StringDecoder.decode("coi(n_p)age")
                )
            } else {
                payDialog.requireContext()
                UserStatusManager.refreshUserStatus()
                // Only the server-driven low-gems banner scene updates the page tracker.
                if (payDialog.scene == EventScene.NotEnoughGemsBannerByServer) {
                    PageTracker.updatePages(StringDecoder.decode("cal(len)d"))
                }
                // coinData is non-null here because, in this class, adapter rows are set only by
                // onProductsLoaded, right after coinData is assigned. A null productId is replaced
                // with a StringDecoder result.
                payDialog.viewModel.pay(
                    activity = payDialog.requireContext(),
                    paymentParamModel = PaymentParamModel(
                        payTagId = payDialog.requestId,
                        productId = current.productId ?: StringDecoder.decode(""),
                        productsData = coinProductsData!!,
                        payScene = payDialog.scene!!,
                        targetUid = payDialog.payTarget,
                        productType = StringDecoder.decode("typ(e_c)oin"),
                        wType = StringDecoder.decode("coi(n_p)age"),
                        callChannelId = payDialog.extraInfo.callChannelId
                    )
                )
            }

            // Re-enables the button 600 ms later through EnableClickRunnable.
            button.postDelayed(EnableClickRunnable(button), 600)
        }
    }
}
