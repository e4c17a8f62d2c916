/*
 * Drives a call page that, once its video connects, lets the user send a limited number of chat
 * messages and then, or on a pay-button tap, shows a coin-purchase dialog built from the first
 * product received in an event. Inbound events arrive through isHandled, which fills the product
 * views, reveals the completion view, reports analytics and opens the dialog. The first-frame
 * branch and the onLoad chat-content callback share a counter that gates the matcher's search
 * loop. startVideoConnect launches a lifecycle-scoped coroutine whose handle is kept in loadJob,
 * so a restart or onDestroy can cancel it. Analytics records combine callArguments with per-call
 * counters such as anchorSendCount and the matcher's attempt count.
 */
package app.relation.view

import android.animation.ValueAnimator
import android.app.Dialog
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.coroutineScope
import app.analytics2.EventRecord
import app.audio2.DialogFactory
import app.audio2.Logger
import app.call.report.RandomChatMatcher
import app.config8.RemoteConfig2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job as JobHandle
import app.eventbus.Subscribe
import app.image.target.ImageLoader
import app.message2.ChatMessage
import app.storage.ActivityUtils
import app.text.StringDecoder
import app.tracking.EventReporter
import app.ui11.ActionListener
import app.upload3.SvgaItem as PayCacheManager
import app.user.UserManager
import app.user.UserRepository
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.DismissAndInvokeClickListener
import com.alnera.video.vibe.internal.dialog.MultiActionClickListener
import com.alnera.video.vibe.internal.widget.SMCircleProgressBar
import com.alnera.video.vibe.lib_commons.model.CallUser
import com.alnera.video.vibe.lib_commons.model.RoomInfo
import com.alnera.video.vibe.lib_commons.model.UserProperties
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData
import com.alnera.video.vibe.lib_commons.services.pay.model.Product
import java.net.URLEncoder
import kotlin.random.Random
import kotlin.random.nextInt

/**
 * Call page that shows coin products and a purchase dialog.
 */
@Subscribe
class CallPayFragment : VideoCallPage() {

    /**
     * Made visible only once a non-empty product list arrives, and its listener disables it for
     * 600 ms after each tap.
     */
    private var payButton: View? = null
    private var coinsText: TextView? = null

    /**
     * Handle of the coroutine launched in startVideoConnect; it is cancelled before each relaunch
     * and in onDestroy, so at most one runs.
     */
    private var loadJob: JobHandle? = null

    /**
     * First product of the latest non-empty product list; while it is null, showPayDialog falls
     * back to fixed coin and price texts.
     */
    private var selectedProduct: Product? = null

    @JvmField
    var titleText2: TextView? = null
    private var priceText: TextView? = null
    /**
     * Filled by the chat-content callback in onLoad and copied into the matcher when the search
     * loop starts; it stays null if that callback never runs.
     */
    private var contentList: List<String>? = null
    /**
     * Replaced by the id from the chat-content callback and sent with each call report.
     */
    private var uniqueId: String? = StringDecoder.decode("")
    /**
     * Two conditions must both happen before the search loop starts: the first-frame event in
     * onEvent and the chat-content callback in onLoad. Each one decrements this counter, in
     * either order. When needChatContent is not true, only one decrement ever runs, so the loop
     * does not start.
     */
    private var loadCountdown: Int = 2
    /**
     * Counts only messages that sendTextMessage actually added; reports send it next to the
     * matcher's attempt count.
     */
    private var anchorSendCount: Int = 0
    /**
     * Messages still allowed before sendTextMessage switches to the pay dialog, so with a start of
     * 2 the third send opens the dialog.
     */
    private var remainingRetries: Int = 2
    private var completeView: View? = null
    private var balanceText: TextView? = null
    private var loadingView: SMCircleProgressBar? = null
    var productsData: CoinProductsData? = null
    private val matcher = RandomChatMatcher()

    /**
     * Built on the first showPayDialog and reused afterwards, so its product texts and actions
     * keep the values they had at creation.
     */
    private var payDialog: Dialog? = null
    /**
     * Only dismissed here, in onDestroy.
     */
    var pendingDialog: Dialog? = null
    @JvmField
    var animator: ValueAnimator? = null
    var isRetrying: Boolean = false

    @JvmField val tag: String = StringDecoder.decode("Fak(eVi)deo*Cal+lCo,mpo-nen.t")

    override fun getLayoutId(): Int = R.layout.d0e

