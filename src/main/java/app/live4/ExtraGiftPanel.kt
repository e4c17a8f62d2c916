/*
 * Drives the room's extra-gift progress panel. initViews binds one of two view sets depending on
 * whether the room is a private call, and skips binding entirely when room params are present.
 * Room info updates and contact-mapping events then both set visibility, the shared link and
 * progress. The link lives in the companion, so every panel instance shares it and the click
 * handler reads it. Matching events also build a hint text and emit it with the link on
 * NotifyExtraGiftSpecieChange.
 */
package app.live4

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import app.audio2.ClickListeners
import app.audio2.ResourceUtils
import app.flow.EventFlow
import androidx.lifecycle.lifecycleScope
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.locator.ResourceHelper
import app.mapping.ExtendedMappings
import app.privateroom3.NotifyExtraGiftSpecieChange
import app.live3.LiveRoomController as ProfileService
import app.text.AppHelper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import kotlinx.coroutines.launch
import app.storage.formatDecimal
import app.ui.util.setVisible
import unnamed.MiscUtils

/**
 * 直播间额外礼物进度面板：根据房间信息与进度事件更新展示，点击时按当前链接打开对应页面。
 */
class ExtraGiftPanel(
    root: View,
    lifecycleOwner: LifecycleOwner,
) : LiveRoomController(root, lifecycleOwner) {

    /**
     * All views are nullable because initViews may return before binding any of them, and only one
     * of the two view groups is ever bound; every write goes through safe calls.
     */
    var container: ConstraintLayout? = null
    var titleText: TextView? = null
    var percentText: TextView? = null
    var statusText: TextView? = null
    var hintView: TextView? = null
    var progressBar: ProgressBar? = null
    var progressText: TextView? = null

    /**
     * True when the latest room info or event for this room carried an extra-gift specie; it
     * mirrors the container's visibility.
     */
    var hasExtraGift = false

    override fun initViews(view: View) {
        // With room params present nothing is bound, so later updates touch no views.
        if (hasRoomParams()) return
        container = view.findViewById(R.id.oeh)
        if (isPrivateCall()) {
            progressBar = view.findViewById(R.id.op1)
            progressText = view.findViewById(R.id.g4v)
        } else {
            titleText = view.findViewById(R.id.g4q)
            percentText = view.findViewById(R.id.gob)
            statusText = view.findViewById(R.id.g81)
            hintView = view.findViewById(R.id.g84)
        }
        // A click opens the stored link through the profile service; with no link stored, the
        // click does nothing.
        ClickListeners.setClickListener(container) {
            if (currentSpecieId.isEmpty()) return@setClickListener Unit
            ResourceHelper.requireService(ProfileService::class.java)
                .openProfile(context, currentSpecieId)
        }
    }

    override fun observeRoomInfo() {
        super.observeRoomInfo()
        // Only events whose live id matches this room's number are handled; all others are
        // ignored.
        ExtendedMappings.contactMapping.subscribe(lifecycleOwner.lifecycleScope) { event, _ ->
            if (event.live_info?.live_id == roomViewModel.roomNo) {
                // Visibility and the link change here only without room params, but the hint below
                // is still built and emitted in either case.
                if (!hasRoomParams()) {
                    hasExtraGift = event.extra_gift_specie != null
                    container?.setVisible(hasExtraGift)
                    currentSpecieId = event.extra_gift_specie?.deeplink ?: AppHelper.decode("")
                }
                event.extra_gift_specie?.let { specie ->
                    updateProgress(
                        specie.specie_to_upgrade.toInt(),
                        specie.current_specie_rate.toFloat(),
                        specie.top_specie_rate.toFloat(),
                        specie.is_top_level,
                    )
                    // Rates are fractions: a current rate of 0.25 times 100.0 gives 25.0, which
                    // formatDecimal formats before the percent sign is added.
                    val rate = "${(specie.current_specie_rate * 100.0).formatDecimal()}%"
                    val nextRate = MiscUtils.buildWithSuffix(
                        ")%",
                        StringBuilder("(").append((specie.next_specie_rate * 100.0).formatDecimal())
                    )
                    val level = specie.specie_to_upgrade.toInt().toString()
                    // The top level uses a template with the rate only; below it, the template
                    // also gets the upgrade count and the next rate.
                    val hint = if (specie.is_top_level) ResourceUtils.getFormattedString(
                        R.string.vgp,
                        rate
                    ) else ResourceUtils.getFormattedString(R.string.vg7, rate, level, nextRate)
                    // 将提示文本与当前链接发送给订阅方
                    val flow = NotifyExtraGiftSpecieChange.flow
                    // The pair captures the link as it stands now, which this same event may just
                    // have updated above.
                    val pair = Pair(hint, currentSpecieId)
                    // emit suspends, so it is launched in EventFlow's scope rather than from the
                    // subscriber callback.
                    EventFlow.scope.launch {
                        flow.emit(pair)
                    }
                }
            }
        }
    }

    /**
     * Same visibility and link logic as the event path, driven by the room model; with room params
     * present nothing happens.
     */
    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {
        if (!hasRoomParams()) {
            hasExtraGift = roomInfo.extraGiftSpecie != null
            container?.setVisible(hasExtraGift)
            currentSpecieId = roomInfo.extraGiftSpecie?.deeplink ?: AppHelper.decode("")
            roomInfo.extraGiftSpecie?.let {
                updateProgress(
                    it.specieToUpgrade,
                    it.currentSpecieRate.toFloat(),
                    it.topSpecieRate.toFloat(),
                    it.isTopLevel
                )
            }
        }
    }

    /**
     * value is the count still needed to upgrade, while rate and maxRate are fractions.
     */
    fun updateProgress(value: Int, rate: Float, maxRate: Float, isTopLevel: Boolean) {
        if (hasRoomParams()) return
        if (isPrivateCall()) {
            val rateString = "${(rate * 100.0).formatDecimal()}%"
            progressText?.text = rateString
            // Progress is rate relative to maxRate as a percent: 0.3 of 0.6 gives 50. A maxRate of
            // 0 yields Infinity or NaN, whose toInt is Int.MAX_VALUE or 0.
            progressBar?.progress = (rate / maxRate * 100).toInt()
        } else {
            titleText?.text = if (isTopLevel) ResourceUtils.getString3(R.string.v3a)
            else ResourceUtils.getFormattedString(
                R.string.iu2,
                "${(rate * 100.0).formatDecimal()}%"
            )
            // The top level shows the rate itself; below it the upgrade count is shown with a
            // right-hand icon, which the top level clears by passing 0.
            percentText?.text =
                if (isTopLevel) "${(rate * 100.0).formatDecimal()}%" else value.toString()
            percentText?.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                if (isTopLevel) 0 else R.mipmap.i3c,
                0
            )
            // The status label and hint view switch together on the top-level flag, and the hint
            // is hidden at the top level.
            statusText?.text = AppHelper.decode(if (isTopLevel) "Sha(re:) " else "Onl(y ")
            hintView?.setVisible(!isTopLevel)
        }
    }

    companion object {
        /**
         * Static and mutable: whichever panel last handled room info or a matching event sets it,
         * and every panel's click handler and emitted pair read it.
         */
        @JvmField
        var currentSpecieId: String = AppHelper.decode("")
    }
}
