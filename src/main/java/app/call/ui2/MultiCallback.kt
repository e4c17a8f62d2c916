/*
 * Adapts one owner object to eight callback interfaces, so a single class can serve camera
 * futures, activity results, tab layouts, list clicks, pull-to-refresh, chronometer ticks, media
 * extractors and queued commands. Each override except the two-argument createExtractors first
 * casts owner to the one type it serves and then forwards to that owner or changes it. An instance
 * therefore only works through the interface that matches its owner, and a call through any other
 * interface throws ClassCastException. The kind field is read only by onConfigureTab, where 4
 * selects the main-tabs path and every other value selects the tabbed-activity path.
 */
package app.call.ui2

import android.graphics.Color
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.camera.core.impl.DeferrableSurface
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import actions.ResultAction
import app.audio2.Logger as AppLogger
import app.call.CallArguments as CallSession
import app.relation.view.VideoCallPage as CallScreen
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alnera.video.vibe.internal.activity.user.UserTopFansRankActivity
import com.alnera.video.vibe.lib_commons.model.RankItemInfo
import com.alnera.video.vibe.thirdlib.agora_ui.ui.MyChronometer
import task.Action as Command
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel as EventChannel
import app.config8.RemoteConfig2 as AppFlags
import hometabs.TabbedActivity
import billing.query.JobRef as ScheduledJob
import app.lifecycle.LifecycleScopes
import app.obvoro.PromoDialogFragment as PagedListPage
import app.lobby.TabInitializer as TabEventsSetup
import app.lobby.MainTabsComponent as TabHostComponent
import analytics.DeviceUtils as UserNavigator
import app.call3.FollowType as ProfileSource
import app.recycler.BaseAdapter as QuickAdapter
import androidx.activity.result.ActivityResultCallback as ResultListener
import app.text.StringDecoder as StringCipher
import tabviews.TabViews
import kotlin.Pair as Tuple2

