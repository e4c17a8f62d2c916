/*
 * Shows a list of traders and handles every tap on a row. bindItem fills each row from the public
 * traders list and writes the row position into the root view's tag. The click listeners set up
 * once in initItemView read that tag back to find the current trader. Contact taps go through
 * fetchContactStatus, which asks UserApi whether contact is allowed. It then either shows a toast,
 * opens a purchase dialog, or calls contactTrader. contactTrader starts an external view intent or
 * a chat room. Avatar taps either confirm joining a live session or start a profile request.
 */
package app.ui.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import analytics.DeviceUtils
import app.analytics3.Analytics
import app.api3.UserApi
import app.audio2.DialogFactory
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.audio2.setClickListener
import app.call3.CallStateTracker
import app.call3.FollowType
import app.chat.ChatGroupType
import app.config8.OnlineStatus
import app.dialog5.MessageDialogs
import app.image.target.ImageLoader
import app.lazy.MediaUtils
import androidx.lifecycle.lifecycleScope
import app.live3.LiveSession
import app.live3.startLiveWithDefaults
import app.locator.Services
import app.logging.ServiceFactory
import app.room3.RoomLauncher
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.text.StringDecoder
import app.ui.util.ViewUtils
import app.ui6.RecyclerAdapterBase
import app.upload3.ShareUtils
import app.upload3.StatusViews
import app.user.UserManager
import app.viewmodel2.startIn
import com.alnera.lib.images.ImageHelper
import com.alnera.lib.images.LayoutInflaterHolder as LayoutInflaters
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.TraderInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.UserProperties
import com.google.gson.JsonObject