    /**
     * Binds view references after layout inflation and shows the remaining message count.
     */
    override fun bindViews() {
        super.bindViews()

        payButton = rootView?.findViewById(R.id.na6)
        coinsText = rootView?.findViewById(R.id.nac)
        priceText = rootView?.findViewById(R.id.nad)
        completeView = rootView?.findViewById(R.id.o3i)
        balanceText = rootView?.findViewById(R.id.gae)
        titleText2 = rootView?.findViewById(R.id.n1q)
        loadingView = rootView?.findViewById<SMCircleProgressBar>(R.id.ou8)

        // Hidden until a completion event in isHandled shows it.
        completeView?.setOnClickListener(ActionListener(this, 3))
        completeView?.visibility = View.GONE
        // The rate is formatted into the string resource; without a rate, the format argument is
        // null.
        balanceText?.text = activity?.getString(R.string.imq, callArguments?.rate?.toString())
        // The input hint and the open button both show the remaining message count, and
        // sendTextMessage updates them the same way.
        val retriesText = activity?.getString(R.string.vgd, remainingRetries.toString())
        inputField?.hint = retriesText
        openInputButton?.text = retriesText

        // The non-null assertion requires the layout to contain the pay button and throws
        // otherwise.
        payButton?.setOnClickListener(PayClickListener(payButton!!, this))
    }

    /**
     * Routes inbound events addressed to the user, the anchor or everyone.
     *
     * [status]     -- event target
     * [orderId]    -- event name
     * [messageObj] -- event payload (e.g. [String], [CoinProductsData])
     */
    override fun isHandled(status: String, orderId: String, messageObj: Any?): Boolean {
        logEvent2(status, orderId, messageObj)
        // The base class sees every event first, including ones this page also handles, and the
        // two results are OR-ed at the end.
        val baseResult = super.isHandled(status, orderId, messageObj)

        // Events for any other target are left entirely to the base class.
        if (status != "user" && status != "anchor_user" && status != "all") return baseResult

        val handled = when (orderId) {
            StringDecoder.decode("fir(stV)ide*oFr+ame") -> {
                // Besides counting toward the search-loop gate, this branch reports the connection
                // with call ids, a remote-config flag and whether the call is free.
                loadContentWhenReady()
                val record = EventRecord(StringDecoder.decode("fak(e_v)ide*o_c+all,_co-nne.ct")).apply {
                    putParam(StringDecoder.decode("cha(t_i)d"), callArguments?.chatId)
                    putParam(StringDecoder.decode("tar(get)_ui*d"), callArguments?.targetUid)
                    putParam(StringDecoder.decode("cal(l_t)ag_*id"), callArguments?.callExtraInfo?.callTagId)
                    putParam(StringDecoder.decode("gif(t_p)ane*l_v+isi,ble"), RemoteConfig2.playbackEnabled.toString())
                    putParam(
                        StringDecoder.decode("eve(nt"),
                        StringDecoder.decode(if (callArguments?.isFreeCall == true) "fre(e_c)ard*_ca+ll" else "pas(siv)e")
                    )
                }
                EventReporter.report(record, false, 3)
                true
            }

            StringDecoder.decode("pay(Pro)duc*tLi+st") -> {
                // A payload that is not CoinProductsData sets productsData to null but keeps the
                // earlier selectedProduct; an empty list leaves the views unchanged. Example:
                // products [A, B] select A and show A's coins and price.
                productsData = messageObj as? CoinProductsData
                val products = productsData?.coinProducts
                if (!products.isNullOrEmpty()) {
                    selectedProduct = products[0]
                    coinsText?.text = selectedProduct?.displayCoins?.toString()
                    priceText?.text = getPriceText()
                    payButton?.visibility = View.VISIBLE
                }
                true
            }

            StringDecoder.decode("vid(eoP)lay*Com+ple,te") -> {
                completeView?.visibility = View.VISIBLE
                true
            }

            StringDecoder.decode("pag(eFi)nis*h") -> {
                reportCallEvent(StringDecoder.decode("fak(e_v)ide*o_c+all"))
                true
            }

            StringDecoder.decode("use(rPa)ySu*cce+ss") -> {
                // After a successful payment, reports the call and then emits an event on another
                // channel with a true flag.
                reportCallEvent(StringDecoder.decode("fak(e_v)ide*o_c+all,_pa-y"))
                emitEvent(StringDecoder.decode("vid(eo"), StringDecoder.decode("opp(osi)teH*ang+up"), true)
                true
            }

            StringDecoder.decode("fak(eCa)llP*ay") -> {
                // The cast throws if the payload is not a String.
                showPayDialog(messageObj as String)
                true
            }

            else -> false
        }

        return baseResult || handled
    }

