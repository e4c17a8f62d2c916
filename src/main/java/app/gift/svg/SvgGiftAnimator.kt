/*
 * Shows SVGA or MP4 gift animations by queueing gifts on one SvgGiftView per activity and starting
 * playback when the view is idle. playGiftAnimation wraps the caller's fields in a StreamerGift
 * and asks getOrCreateGiftView for the view. getOrCreateGiftView finds that view through the id
 * saved in viewIdsByActivity, or creates, registers and attaches it. The helpers giftText and
 * buildGiftMessage are separate and only build strings.
 */
package app.gift.svg

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.shim.ServiceLoaderUtils
import app.text.AppHelper
import app.user.UserManager
import app.util.StringUtils2
import app.view.util.ScreenMetrics
import com.alnera.lib.gift.view.SvgGiftView
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.BatchGiftDetails
import com.alnera.video.vibe.lib_commons.model.GiftAnimType
import com.alnera.video.vibe.lib_commons.model.GiftInfo
import com.alnera.video.vibe.lib_commons.model.gift.StreamerGift
import java.util.concurrent.ConcurrentHashMap

object SvgGiftAnimator {
    // Id of the SvgGiftView attached to each activity, keyed by the activity's local class name
    @JvmField
    val viewIdsByActivity = ConcurrentHashMap<String, Int>()

    /**
     * The text a gift message shows in a notification: the gift's name (its id when the name is
     * empty) and the count as "x" and the number, as the gift lists show counts.
     */
    @JvmStatic
    fun giftText(giftId: String, giftName: String, giftNum: Int): String =
        giftName.ifEmpty { giftId } + " x" + giftNum

    /**
     * Picks one of three formatted strings with userName filled in. R.string.fcl is used when
     * ServiceLoaderUtils.matchesName accepts UserManager.instance and userId. Otherwise
     * R.string.fck is used only when gender is exactly "F", and R.string.fc5 for any other value,
     * including null.
     */
    @JvmStatic
    fun buildGiftMessage(userId: String?, userName: String?, gender: String?): String {
        return if (ServiceLoaderUtils.matchesName(UserManager.instance, userId)) {
            ResourceUtils.getFormattedString(R.string.fcl, userName)
        } else {
            val isFemale = "F" == gender
            ResourceUtils.getFormattedString(if (isFemale) R.string.fck else R.string.fc5, userName)
        }
    }

    @JvmStatic
    fun playGiftAnimation(
        activity: FragmentActivity, giftName: String?, giftId: Int,
        giftCode: String?, animUrl: String?, extAnimUrl: String?, animType: String?,
        totalGiftCount: Int, rootView: ViewGroup?,
        self: Boolean, tempGiftDetail: BatchGiftDetails?
    ) {
        // Because && binds tighter than ||, this returns when animUrl is blank, or when animType
        // is neither SVGA nor MP4.
        if (StringUtils2.isBlank(animUrl) || animType != GiftAnimType.SVGA.value && animType != GiftAnimType.MP4.value) {
            return
        }
        Logger.DebugLogger.d(
            AppHelper.removeMarkers("Gif(tUt)il"),
            AppHelper.removeMarkers("sho(wGi)ftA*nim+ sv,g")
        )
        // Without a rootView, the gift view goes into the activity's content frame, which the
        // casts require to be a FrameLayout.
        val viewParent =
            rootView ?: (activity.window.decorView as FrameLayout).findViewById<View>(android.R.id.content) as FrameLayout
        val singleGift = StreamerGift()
        singleGift.giftInfo = GiftInfo(
            giftId,
            iconUrl = giftCode,
            animationFileUrl = animUrl,
            giftId = giftName,
            animationFileType = animType,
        )
        singleGift.giftInfo?.let {
            it.extAnimUrl = extAnimUrl
            it.tempGiftDetail = tempGiftDetail
        }
        singleGift.isSelf = self
        singleGift.singleComboGiftTotal = totalGiftCount
        val svgGiftView = getOrCreateGiftView(viewParent, activity)
        val animView = svgGiftView.animView
        Logger.DebugLogger.d(
            AppHelper.removeMarkers("Gif(tUt)il"),
            AppHelper.removeMarkers("sho(wSv)g c*hil+dCo,unt-=") + svgGiftView.childCount + AppHelper.removeMarkers(
                " sv(gVi)ew="
            ) + svgGiftView

        )
        // The view has already been created and attached at this point, so an early return below
        // still leaves it in place.
        if (singleGift.giftInfo != null) {
            val giftInfo = singleGift.giftInfo
            val giftAnimUrl = giftInfo?.animUrl
            if (giftAnimUrl == null || StringUtils2.isBlank(giftAnimUrl)) {
                return
            }
            val gifts: MutableList<StreamerGift> = ArrayList()
            var i = 0
            val length = singleGift.singleComboGiftTotal
            // The same StreamerGift instance is added once per count. A total of 3 queues three
            // references to one object, and 0 or less queues nothing.
            while (i < length) {
                gifts.add(singleGift)
                i++
            }
            val normalQueue = svgGiftView.normalQueue
            val priorityQueue = svgGiftView.priorityQueue
            // Gifts with isSelf set go to the priority queue and all others to the normal queue.
            if (singleGift.isSelf) {
                priorityQueue.items.addAll(gifts)
                // The whole queue is re-sorted ascending by singleGiftCoin after each add, so
                // items queued earlier can move behind cheaper new ones.
                priorityQueue.items.sortBy { it.singleGiftCoin }
            } else {
                normalQueue.items.addAll(gifts)
                normalQueue.items.sortBy { it.singleGiftCoin }
            }
            val tag = AppHelper.removeMarkers("Svg(aGi)ftV*iew")
            Logger.DebugLogger.d(
                tag,
                AppHelper.removeMarkers("add(Gif)t i*sPl+ayi,ng=") + svgGiftView.isPlaying + AppHelper.removeMarkers(
                    " fo(ote)rQu*eue+ si,ze="
                ) + normalQueue.items.size + AppHelper.removeMarkers(
                    " he(ade)rQu*eue+ si,ze="
                ) + priorityQueue.items.size + AppHelper.removeMarkers(" is(Pla)yin*g=") + animView.playing
            )
            // Playback is only kicked here when the animation view is idle; while it is playing,
            // this method leaves the new items waiting in the queue.
            if (!animView.playing) {
                svgGiftView.playNextGift()
            }
        }
    }

    /**
     * An activity class with no saved id looks up -1, which is View.NO_ID, so no view is found and
     * a new one is built.
     */
    @JvmStatic
    fun getOrCreateGiftView(viewParent: ViewGroup, activity: FragmentActivity): SvgGiftView {
        var svgGiftView =
            viewParent.findViewById<View>(viewIdsByActivity[activity.localClassName] ?: -1) as SvgGiftView?
        if (svgGiftView == null) {
            svgGiftView = SvgGiftView(activity, null, 0)
            // The generated id is stored under the activity's local class name. Two live instances
            // of one activity class therefore share a key, and the last one created wins.
            if (svgGiftView.id == View.NO_ID) {
                svgGiftView.id = View.generateViewId()
                val key = activity.localClassName
                svgGiftView.id.also { viewIdsByActivity[key] = it }
                // The view is sized to the full screen width and height from ScreenMetrics.
                viewParent.addView(
                    svgGiftView, FrameLayout.LayoutParams(
                        ScreenMetrics.screenWidth,
                        ScreenMetrics.screenHeight
                    )
                )
            }
        }
        return svgGiftView
    }
}
