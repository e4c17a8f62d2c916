/*
 * One class implements many unrelated callback interfaces. Each override casts the single untyped
 * target to the type it needs, so an instance must be built with a target that matches the
 * interface it is registered for. A mismatched target throws ClassCastException only when that
 * callback fires. Tabs get labels from a list, item and child clicks edit language and follow
 * lists, and load-more drives history. Purchase updates report matching Google Play purchases,
 * media results fill a picture adapter, and the future resolver forwards completion. Apart from
 * target, no state is kept between calls.
 */
package app.ui11

import android.text.TextUtils
import android.util.Pair
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.coroutineScope
import app.recycler.BaseAdapter as QuickAdapter
import analytics.DeviceUtils
import app.analytics2.EventRecord
import app.audio2.ToastUtils
import app.audio2.ClickListeners
import app.call3.FollowType
import com.luck.picture.lib.camera.listener.ClickListener as CameraClickListener
import app.category.UserListAdapter
import app.chat.history.HistoryFragment
import app.concurrent.CompletionNotificationManager
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.LanguageSettingActivity
import app.log3.EventReporter
import app.logs.ChatUtils
import query.MediaQueryListener
import pay.billing.GplayBilling.OrderReporter as PayReporter
import app.profile.FollowListFragment
import app.profile.FollowListLauncher
import app.session2.FollowCache
import app.text.AppHelper
import app.transaction.PaySdk
import app.translate.TranSender
import app.util.CollectionUtils
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.common.util.concurrent.ListenableFuture
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.FollowInfo
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.camera.CustomCameraView
import com.luck.picture.lib.entity.LocalMedia
import com.netease.nimlib.util.f
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.session.j
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.android.billingclient.api.BillingResult

/**
 * target's expected type depends on the callback. It is List<String?> for tabs,
 * LanguageSettingActivity for item clicks, HistoryFragment for load-more and FollowListFragment
 * for child clicks. It is TranSender for purchases, a Pair for transform, PictureSelectorActivity
 * for media, CustomCameraView for click and ListenableFuture for the resolver.
 */
