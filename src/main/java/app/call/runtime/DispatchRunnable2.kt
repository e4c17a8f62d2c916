package app.call.runtime

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.camera.core.SurfaceRequest as PreviewRequest
import androidx.core.util.Consumer
import androidx.recyclerview.widget.RecyclerView
import app.chat.item.TipItem
import app.live.privatecall.PrivateRoomHeaderPresenter
import app.live.privatecall.QuestionDialogHandler
import app.model.GameStateEvent
import com.alnera.video.vibe.R
import com.alnera.video.vibe.data.model.privat.PrivateRoomCallInfo
import com.alnera.video.vibe.lib_commons.model.UserProperties
import com.alnera.video.vibe.live.data.PartyProfileInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx
import com.netease.nimlib.apm.event.a_2
import com.netease.nimlib.report.LoginEventReporter

/**
 * Runs one of several actions chosen by type. target and arg are cast per branch, and a wrong pair
 * fails with ClassCastException.
 */
class DispatchRunnable2(
    @JvmField val type: Int,
    @JvmField val target: Any?,
    @JvmField val arg: Any?,
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (type) {
            0 -> {
                val listener = target as Consumer<PreviewRequest.Result>
                val result = arg as PreviewRequest.Result
                listener.accept(result)
            }
            1 -> {
                val registry = target as scheduler.JobScheduler<scheduler.JobBase>
                val task: job.host.JobHostContract<scheduler.JobBase> = arg as job.host.JobHostContract<scheduler.JobBase>
                // The entry with the same id is removed before adding, so the task is listed only
                // once under its id.
                synchronized(registry.lock) {
                    registry.removeById(task.id)
                    registry.runningJobs.add(task)
                    // Before the registry has started, the task is only queued. It is not
                    // attached, and no change is announced or scheduled.
                    if (!registry.started) {
                        return
                    }
                    task.attach(registry.context)
                }
                // Notification and scheduling happen after the lock is released.
                registry.resolveDependencies()
                registry.startReadyJobs()
            }
            2 -> {
                val controller = target as processing.ProcessingController
                // The controller is marked idle even when there is no session or worker to cancel.
                controller.busy = false
                val session = controller.session
                if (session != null) {
                    val worker = session.worker
                    if (worker != null) {
                        worker.cancel()
                    }
                }
                app.audio2.AppLogger.log(
                    app.text.StringDecoder.decode("dq-(Vid)eoU*plo+adC,ont-rol.ler"),
                    app.text.StringDecoder.decode("mTr(ans)cod*eMa+nag,er -onP.rep/are0 ") + arg
                )
            }
            3 -> {
                val fragment = target as app.audience.ChatFragment
                val info = arg as LiveRoomInfo
                // Nothing is added when the fragment's activity is unavailable.
                if (!app.storage.ActivityUtils.isUnavailable(fragment.activity)) {
                    if (info.isRoomTypeTwo) {
                        val profile: PartyProfileInfo? = info.profileInfo
                        if (profile != null) {
                            val announcement = profile.announcement
                            if (announcement != null) {
                                fragment.addMessage(chatitems.TextMessage(announcement))
                            }
                        }
                    }
                    if (info.isFirstVisit()) {
                        val tip = chatitems.TipMessage()
                        fragment.chatAdapter.append(tip)
                        val chatList: RecyclerView? = fragment.chatList
                        if (chatList != null) {
                            chatList.smoothScrollToPosition(fragment.chatAdapter.itemCount)
                        }
                    }
                }
            }
            4 -> {
                val controller = target as GameStateEvent
                val state = arg as PrivateRoomHeaderPresenter
                val session = controller.result
                if (session != null) {
                    val roomId = state.uid
                    // The dialog is shown only to the round's winner (its round id is this user's
                    // uid, as GameStatusHandler tests). Otherwise a tip is posted instead.
                    if (session.roundId == roomId) {
                        app.audio2.AppLogger.log(
                            app.text.StringDecoder.decode("Pri(vat)eFi*nge+rGu,ess-ing.Gam/eCo0ntr1oll2er"),
                            app.text.StringDecoder.decode("Cho(ose)Que*sti+onD,ial-og .sho/wDi0alo1g")
                        )
                        val activity: FragmentActivity? = state.activity
                        val callInfo: PrivateRoomCallInfo? = state.privateCallInfo
                        // When callInfo or its session id is null, liveId becomes the string
                        // "null", not null.
                        val liveId = (callInfo?.roomCallId).toString()
                        val listener = QuestionDialogHandler(state)
                        // An unavailable activity ends the run here, so neither the dialog nor the
                        // chat message appears.
                        if (app.storage.ActivityUtils.isUnavailable(activity)) {
                            app.audio2.AppLogger.log(
                                app.text.StringDecoder.decode("Cho(ose)Que*sti+onD,ial-og"),
                                app.text.StringDecoder.decode("act(ivi)ty.*isI+lle,gal")
                            )
                            return
                        }
                        val fragmentManager: FragmentManager = activity!!.supportFragmentManager
                        val transaction = fragmentManager.beginTransaction()
                        var dialog: app.live.menu.ChoiceDialog? = null
                        // An existing dialog with this tag is reused and only gets the new
                        // listener, so a second copy is never added.
                        val fragment: Fragment? = fragmentManager.findFragmentByTag(app.text.StringDecoder.decode("Cho(ose)Que*sti+onD,ial-og"))
                        if (fragment is app.live.menu.ChoiceDialog) {
                            dialog = fragment
                        }
                        if (dialog != null) {
                            app.audio2.AppLogger.log(app.text.StringDecoder.decode("Cho(ose)Que*sti+onD,ial-og"), app.text.StringDecoder.decode("sho(w"))
                            transaction.show(dialog)
                            dialog.onDismissCallback = listener
                        } else {
                            val created = app.live.menu.ChoiceDialog()
                            val bundle = Bundle()
                            bundle.putString(app.text.StringDecoder.decode("key(_li)ve_*id"), liveId)
                            created.arguments = bundle
                            created.onDismissCallback = listener
                            dialog = created
                            app.audio2.AppLogger.log(app.text.StringDecoder.decode("Cho(ose)Que*sti+onD,ial-og"), app.text.StringDecoder.decode("add"))
                            // Only a newly created dialog receives liveId in its arguments.
                            transaction.add(0, dialog, app.text.StringDecoder.decode("Cho(ose)Que*sti+onD,ial-og"))
                        }
                        transaction.commitAllowingStateLoss()
                        // Returning here keeps a matched room from also getting the chat message.
                        return
                    }
                }
                val chatPanel = state.liveViewModel
                if (chatPanel != null) {
                    val userProperties: UserProperties? = state.userInfo
                    // Anchors get one text and everyone else, including when properties are null,
                    // gets the other.
                    val text = if (userProperties != null && userProperties.isAnchor()) app.audio2.ResourceUtils.getString3(R.string.fnz)
                    else app.audio2.ResourceUtils.getString3(R.string.fnu)
                    chatPanel.roomInfoSignal.postValue(TipItem(text))
                }
            }
            5 -> {
                val bridge = target as app.game2.BaseDalraNex
                val payload = arg as String
                // The payload is placed unchanged inside the call's parentheses, so it must
                // already be a valid argument expression.
                val script = app.text.StringDecoder.decode("jav(asc)rip*t:g+ame,Act-ion.Upd/ate0(") + payload + ")"
                bridge.webView.loadUrl(script)
                val message = app.text.StringDecoder.decode("sen(dNo)tif*y ") + payload
                app.audio2.AppLogger.d(bridge.tag, message)
            }
            6 -> {
                (target as MessageListPanelEx).refreshMessageListByAccount(arg as Collection<String>)
            }
            7 -> {
                a_2.c1(target as a_2, arg as Context)
            }
            else -> {
                // Every type outside 0 to 7 lands here.
                LoginEventReporter.runApplyDetail(target as LoginEventReporter, arg as String)
            }
        }
    }
}