class TraderListAdapter(val hostContext: Context, val onAction: (String) -> Unit) :
    RecyclerAdapterBase(hostContext) {
    /**
     * Filled by callers; getItemCount, bindItem and every click handler index into it by position.
     */
    val traders = ArrayList<TraderInfo>()
    /**
     * Captured once at construction and used by bindItem and the avatar click. fetchContactStatus
     * reads the current user again instead.
     */
    val user: UserInfo? = UserManager.currentUserInfo()

    fun contactTrader(trader: TraderInfo, whatsappInfo: Boolean) {
        // With whatsappInfo true, an external intent is built and started. Otherwise a chat room
        // is opened with the trader's uid, reseller group and follow types, and the trader's
        // shareMsg.
        if (whatsappInfo) {
            val shareMsg = trader.shareMsg
            val number = trader.whatsappNumber
            // The data URI is a decoded base, the trader's number, a decoded separator, and the
            // share message. Uri.encode escapes spaces and reserved characters in that message so
            // they cannot break the query string.
            val intent = Intent(
                StringDecoder.decode("and(roi)d.i*nte+nt.,act-ion..VI/EW"),
                Uri.parse(
                    StringDecoder.decode("htt(ps:)//a*pi.+wha,tsa-pp..com//se0nd?1pho2ne=") + number +
                        StringDecoder.decode("&&t(ext)=") + Uri.encode(shareMsg)
                )
            )
            val pck = StringDecoder.decode("com(.wh)ats*app")
            // Started through the application context, not hostContext, together with the pck
            // string.
            ShareUtils.startShareIntent(DatingApplication.instance.applicationContext, intent, pck)
            Analytics.logResellerListPage(
                StringDecoder.decode("cli(ck")
                ,
                StringDecoder.decode("wha(tsa)pp")
                ,
                trader.uid, StringDecoder.decode("suc(ces)s")
            )
        } else {
            Analytics.logResellerPageChatButton(StringDecoder.decode("cli(ck"))
            RoomLauncher.launch(
                hostContext,
                trader.uid,
                ChatGroupType.Reseller,
                FollowType.Reseller,
                null,
                trader.shareMsg,
                16
            )
        }
    }

    /**
     * Runs on every bind of a reused row, so per-row state such as the tag and the avatar margin
     * is rewritten each time.
     */
    override fun bindItem(holder: RecyclerAdapterBase.ItemViewHolder, position: Int) {
        val itemView = holder.itemView

        val clRoot = RecyclerAdapterBase.ViewCache.findViewCached<ConstraintLayout>(R.id.nk0, itemView)
        val ivAvatar = RecyclerAdapterBase.ViewCache.findViewCached<ImageView>(R.id.ivAvatar, itemView)
        val tvUid = RecyclerAdapterBase.ViewCache.findViewCached<TextView>(R.id.g6x, itemView)
        val tvName = RecyclerAdapterBase.ViewCache.findViewCached<TextView>(R.id.tvName, itemView)
        val tvContactByWhatsapp = RecyclerAdapterBase.ViewCache.findViewCached<TextView>(R.id.gfh, itemView)
        val tvTradeText = RecyclerAdapterBase.ViewCache.findViewCached<TextView>(R.id.g0u, itemView)
        val tvTradeCoins = RecyclerAdapterBase.ViewCache.findViewCached<TextView>(R.id.g92, itemView)
        val tvSalesText = RecyclerAdapterBase.ViewCache.findViewCached<TextView>(R.id.gb9, itemView)
        val tvSalesCoins = RecyclerAdapterBase.ViewCache.findViewCached<TextView>(R.id.gb_, itemView)
        val tvContactTrader = RecyclerAdapterBase.ViewCache.findViewCached<TextView>(R.id.g_h, itemView)
        val bgLiveOnline = RecyclerAdapterBase.ViewCache.findViewCached<View>(R.id.gnv, itemView)
        val ivLiveOnline = RecyclerAdapterBase.ViewCache.findViewCached<ImageView>(R.id.oh1, itemView)

        // Rewritten on each bind so listeners installed once per view resolve to the trader now
        // shown, not the one first bound.
        clRoot.tag = position
        val trader = traders[position]

        ImageLoader.loadPlaceholder(
            hostContext, ivAvatar,
            trader.avatarUrl, placeHolder = R.mipmap.i1p
        )
        tvUid.text = StringDecoder.decode("ID:( ") + trader.uid
        tvName.text = trader.nickname
        tvContactTrader.visibility = if (trader.showIm) View.VISIBLE else View.GONE
        // The showWhatsapp flag only ever hides the view here.
        if (!trader.showWhatsapp) {
            ViewUtils.hide(tvContactByWhatsapp)
        }

        // When the viewer is a trader, every contact, trade and sales view is hidden, and the name
        // gets a 12dp margin.
        if (user?.isTrader == true) {
            ViewUtils.hide(tvContactByWhatsapp)
            ViewUtils.hide(tvContactTrader)
            ViewUtils.hide(tvTradeText)
            ViewUtils.hide(tvTradeCoins)
            ViewUtils.hide(tvSalesText)
            ViewUtils.hide(tvSalesCoins)
            ViewUtils.setMargins(tvName, null, AppUtils.dpToPx(12).toInt(), null, null)
        }
        val lp = ivAvatar.layoutParams as ConstraintLayout.LayoutParams
        // Only the first row gets a 16dp top gap. Others are reset to 0 so a reused first-row view
        // loses it.
        lp.topMargin = if (position == 0) AppUtils.dpToPx(16).toInt() else 0
        ivAvatar.layoutParams = lp

        tvTradeCoins.text = trader.tradeCoins
        tvSalesCoins.text = trader.salesCoins
        val status = UserProperties.getUserStatus(trader.userStatus)
        // Live, Busy and Offline share one dot background and Online has another; both show
        // bgLiveOnline and hide ivLiveOnline. Party keeps the dot's space but shows the icon, and
        // logs a show event on every bind. Any other status leaves both views as they were.
        when (status) {
            OnlineStatus.Live, OnlineStatus.Busy, OnlineStatus.Offline -> {
                ViewUtils.show(bgLiveOnline)
                ViewUtils.hide(ivLiveOnline)
                hostContext.resources
                bgLiveOnline.background = ImageHelper.getDrawable(R.drawable.k5v, null)
            }
            OnlineStatus.Online -> {
                ViewUtils.show(bgLiveOnline)
                ViewUtils.hide(ivLiveOnline)
                hostContext.resources
                bgLiveOnline.background = ImageHelper.getDrawable(R.drawable.k5m, null)
            }
            OnlineStatus.Party -> {
                ViewUtils.invisible(bgLiveOnline)
                ViewUtils.show(ivLiveOnline)
                Analytics.logResellerListPageDefault(
                    StringDecoder.decode("ite(m_s)how")
                    ,
                    StringDecoder.decode("par(ty")
                    ,
                    trader.uid
                )
            }
            else -> {}
        }
    }

    override fun getItemCount() = traders.size

    override fun getItemLayoutId(): Int = R.layout.s_l

    /**
     * Listeners are attached once per created view. Each one looks up its trader at tap time
     * through clRoot.tag.
     */
    override fun initItemView(itemView: View) {
        val clRoot = itemView.findViewById<ConstraintLayout>(R.id.nk0)
        val ivAvatar = itemView.findViewById<ImageView>(R.id.ivAvatar)
        // R.id.gfh is the view bindItem calls tvContactByWhatsapp, so a tap on it runs
        // fetchContactStatus with whatsappInfo true.
        val tvUid = itemView.findViewById<TextView>(R.id.gfh)
        val tvContactAction = itemView.findViewById<TextView>(R.id.g_h)

        ivAvatar.setClickListener {
            val index = clRoot?.tag as Int
            // Ignores taps whose stored position is beyond the current list, for example after the
            // list shrank.
            if (traders.size <= index) return@setClickListener
            val trader = traders[index]
            val status = UserProperties.getUserStatus(trader.userStatus)
            // Viewers who are traders, and any active call state, make the avatar tap do nothing.
            if (user?.isTrader == true) return@setClickListener

            if (CallStateTracker.getInstance()
                    .isAnyStateActive()
            ) return@setClickListener

            // Only Party with a non-empty liveId opens the live confirmation. Party with a null
            // liveId falls through to the profile request.
            if (status == OnlineStatus.Party && trader.liveId?.isNotEmpty() == true) {
                Analytics.logResellerListPageDefault(
                    StringDecoder.decode("cli(ck")
                    ,
                    StringDecoder.decode("par(ty")
                    ,
                    trader.uid
                )
                showLiveConfirm(status, trader)
            } else {
                DeviceUtils.startRequest(hostContext, trader.uid, FollowType.Trader)
                Analytics.logResellerListPageDefault(
                    StringDecoder.decode("cli(ck")
                    ,
                    StringDecoder.decode("per(son)al")
                    ,
                    trader.uid
                )
            }
        }
        tvUid.setClickListener {
            val index = clRoot?.tag as Int
            if (traders.size <= index) return@setClickListener
            val trader = traders[index]
            fetchContactStatus(trader,true)
        }

        tvContactAction.setClickListener {
            val index = clRoot?.tag as Int
            if (traders.size <= index) return@setClickListener
            val trader = traders[index]
            fetchContactStatus(trader,false)
        }
    }

    /**
     * The confirm action first notifies onAction, then starts a live session through the
     * LiveSession service. It passes a UserInfo that carries only the trader's uid and liveId, a
     * decoded source string, and 0 for Live or 2 otherwise.
     */
    private fun showLiveConfirm(status: OnlineStatus, trader: TraderInfo) {
        val dialogTitle = ResourceUtils.getString(R.string.v4y)
        val textConfirmColor = StatusViews.getColorValue(R.color.atj)
        MessageDialogs.showMessageDialog(
            hostContext, dialogTitle, null,
            {
                onAction(StringDecoder.decode("go_(liv)e"))
                Services.requireService(LiveSession::class.java)
                    .startLiveWithDefaults(
                        hostContext,
                        UserInfo().apply {
                            uid = trader.uid
                            liveId = trader.liveId
                        },
                        StringDecoder.decode("fro(m_t)rad*er")
                        ,
                        if (status == OnlineStatus.Live) 0 else 2
                    )
                Analytics.logResellerListPageDefault(
                    StringDecoder.decode("cli(ck_)con*fir+m")
                    ,StringDecoder.decode("liv(e")
                    ,trader.uid)
            },
            textConfirmColor, null, null, null, 992
        )
    }

    /**
     * The contact permission is checked on each tap, so the result is not cached between taps.
     */
    private fun fetchContactStatus(trader: TraderInfo,whatsappInfo:Boolean){
        val api = ServiceFactory.getService(UserApi::class.java, true, true)
        val user = MediaUtils.createBufferedFlow(api.canContactTrader(trader.uid))
        // The observer is registered before startIn launches the request. Inside the lambda, this
        // is the response value.
        user.dataLiveData.observe(null, {
            try {
                // Only an explicit false blocks contact. A null response or a missing key
                // continues to the purchase or contact step. For example, a response whose flag is
                // false shows the toast, while an empty object proceeds.
                val check = (this as JsonObject?)?.get(StringDecoder.decode("can(_co)nta*ct"))
                if (check != null && !check.asBoolean) {
                    if(whatsappInfo) {
                        Analytics.logResellerListPage(
                            StringDecoder.decode("cli(ck")
                            ,
                            StringDecoder.decode("wha(tsa)pp")
                            ,
                            trader.uid, StringDecoder.decode("err(or")
                        )
                    }
                    ToastUtils.showShortToast(hostContext.getString(R.string.v48))
                } else {
                    // The current user is read again here, so a purchase made after the adapter
                    // was created is taken into account.
                    val user=UserManager.currentUserInfo()
                    if(user?.neverPurchase()==true){
                        showPurchaseDialog(trader,whatsappInfo)
                    }else{
                        contactTrader(trader,whatsappInfo)
                    }
                }
            } catch (e: Exception) {
                // Any exception in handling, such as asBoolean on a non-boolean flag, is logged
                // and the tap does nothing further.
                Logger.e(StringDecoder.decode("xhs(-lo)g"), e.message.toString())
            }
        })
        // This cast requires hostContext to be a FragmentActivity; the request runs in that
        // activity's lifecycleScope.
        user.startIn((hostContext as FragmentActivity).lifecycleScope)
    }

    /**
     * Confirm is delegated to ConfirmDialogClick with the dialog, this adapter, the trader and the
     * contact mode. Cancel only dismisses. The dialog is shown only while ActivityUtils.isGone
     * reports false for hostContext.
     */
    private fun showPurchaseDialog(trader: TraderInfo,whatsappInfo: Boolean){
        val parentView = LayoutInflaters.from(hostContext)
        val view = parentView.inflate(R.layout.d1x, null)
        val dialog = DialogFactory.createCustomDialog(
            hostContext,
            view,
            false, false, false, false, false, false, 0.0f, 444
        )

        val tvConfirm = view.findViewById<TextView>(R.id.tvConfirm)
        val tvCancel = view.findViewById<TextView>(R.id.tvCancel)
        tvCancel?.setClickListener {
            dialog.dismiss()
        }

        tvConfirm?.setClickListener(ConfirmDialogClick(dialog,this,trader,whatsappInfo))

        if (!ActivityUtils.isGone(hostContext))
            dialog.show()
    }
}