class CallbackDispatcher(
    val target: Any?
) : TabLayoutMediator.TabConfigurationStrategy, UserListAdapter.OnItemClickListener,
    CallbackToFutureAdapter.Resolver<Any?>, QuickAdapter.RequestLoadMoreListener, QuickAdapter.OnItemChildClickListener,
    MediaQueryListener, CameraClickListener, f.a, com.android.billingclient.api.PurchasesUpdatedListener {
    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        // A null entry leaves the tab's text as it was.
        CollectionUtils.getOrNull(i, target as List<String?>)?.let {
            tab.setText(it)
        }
    }

    /**
     * Removes the clicked row, refreshes the whole list, then lets the activity recompute its
     * confirm state. i must be a valid index or removeAt throws.
     */
    override fun onItemClick(i: Int) {
        target as LanguageSettingActivity
        val adapter = target.languageAdapter
        adapter.items.removeAt(i)
        adapter.notifyDataSetChanged()
        target.updateConfirmState()
    }

    override fun onLoadMoreRequested() {
        (target as HistoryFragment).loadHistory()
    }


    /**
     * Clicks are throttled before any check. A null item does nothing, a deleted item only shows a
     * toast, and a live item dispatches on the clicked view's id. Ids other than the three below
     * are ignored.
     */
    override fun onItemChildClick(
        adapter: QuickAdapter<*, *>, view: View, i: Int
    ) {
        val fragment = target as FollowListFragment
        val followInfo = fragment.adapter.getItem(i) as FollowInfo?
        ClickListeners.disableClickBriefly(view)
        if (followInfo != null && followInfo.isDeleted()) {
            ToastUtils.showLongToast(fragment.getString(R.string.iua))
        } else if (followInfo != null) {
            when(view.getId()) {
                // The loading dialog is shown even when uid is null; only the follow toggle is
                // skipped then.
                R.id.n1d -> {
                    (fragment.loadingDialog)?.show()
                    fragment.viewModel.run {
                        followInfo.uid?.let {
                            FollowCache.toggleFollow(followId = it)
                        }
                    }
                }

                // Starts a request with the fragment's resolved follow type, then logs a click
                // event whose name depends on followType. Any type other than Follower or
                // Following sends no event. Nothing happens if the fragment has no activity.
                R.id.nh6 -> {
                    fragment.activity?.let {
                        DeviceUtils.startRequest(
                            it, followInfo.uid ?: AppHelper.removeMarkers(""), fragment.resolveFollowType()
                        )
                        val followType = fragment.followType
                        var eventName: String? = null
                        when(followType) {
                            FollowType.Follower -> {
                                eventName = AppHelper.removeMarkers("lik(e_m)e_a*vat+ar_,cli-ck")
                            }
                            FollowType.Following -> {
                                eventName = AppHelper.removeMarkers("lik(e_a)vat*ar_+cli,ck")
                            }
                            else -> {}
                        }
                        eventName?.let { name ->
                            val record = EventRecord(name)
                            record.putParam(
                                AppHelper.removeMarkers("tar(get)_ui*d"),
                                followInfo.uid
                            )
                            EventReporter.instance.report(record, false, 3)
                        }
                    }
                }

                R.id.o_e -> {
                    fragment.activity?.let {
                        // Launched in the fragment's lifecycle scope, so the launcher coroutine is
                        // cancelled when that lifecycle is destroyed.
                        fragment.lifecycle.coroutineScope.launch(block = FollowListLauncher(fragment, it, followInfo, null) as suspend CoroutineScope.() -> Unit)
                    }
                }

            }
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult, list: List<Purchase>?
    ) {
        val instance = target as TranSender
        val responseCode = billingResult.responseCode
        // Any response code other than OK is ignored entirely.
        if (responseCode == BillingResponseCode.OK) {
            list!!.forEach {
                it.products.forEach { skuID ->
                    val orderResponse = instance.orderResponse
                    // Every product id of every purchase is checked against the current order.
                    // Only a PURCHASED match is reported, and the report comes before the AcknowledgePurchaseParams
                    // builder call.
                    if (skuID == orderResponse?.productId) {
                        if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            PayReporter.reportPurchase(
                                AppHelper.removeMarkers("goo(gle)_pl*ay_+con,sum-e"),
                                PaySdk.application,
                                instance.orderResponse,
                                instance.token,
                                instance.merchantId,
                                it,
                                "null"
                            )
                            val builder = AcknowledgePurchaseParams.newBuilder()
                            builder.setPurchaseToken(it.purchaseToken)
                            builder.build()
                        }
                    }
                }
            }
        }
    }

    override fun transform(o: Any?): Any? {
        // o must be an IMMessage and target a Pair; the result of j.is is returned as is.
        return j.`is`(target as Pair<*, *>, o as IMMessage)
    }

    override fun onComplete(
        result: MutableList<LocalMedia>, z: Boolean
    ) {
        val activity = target as PictureSelectorActivity
        // A finishing activity returns at once. Otherwise bbu runs, and the rest needs bbs to be
        // non-null.
        activity.isFinishing.let {
            if (it) {
                return
            }

            activity.bbu()
            activity.bbs?.let { adapter ->
                activity.VW = true
                // VW is set before this check, so it is true even when an empty result with z ends
                // early through b8f.
                if (z && result.size == 0) {
                    activity.b8f()
                    return
                }

                // bx0 is increased by the adapter size before the comparison. For example, adapter
                // size 3 and bx0 5 give page2 8. A result of 10 items (3 < 10, 8 != 10) goes to
                // the first-item comparison, and a result of 8 items is bound directly. A result
                // of 2 items changes nothing.
                val qD = adapter.getSize()
                val i = activity.bx0
                activity.bx0 = i + qD
                val page2 = activity.bx0
                // A result smaller than the current adapter size leaves the adapter data
                // untouched.
                if (result.size >= qD) {
                    if (qD > 0 && qD < result.size && page2 != result.size) {

                        val localMedia = result[0]
                        var localMedia2: LocalMedia? = null
                        if (adapter.getSize() > 0) {
                            localMedia2 = adapter.images[0]
                        }
                        // Same first item, or both content paths ending in the same file name: replace the list
                        if (localMedia2 != null && localMedia != null && (localMedia2.EY() == localMedia.EY()
                                    || kotlin.jvm.internal.EY_2.ayx(localMedia.EY())
                                    && kotlin.jvm.internal.EY_2.ayx(localMedia2.EY())
                                    && !TextUtils.isEmpty(localMedia.EY())
                                    && !TextUtils.isEmpty(localMedia2.EY())
                                    && localMedia.EY().substring(
                                        localMedia.EY().lastIndexOf(AppHelper.removeMarkers("/")) + 1
                                    ) == localMedia2.EY().substring(
                                        localMedia2.EY().lastIndexOf(AppHelper.removeMarkers("/")) + 1
                                    ))
                        ) {
                            adapter.bindImages(result)
                        } else {
                            // The items are appended straight to the data list; no notify call is
                            // made here.
                            adapter.getData().addAll(result)
                        }
                    } else {
                        adapter.bindImages(result)
                    }
                }

                // Empty data shows the k6a/fwo placeholder. Otherwise aJX is hidden if visible.
                if (adapter.isDataEmpty()) {
                    activity.cmA(
                        R.drawable.k6a, activity.getString(
                            R.string.fwo
                        )
                    )
                } else {
                    val emptyView = activity.aJX
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        emptyView.setVisibility(View.GONE)
                    }
                }
            }
        }
    }

    override fun onClick() {
        // Nothing to do on click; only the target's type is checked.
        target as CustomCameraView
    }

    /**
     * Forwards completion of the future to completer through propagate, with false and the
     * ChatUtils instance as the other arguments. The returned string is the resolver's description
     * tag.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val future = target as ListenableFuture<*>
        CompletionNotificationManager.propagate(false, future, completer, ChatUtils.getInstance())
        return "nonCancellationPropagating[$future]"
    }
}
