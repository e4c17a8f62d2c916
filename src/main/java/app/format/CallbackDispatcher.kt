/*
 * Implements many unrelated callback interfaces in one class, and each method casts target to the
 * type it expects. Where one interface is shared, kind picks the branch: tab setup is 0 or other,
 * item click is 4 or other, and transform is 9 or other. A target or kind that doesn't match the
 * callback in use fails with ClassCastException only when the callback fires. The banner handler
 * is the largest path: it reports the click, derives a page name, then shows a web dialog or opens
 * the deeplink through LiveRoomController.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.format

import app.analytics2.ReportEvents as BannerReporter
import app.analytics2.EventRecord
import android.view.View
import androidx.core.os.bundleOf
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity
import app.viewmodel.BannerUrlUtils
import app.adapter.LiveRoomBannerAdapter
import colorspace.TransferFunction
import colorspace.TransferParameters
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.offline.ProgressiveDownloader
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.me.MyLanguageActivity
import com.alnera.video.vibe.lib_commons.model.CmsBannerInfo
import com.alnera.video.vibe.lib_commons.model.RankItemInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.live.dialog.CmsWebViewWithBannerDialogParams
import com.netease.nimlib.notification.MessageNotifier
import com.netease.nimlib.util.f
import com.netease.nimlib.sdk.msg.model.SessionAckInfo
import com.youth.banner.listener.OnBannerListener
import app.upload3.AnchorCallTips
import app.audio2.ResourceUtils as ResUtils
import app.chat.holder.CustomViewHolderFactory as ConfigStore
import app.log3.FlagDefaults as EventParams
import app.recycler.BaseAdapter as RecyclerAdapter
import app.liveroom.ui.LiveRoomBannerView
import app.locator.Services
import photowall.PhotoWallFragment
import photowall.StartVideoCallAction
import app.audience.HourRankFragment
import app.obvoro.CmsWebViewBannerDialog
import app.obvoro.CopyOnLongClickListener
import app.obvoro.RoomRewardFragment
import app.live3.LiveRoomController
import app.text.StringDecoder
import app.tabs.style.TabStyler
import android.text.TextUtils as TextChecks
import app.log3.FlagDefaults as EventTracker
import app.audio2.ClickListeners as ClickUtils
import app.audio2.FunctionEntrance as ThemeState
import kotlin.math.pow

/** Shared callback implementation; [kind] selects the behaviour where one callback type serves several screens. */
class CallbackDispatcher(
    val target: Any,
    val kind: Int,
) : TabLayoutMediator.TabConfigurationStrategy, TransferFunction, SynchronizationGuard.CriticalSection<Any?>,
    CacheWriter.ProgressListener, RecyclerAdapter.OnItemClickListener, RecyclerAdapter.OnItemChildClickListener,
    OnBannerListener<Any?>, f.a {

    /**
     * Expects target to be a LiveRoomBannerView and data a CmsBannerInfo. The click is reported
     * before the deeplink check, so banners without a deeplink are still counted.
     */
    override fun OnBannerClick(data: Any?, position: Int) {
        val view = target as LiveRoomBannerView
        val bannerInfo = data as CmsBannerInfo
        ClickUtils.disableClickBriefly(
            (view.adapter.viewHolder as LiveRoomBannerAdapter.LiveRoomBannerHolder).itemView
        )
        BannerReporter.reportBannerEvent(
            StringDecoder.decode("cli(ck"), StringDecoder.decode("liv(e_r)oom"),
            StringDecoder.decode(""), StringDecoder.decode(""),
            bannerInfo.bannerId.toString()
        )
        // Chat room is checked before voice room, so a view answering true to both is named as a
        // chat room. The name is used as the banner origin for web links and in the dialog params.
        val pageName = if (view.isChatRoom()) {
            StringDecoder.decode("cha(t_r)oom")
        } else if (view.isVoiceRoom()) {
            StringDecoder.decode("pri(vat)e_r*oom")
        } else {
            StringDecoder.decode("liv(e_r)oom")
        }
        if (!TextChecks.isEmpty(bannerInfo.deeplink)) {
            val deeplink =
                if (bannerInfo.deeplinkType == "web") {
                    BannerUrlUtils.appendBannerFrom(bannerInfo.deeplink, pageName)
                } else {
                    bannerInfo.deeplink
                }
            val baseCloudConfig = ConfigStore.getCloudConfig(
                StringDecoder.decode("bas(e"),
                StringDecoder.decode("fun(_ro)om")
            )
            // The dialog is used only when the cloud flag is on (true when unset) and the banner
            // itself is a wrap-content web link. Otherwise the deeplink goes to
            // LiveRoomController.
            if (baseCloudConfig.getBoolean(
                    StringDecoder.decode("key(_we)bvi*ew_+wit,h_b-ann.er"),
                    true
                ) && bannerInfo.isWrapContentWebDeepLink
            ) {
                val progressDialog = view.loadingDialog
                progressDialog?.dismiss()
                val supportFragmentManager = view.host.supportFragmentManager
                val bannerId = bannerInfo.bannerId
                val banners = view.viewModel.bannerList.value
                // The dialog gets every wrap-content banner from the view model, or an empty list
                // if the list isn't loaded yet.
                val wrapContentBanners = banners?.filter { it.isWrapContentWebDeepLink } ?: emptyList()
                val params = CmsWebViewWithBannerDialogParams(bannerId, pageName, wrapContentBanners)
                // A dialog already shown under the same tag is dismissed first, so only one is on
                // screen.
                val shownDialog = supportFragmentManager.findFragmentByTag(
                    StringDecoder.decode("Cms(Web)Vie*wWi+thB,ann-erD.ial/og")
                ) as? CmsWebViewBannerDialog
                shownDialog?.dismiss()
                val dialog = CmsWebViewBannerDialog()
                dialog.arguments = bundleOf(
                    Pair(StringDecoder.decode("Cms(Web)Vie*wWi+thB,ann-erD.ial/ogP0ara1ms"), params)
                )
                dialog.show(supportFragmentManager, StringDecoder.decode("Cms(Web)Vie*wWi+thB,ann-erD.ial/og"))
                // Stored back on the view, so the dismiss call at the top of the next dialog-path
                // click closes this dialog.
                view.loadingDialog = dialog
                dialog.onDismissListener = LiveRoomBannerView.DialogClearAction(view)
            } else {
                val openProfile = Services.requireService(LiveRoomController::class.java)
                openProfile.openProfile(view.context, deeplink)
            }
        }
    }

    /**
     * Runs WorkInitializer's private lambda method on target by reflection as the synchronized
     * section. If no method has that name, getDeclaredMethod throws NoSuchMethodException.
     */
    override fun execute(): Any? = WorkInitializer::class.java.getDeclaredMethod("lambda\$ensureContextsScheduled\$0").apply { isAccessible = true }.invoke(target as WorkInitializer)

    override fun onItemClick(helper: RecyclerAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            4 -> {
                val activity = target as MyLanguageActivity
                activity.currentSelectedPosition = position
                val adapter = activity.adapter
                // Guards the list read: with 3 rows, position 3 skips the filter update, though
                // currentSelectedPosition has already been set.
                if (position <= adapter.data.size - 1) {
                    adapter.filterText =
                        adapter.data[position].languageName
                    adapter.notifyDataSetChanged()
                }

                // The text view is enabled and coloured cvt only when the tapped row differs from
                // currentLanguageIndex. Tapping the current row (e.g. position 2 when the current
                // index is 2) disables it and colours it cjd.
                activity.binding.textView?.setTextColor(
                    if (activity.currentLanguageIndex != position) ResUtils.getColor(R.color.cvt)
                    else ResUtils.getColor(R.color.cjd)
                )
                activity.binding.textView?.isEnabled = activity.currentLanguageIndex != position
            }

            else -> {
                // Positions outside items, or rows that aren't RankItemInfo, are ignored.
                val fragment = target as HourRankFragment
                (helper.items.getOrNull(position) as? RankItemInfo)?.let {
                    fragment.openUserProfile(it.uid)
                }
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            0 -> {
                val activity = target as UserProfileActivity
                // A position with no tab id leaves the tab unstyled.
                val selectedTabId = activity.tabIds.getOrNull(position)
                if (selectedTabId != null) {
                    val textColor = TabStyler.tabTextColor(ThemeState.INSTANCE.isCached())
                    TabStyler.inflateTabView(
                        activity.layoutInflater, tab, selectedTabId, false,
                        textColor, 5
                    )
                }
            }

            else -> {
                val fragment = target as RoomRewardFragment
                tab.view.setOnLongClickListener(CopyOnLongClickListener())
                // Unlike the profile branch, an index past tabTitles throws.
                tab.text = fragment.tabTitles[position]
            }
        }
    }

    /**
     * Forwards cache progress unchanged to the ProgressiveDownloader held in target.
     */
    override fun onProgress(requestLength: Long, bytesCached: Long, newBytesCached: Long) {
        (target as ProgressiveDownloader).onProgress(requestLength, bytesCached, newBytesCached)
    }

    override fun onItemChildClick(helper: RecyclerAdapter<*, *>, view: View, i: Int) {
        val perHourRate = target as PhotoWallFragment
        // Acts only for a non-null item, a tap on the child with id o9b, and a fragment still
        // attached to an activity.
        val item = perHourRate.photoAdapter.getItem(i) as UserInfo?
        if (item != null && view.id == R.id.o9b) {
            val activity = perHourRate.activity
            if (activity != null) {
                AnchorCallTips.showAnchorCallTipsForUser(
                    item,
                    null,
                    StringDecoder.decode("pho(to_)wal*l"),
                    StartVideoCallAction(item, perHourRate, item, activity)
                )
                val record = EventRecord(StringDecoder.decode("pho(to_)wal*l_v+ide,o_c-lic.k"))
                record.putParam(StringDecoder.decode("tar(get)_ui*d"), item.uid)
                val animateKey = StringDecoder.decode("has(_an)ima*te")
                // Slot is 1 or 4 for i = 0, 3, 6, 9 and so on. For example, i=3 gives 4%6=4, so
                // true, while i=1 gives 2, so false. That flag goes to appendFlag, whose returned
                // key carries tagFilter.
                val slot = (i + 1) % 6
                record.putParam(
                    EventParams.appendFlag(slot == 1 || slot == 4, record, animateKey, "tra(its)_ty*pe"),
                    perHourRate.tagFilter
                )
                EventTracker.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun transform(p0: Any?): Any? =
        when (kind) {
            // Kind 9 asks the notifier whether the session ack is acked; any other kind treats
            // target as a string set and tests membership.
            9 -> (target as MessageNotifier).isAcked(p0 as SessionAckInfo)
            else -> (target as Set<String>).contains(p0 as String)
        }

    /**
     * Piecewise curve: at or above d it returns (a·x+b)^gamma, below d the linear c·x. With a=1,
     * b=0, gamma=2, c=0.1 and d=0.5, x=0.6 gives 0.36 and x=0.2 gives 0.02.
     */
    override fun apply2(x: Double): Double {
        val rule = target as TransferParameters
        return if (x >= rule.d) (rule.a * x + rule.b).pow(rule.gamma)
        else x * rule.c

    }
}