class MultiCallback(val owner: Any, val kind: Int):
    CallbackToFutureAdapter.Resolver<Void>,
    ResultListener<ActivityResult>,
    ExtractorsFactory,
    Command,
    TabLayoutMediator.TabConfigurationStrategy,
    QuickAdapter.OnItemClickListener,
    SwipeRefreshLayout.OnRefreshListener,
    MyChronometer.ChronometerTickListener
{ override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Void>): Any {
    // The cast narrows owner for the rest of this method and throws ClassCastException if the
    // owner is not a DeferrableSurface.
    this.owner as DeferrableSurface
    // The completer is stored while holding the monitor of the owner's iZ field, so the write is
    // guarded by that object's lock.
    synchronized(this.owner.iZ) { this.owner.`is` = completer }
    // CallbackToFutureAdapter uses this returned object's string form as the future's debug tag.
    // The string embeds the owner's toString.
    return "DeferrableSurface-termination(${this.owner})"
}
    override fun onActivityResult(result: ActivityResult) {
        this.owner as ResultAction
        // The whole result is passed straight to the owner's invoke without being inspected here.
        this.owner.invoke(result as ActivityResult)
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when(this.kind) {
            4-> {
                this.owner as TabHostComponent
                AppLogger.instance.d(StringCipher.decode("Mai(nVP)Com*pon+ent"),
                    StringCipher.decode("con(fig)ure*Tab+ po,sit-ion.=") + position + StringCipher.decode(", t(ab=") + tab
                            + StringCipher.decode(" ta(bCo)nfi*gCh+ann,el=") + owner.tabSelectionSubscription
                )
                 // The launch is asynchronous. If the field is still null when it is read on the
                 // next lines, the safe call skips trySend and this tab's event is not sent.
                 if (owner.tabSelectionSubscription == null) {
                     LifecycleScopes.scopeOf(owner.activity).launch(block =
                         TabEventsSetup(owner, null) as suspend CoroutineScope.() -> Unit)
                 }
                val tabEvents: EventChannel<Tuple2<TabLayout.Tab, Int>>? = owner.tabSelectionSubscription
                // trySend does not suspend, and its result is ignored, so an event the channel
                // cannot accept is dropped.
                tabEvents?.trySend(Tuple2(tab, position))
            }
            else-> {
                this.owner as TabbedActivity
                // getOrNull gives null for a position outside tabTitleIds, and in that case the
                // tab is left unbound.
                val tabText = this.owner.tabTitleIds.getOrNull(position) as Int?
                if (tabText != null) {
                    val textColor = TabViews.textColor(false)
                    // Both false arguments are passed for every tab, and the colour is computed
                    // with the same false flag.
                    TabViews.bindTab(this.owner.layoutInflater, tab, tabText, false, textColor)
                }
            }
        }
    }
    override fun onItemClick(adapter: QuickAdapter<*, *>, view: View, position: Int) {
        this.owner as UserTopFansRankActivity
        UserNavigator.startRequest(
            this.owner,
            ((adapter.items[position] as RankItemInfo).uid ?: StringCipher.decode("")),
            ProfileSource.GiftRank, null, null, null
        )
    }

    override fun createExtractors(): Array<Extractor> {
        this.owner as Format
        // A static method of DefaultMediaSourceFactory is located by its declared name and made
        // accessible, then invoked with a null receiver and the owner Format. Reflection throws
        // NoSuchMethodException if the name is absent.
        return DefaultMediaSourceFactory::class.java.getDeclaredMethod("lambda\$createMediaSource\$0", Format::class.java).apply { isAccessible = true }.invoke(null, this.owner) as Array<Extractor>
    }

    override fun onCustomChronometerTick(chronometer: MyChronometer) {
        this.owner as CallScreen
        // timeLeft is updated on every tick, before any of the branches below.
        owner.timeLeft = chronometer.second.toInt()
        if (chronometer.second < 60 && owner.callArguments?.extraInfo?.randomMatch == true) {
            // The hint text is only set between 41 and 59 elapsed seconds. For example, at second
            // 45 the number inserted into the hint is 60 - 45 = 15.
            if (chronometer.second > 40L) {
                if ((owner.peerUserInfo?.isRepurchase() == true ||owner.isRecovered ||!AppFlags.freeCallShadowOpen)){
                val session: CallSession? = owner.callArguments
                owner.hintText?.text = StringBuilder().append(StringCipher.decode("Aft(er "))
                        .append(60 - chronometer.second)
                        .append(StringCipher.decode(" se(con)ds,* th+e c,all- wi.ll /be 0cha1rge2d "))
                        .append(session?.rate)
                        .append(StringCipher.decode(" ge(ms/)min* ")).toString()
                owner.setHintVisible(true)
                 }
            }
            // In the random-match window the tip is shown on every tick, whether or not the hint
            // text was set above.
            owner.randomMatchTip?.visibility = View.VISIBLE
        }
        // The same window as above returns early here, so the duration-limit hint below only
        // applies from second 60 on, or when the call is not a random match.
        if (chronometer.second < 60 && owner.callArguments?.extraInfo?.randomMatch == true) return
        owner.randomMatchTip?.visibility = View.GONE
        val durationLimit = owner.targetSecond
        if (durationLimit > 0) {
            // For example, with targetSecond 300 the hint shows 20 at second 280. At second 310
            // the value is -10, and the hint is hidden instead.
            val endTime = durationLimit - chronometer.second
            if (endTime < 0) {
                owner.setHintVisible(false)
            } else {
                val builder = SpannableStringBuilder(androidx.appcompat.app.EW.c3("The( ca)ll *wil+l e,nd -aft.er ",
                    StringBuilder(), endTime, "s,t(op )up *to +con,tin-ue .>>"))
                // The colour span runs from index 24 to 25 plus the digit count of endTime, so for
                // endTime 20 it covers 24 through 27, inclusive at both ends.
                builder.setSpan(ForegroundColorSpan(Color.parseColor(StringCipher.decode("#ff(060)6"))),
                    24,
                    endTime.toString().length + 25,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                owner.hintText?.text = builder
                owner.setHintVisible(true)
            }
        } else {
            // A targetSecond of zero or less means no limit countdown is shown.
            owner.setHintVisible(
                false
            )
        }
    }

    override fun onRefresh() {
        val differ = (owner as PagedListPage).adapter
        // The log message is only written when this level check passes.
        if (kotlin.jvm.internal.EY_2.aJX(3)) {
            kotlin.jvm.internal.EY_2.aUw(3, "Refresh signal received")
        }
        // Refresh is triggered on the owner's adapter whether or not the log line was written.
        differ.refresh()
    }

    override fun execute() {
        (owner as ScheduledJob<*>).start()
    }

    override fun createExtractors(uri: Uri, responseHeaders: Map<String, List<String>>): Array<Extractor> {
        // No custom behaviour is added here; the call falls through to the interface's default
        // implementation.
        return super.createExtractors(uri, responseHeaders)
    }

}