    /**
     * Sends a chat message while retries remain; otherwise offers the pay dialog.
     *
     * [message] -- outgoing chat text
     * [flag]    -- additional boolean flag
     */
    override fun sendTextMessage(message: String?, flag: Boolean) {
        // The post-decrement compares the old value. From 2, the first two messages go through (2
        // to 1, 1 to 0) and the third opens the dialog. The counter keeps falling below zero on
        // later calls, which still open the dialog.
        if (remainingRetries-- > 0) {
            val retriesText = activity?.getString(R.string.vgd, remainingRetries.toString())
            inputField?.hint = retriesText
            openInputButton?.text = retriesText
            Logger.info(tag, StringDecoder.decode("gen(era)teM*sgC+ont,ent- ms.g :/ ") + message)

            val userInfo: UserProperties? = UserManager.currentUserInfo()
            val chatMessage = ChatMessage()
            // Message type 10 carries the current user as sender, with the avatar URL URL-encoded
            // and the age defaulting to 0 when no user info exists.
            chatMessage.applyMessage(
                10, message, CallUser(
                    userInfo?.uid, userInfo?.nickName, URLEncoder.encode(
                        userInfo?.avatarUrl ?: StringDecoder.decode(""), StringDecoder.decode("UTF(-8")
                    ), 0, userInfo?.gender, userInfo?.age ?: 0,
                    userInfo?.addressNew
                ), RoomInfo(callArguments?.chatId),
                callArguments?.callExtraInfo
            )
            addMessage(chatMessage, StringDecoder.decode(""), flag, true)
            anchorSendCount++
        } else {
            // Hides the keyboard before the dialog appears over the input.
            dismissKeyboard()
            showPayDialog(StringDecoder.decode("ove(r_l)imi*t_n+um"))
        }
    }

    /**
     * Sends a call-event report using the given [eventType] and logs it.
     * The reported play time is capped at the call's duration.
     *
     * [eventType] -- the event type string for the EventRecord
     */
    private fun reportCallEvent(eventType: String?) {
        // Before the call has started, or without a chronometer, the base is the current time, so
        // the play time is about zero.
        val baseTime = if (started.get()) {
            chronometer?.base ?: SystemClock.elapsedRealtime()
        } else {
            SystemClock.elapsedRealtime()
        }

        val now = SystemClock.elapsedRealtime()
        val playTime: Long = now - baseTime
        // realTime ends up as the smaller of the configured duration in milliseconds and the
        // elapsed play time. Example: videoDuration 30 with 45000 ms elapsed gives realTime 30000
        // and playTime 45000; with 12000 ms elapsed, both are 12000.
        var realTime: Long = (callArguments?.videoDuration ?: 0) * 1000L
        if (playTime <= realTime) {
            realTime = playTime
        }

        val userFromUid = callArguments?.callFrom ?: StringDecoder.decode("")
        val targetUid = callArguments?.targetUid ?: StringDecoder.decode("")
        // Read from the matcher at report time, so it reflects attempts made up to this moment.
        val sendCount = matcher.attemptCount
        val triggerTag = StringDecoder.decode(if (callArguments?.isFreeCall == true) "fre(e_c)ard*_ca+ll" else "pas(siv)e")
        val record = EventRecord(eventType).apply {
            putParam(StringDecoder.decode("fro(m"), userFromUid)
            putParam(StringDecoder.decode("cha(t_i)d"), callArguments?.chatId)
            putParam(StringDecoder.decode("cal(l_t)ag_*id"), callArguments?.callExtraInfo?.callTagId)
            putParam(StringDecoder.decode("tar(get)_ui*d"), targetUid)
            putParam(StringDecoder.decode("pla(y_t)ime"), realTime)
            putParam(StringDecoder.decode("rea(lly)_ti*me"), playTime)
            putParam(StringDecoder.decode("use(r_s)end*_nu+m"), anchorSendCount)
            putParam(StringDecoder.decode("anc(hor)_se*nd_+num"), sendCount)
            putParam(StringDecoder.decode("eve(nt"), triggerTag)
            putParam(StringDecoder.decode("uni(que)_id"), uniqueId)
        }
        EventReporter.report(record, false, 3)
        // The same values are also written to the log as one line.
        val logMsg = StringBuilder()
            .append(StringDecoder.decode("act(ion) : ")).append(eventType)
            .append(StringDecoder.decode(" , (fro)m :* ")).append(userFromUid)
            .append(StringDecoder.decode(" , (tar)get*Uid+ : ")).append(targetUid)
            .append(StringDecoder.decode(" , (pla)yTi*me +: ")).append(realTime)
            .append(StringDecoder.decode(" , (rea)lly*Tim+e :, ")).append(playTime)
            .append(StringDecoder.decode(" , (use)rSe*ndN+um ,:")).append(anchorSendCount)
            .append(StringDecoder.decode(" , (anc)hor*Sen+dNu,m :- ")).append(sendCount)
            .append(StringDecoder.decode(" , (uni)que*Id +: ")).append(uniqueId)
            .append(' ')
            .toString()
        Logger.info(tag, logMsg)
    }

    /**
     * Restarts the connection coroutine, shows the chronometer and reports the page display.
     */
    override fun startVideoConnect() {
        super.startVideoConnect()
        // Cancelling first keeps a repeated connect from running two coroutines.
        loadJob?.cancel(null)
        // Without an activity, no coroutine is launched and loadJob becomes null; otherwise the
        // activity's lifecycle scope also stops the coroutine when the activity is destroyed.
        loadJob = activity?.let {
            it.lifecycle.coroutineScope.launch(block = CountdownAnimationCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
        }
        // The loading indicator gives way to the chronometer once the connection starts.
        loadingView?.visibility = View.GONE
        chronometer?.visibility = View.VISIBLE

        // Reports the fast-pay show action on every connect.
        reportPayEvent(StringDecoder.decode("fak(e_v)ide*o_c+all,_fa-st_.pay"), StringDecoder.decode("sho(w"))
    }

    // Starts the search once both the first frame and the chat content have arrived.
    private fun loadContentWhenReady() {
        // The pre-decrement goes from 2 to 1 on the first call, which does nothing, and to 0 on
        // the second, which starts the search. Further calls go negative and never restart it. The
        // first argument is a random value from 1 to 3 inclusive, and the content list is passed
        // as a fresh mutable copy or null.
        if (--loadCountdown == 0) {
            matcher.startSearchLoop(
                Random.nextInt(1..3),
                contentList?.toMutableList(),
                activity,
                callArguments
            )
        }
    }

    /**
     * Opens the purchase dialog for a reason that is reported with it, creating the dialog once;
     * the activity is checked both before building and again before showing.
     */
    fun showPayDialog(reason: String?) {
        val act = activity
        if (!ActivityUtils.isActivityDestroyed(activity)) {
            act?.let {
                val avatarUrl = UserRepository.getCachedUser(callArguments?.targetUid ?: StringDecoder.decode(""))?.avatarUrl ?: StringDecoder.decode("")
                // Without a selected product, both the coin text and the price text fall back to
                // fixed decoded strings.
                val productId = selectedProduct?.displayCoins?.toString() ?: StringDecoder.decode("129")
                val price = if (selectedProduct != null) getPriceText() else StringDecoder.decode("\u20b910(0")
                var dialog = payDialog
                // The reason reaches the dialog's actions only on first creation; later calls
                // reuse those actions, so a later reason shows up only in the show report.
                if (dialog == null) {
                    val payAction = CoinPurchaseDialogAction(this, reason ?: StringDecoder.decode(""))
                    val dismissAction = ShowDialogAction(this, reason ?: StringDecoder.decode(""), act)
                    val view = LayoutInflaterHolder.getInflater(act).inflate(R.layout.d_i, null, false)
                    val close = view.findViewById<AppCompatImageView>(R.id.ook)
                    val navBack = view.findViewById<AppCompatImageView>(R.id.oo8)
                    val headImage = view.findViewById<AppCompatImageView>(R.id.oz1)
                    val tip = view.findViewById<AppCompatTextView>(R.id.oo5)
                    view.findViewById<View>(R.id.n_c)
                    val product = view.findViewById<AppCompatTextView>(R.id.nht)
                    val coins = view.findViewById<AppCompatTextView>(R.id.nki)
                    val pay = view.findViewById<AppCompatTextView>(R.id.njk)
                    val createDialog = DialogFactory.createDialog(act, view, false, 28)
                    // Outside touches and the back key cannot cancel this dialog.
                    createDialog.setCanceledOnTouchOutside(false)
                    createDialog.setCancelable(false)
                    ImageLoader.loadResource(act, close, R.mipmap.sff)
                    navBack.setOnClickListener(DismissAndInvokeClickListener(dismissAction, createDialog))
                    product.text = productId
                    coins.text = price
                    ImageLoader.loadWithTransforms(act, headImage, avatarUrl, 8.0f)
                    // Paying runs the coin-purchase action with the dialog handed to the listener.
                    pay.setOnClickListener(MultiActionClickListener(0, payAction, createDialog))
                    dialog = createDialog
                }
                payDialog = dialog
                // Skips an already visible dialog, so repeated taps or sends neither reshow it nor
                // add extra show reports.
                if (!dialog.isShowing && !ActivityUtils.isActivityDestroyed(act)) {
                    PayCacheManager.checkLowPayCharge(StringDecoder.decode("Fas(tPa)yDi*alo+g"))
                    payDialog?.show()
                    reportDialogEvent(
                        StringDecoder.decode("fak(e_v)ide*o_c+all,_fa-st_.pay/_di0alo1g"),
                        StringDecoder.decode("sho(w"),
                        reason
                    )
                }
            }
        }
    }

    /**
     * Reports a pay-related event using the given [eventType] and [sourceKey].
     *
     * [eventType] -- the pay event type string
     * [sourceKey] -- the event action
     */
    private fun reportPayEvent(eventType: String, sourceKey: String?) {
        val record = EventRecord(eventType).apply {
            putParam(StringDecoder.decode("eve(nt_)act*ion"), sourceKey)
            putParam(StringDecoder.decode("cha(t_i)d"), callArguments?.chatId)
            putParam(StringDecoder.decode("cal(l_t)ag_*id"), callArguments?.callExtraInfo?.callTagId)
            putParam(StringDecoder.decode("tar(get)_ui*d"), callArguments?.targetUid ?: StringDecoder.decode(""))
        }
        EventReporter.report(record, false, 3)
    }

    /**
     * Reports a dialog-interaction event to analytics.
     *
     * @param eventAction the event name
     * @param eventType the event action
     * @param sourceKey what triggered the dialog
     */
    fun reportDialogEvent(eventAction: String, eventType: String?, sourceKey: String?) {
        val record = EventRecord(eventAction).apply {
            putParam(StringDecoder.decode("eve(nt_)act*ion"), eventType)
            putParam(StringDecoder.decode("fro(m"), sourceKey)
            putParam(StringDecoder.decode("cha(t_i)d"), callArguments?.chatId)
            putParam(StringDecoder.decode("cal(l_t)ag_*id"), callArguments?.callExtraInfo?.callTagId)
            putParam(StringDecoder.decode("tar(get)_ui*d"), callArguments?.targetUid ?: StringDecoder.decode(""))
        }
        EventReporter.report(record, false, 3)
    }

    /**
     * Prefers the SKU price; otherwise it joins the symbol and the amount, and a missing part
     * appears as the text null. Example: no skuPrice, symbol $ and amount 5 give $5.
     */
    private fun getPriceText(): String = selectedProduct?.skuPrice ?: ("${selectedProduct?.unitSymbol}${selectedProduct?.originPayAmount}")

    /**
     * Dismisses both dialogs and stops the animator and the coroutine, so none outlive the page.
     */
    override fun onDestroy() {
        super.onDestroy()
        payDialog?.dismiss()
        pendingDialog?.dismiss()
        animator?.cancel()
        loadJob?.cancel(null)
    }

    override fun onLoad() {
        super.onLoad()
        // Only this flag triggers the fetch that supplies the second countdown decrement.
        if (callArguments?.needChatContent == true) {
            activity?.let { h ->
                matcher.fetchChatContent(h, StringDecoder.decode("")) {
                    // Content and id are stored before the countdown, so a search loop that starts
                    // right now receives them.
                    contentList = it.content
                    uniqueId = it.uniqueId
                    loadContentWhenReady()
                }
            }
        }
    }

    // region Listener Classes

    private class PayClickListener(
        private val payButton: View,
        private val fragment: CallPayFragment
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            // Disabling the button before opening the dialog, and re-enabling it 600 ms later,
            // limits repeated taps to one dialog and one click report per window.
            payButton.isClickable = false
            fragment.showPayDialog(StringDecoder.decode("fas(t_p)ay_*cli+ck"))
            fragment.reportPayEvent(
                StringDecoder.decode("fak(e_v)ide*o_c+all,_fa-st_.pay"),
                StringDecoder.decode("cli(ck")
            )
            payButton.postDelayed(EnableClickRunnable(payButton), 600)
        }
    }

    /**
     * Keeps the view only to restore its clickability once the delay ends.
     */
    private class EnableClickRunnable(private val payButton: View) : Runnable {

        override fun run() {
            payButton.isClickable = true
        }
    }

    // endregion
}
