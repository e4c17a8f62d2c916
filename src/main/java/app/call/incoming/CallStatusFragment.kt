/*
 * Updates an incoming-call screen in response to events. isHandled logs every event, rejects other
 * event types, then switches on a decoded state key to show or hide the background layout, swap
 * which answer control is visible, and log answer-page events. bindViews must run before those
 * handlers, since it fills the view fields that they touch null-safely. onConnectLeave plays the
 * ringer, reports a record built with the channel and tag ids, starts a profile update on the
 * activity's lifecycle scope, and sets the random-match icon.
 */
package app.call.incoming

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.coroutineScope
import app.analytics3.EventTracker
import app.call4.CallTextHelper
import com.alnera.lib.images.DrawableUtils
import com.alnera.video.vibe.R
import com.netease.nim.base.common.sound.AVChatSoundPlayer
import com.opensource.svgaplayer.SVGAImageView
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import app.analytics2.EventRecord
import app.report.EventReporter
import app.call.report.RingerPlayer
import app.text.StringDecoder
import app.audio2.ToastUtils
import java.util.concurrent.atomic.AtomicBoolean

class CallStatusFragment : IncomingCallFragment3() {

    var answerView: View? = null
    var statusText: TextView? = null
    var avatarView2: ImageView? = null
    var hintText: TextView? = null
    var ringIcon: ImageView? = null
    var animationView: SVGAImageView? = null
    var backgroundLayout: ConstraintLayout? = null
    var randomMatchIcon: ImageView? = null

    init {
        // The decoded value is not used.
        StringDecoder.removeMarkers("Anc(hor)Fac*eDe+tec,tio-nIC.Cal/lCo0mpo1nen2t")
    }

    /**
     * Nothing here resets it; once the fourth state branch sets it, the first branch returns true
     * without touching any view.
     */
    val connected = AtomicBoolean(false)

    override fun getLayoutId(): Int = R.layout.d0p

    /**
     * Returns false for unlisted event types and unknown states so the caller can treat them as
     * unhandled; every recognized state returns true, even when views are still null.
     */
    override fun isHandled(eventType: String, state: String, payload: Any?): Boolean {
        // Runs before the type filter, so rejected events are logged too.
        super.logEvent2(eventType, state, payload)
        if (eventType != "incoming" &&
            eventType != "before_connect" &&
            eventType != "all"
        ) {
            return false
        }
        when (state) {
            StringDecoder.removeMarkers("han(dle)Fac*eDe+tec,tio-nRe.sul/t") -> {
                if (connected.get()) return true
                backgroundLayout?.visibility = View.VISIBLE
                // The payload is matched by equality against the two Boolean literals; any other
                // value, null included, leaves only the background made visible.
                when (payload) {
                    true -> {
                        // A true payload shows the real answer button and makes answerView
                        // INVISIBLE, which keeps its layout space, then switches the background
                        // and adds a leading icon to the status text.
                        answerButton?.visibility = View.VISIBLE
                        answerView?.visibility = View.INVISIBLE
                        backgroundLayout?.background = activity?.let { DrawableUtils.getDrawable(it, R.drawable.jad) }
                        animationView?.visibility = View.GONE
                        statusText?.text = activity?.getString(R.string.v3u)
                        // Without activity resources the leading drawable is cleared instead of
                        // set.
                        statusText?.setCompoundDrawablesWithIntrinsicBounds(
                            if (activity?.resources != null) DrawableUtils.getResourceDrawable(R.mipmap.sih) else null,
                            null, null, null
                        )
                        return true
                    }
                    false -> {
                        // A false payload reverses the true case: answerView, whose click only
                        // shows a toast, replaces the answer button, the animation shows and the
                        // leading icon is cleared so it cannot linger.
                        answerButton?.visibility = View.INVISIBLE
                        answerView?.visibility = View.VISIBLE
                        backgroundLayout?.background = activity?.let { DrawableUtils.getDrawable(it, R.drawable.jac) }
                        animationView?.visibility = View.VISIBLE
                        statusText?.text = activity?.getString(R.string.vh7)
                        statusText?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        return true
                    }
                    else -> return true
                }
            }

            StringDecoder.removeMarkers("ans(wer") -> {
                backgroundLayout?.visibility = View.GONE
                EventTracker.logAnswerPageDefault(StringDecoder.removeMarkers("ans(wer)_al*low"))
                return true
            }

            StringDecoder.removeMarkers("han(gup") -> {
                EventTracker.logAnswerPageDefault(StringDecoder.removeMarkers("han(g_u)p"))
                return true
            }

            StringDecoder.removeMarkers("con(nec)tSu*cce+ss") -> {
                backgroundLayout?.visibility = View.GONE
                // After this, repeated first-branch states no longer change the views.
                connected.set(true)
                return true
            }

            StringDecoder.removeMarkers("hid(eBe)for*eCo+nne,ct") -> {
                backgroundLayout?.visibility = View.GONE
                return true
            }

            else -> return false
        }
    }

    override fun bindViews() {
        super.bindViews()
        val view = rootView?.findViewById<View>(R.id.n9g)
        answerView = view
        // The listener keeps its own reference to this view, so it re-enables the same view even
        // if answerView is later rebound.
        view?.setOnClickListener(AnswerUnallowedClickListener(view, this))
        statusText = rootView?.findViewById(R.id.n95)
        avatarView2 = rootView?.findViewById(R.id.n9l)
        hintText = rootView?.findViewById(R.id.n9o)
        ringIcon = rootView?.findViewById(R.id.n97)
        animationView = rootView?.findViewById(R.id.n9p)
        backgroundLayout = rootView?.findViewById(R.id.n98)
        randomMatchIcon = rootView?.findViewById(R.id.n9f)
    }

    override fun onViewCreated() {
        super.onViewCreated()
        emitEvent(
            StringDecoder.removeMarkers("vid(eo"),
            StringDecoder.removeMarkers("swi(tch)Vid*eoP+rev,iew-Vie.w"),
            true
        )
    }

    override fun onConnectLeave() {
        super.onConnectLeave()

        // The channel id is null when data is unset; the ringer still gets the RING type.
        RingerPlayer.playRinger(
            data?.channelId,
            AVChatSoundPlayer.RingerTypeEnum.RING
        )

        val params = EventRecord(
            StringDecoder.removeMarkers("bef(ore)_co*nne+ct_,cal-l_c.omp/one0nt")
        )
        params.putParam(StringDecoder.removeMarkers("cha(t_i)d"), data?.channelId)
        params.putParam(StringDecoder.removeMarkers("cal(l_t)ag_*id"), data?.callExtraInfo?.callTagId)
        params.putParam(
            CallTextHelper.storeAndReturn(
                "tru(e",
                params,
                StringDecoder.removeMarkers("is_(inc)omi*ng"),
                "is_(anc)hor"
            ),
            StringDecoder.removeMarkers("tru(e")
        )

        EventReporter.Companion.report(params, false, 3)

        activity?.let { fragmentActivity ->
            fragmentActivity.lifecycle.coroutineScope.launch(
                block = ProfileUpdater(this, null) as suspend CoroutineScope.() -> Unit
            )
        }

        EventTracker.logAnswerPageDefault(StringDecoder.removeMarkers("sho(w"))
        // Visible only when randomMatch is exactly true; null data or null extra info hides the
        // icon.
        randomMatchIcon?.visibility = if (data?.callExtraInfo?.randomMatch == true) View.VISIBLE else View.GONE
    }

    private class AnswerUnallowedClickListener(
        private val clickedView: View,
        private val fragment: CallStatusFragment
    ) : View.OnClickListener {

        override fun onClick(view: View?) {
            // Disabling clicks first stops repeated taps from stacking toasts and log entries
            // until the runnable posted below runs 600 ms later.
            clickedView.isClickable = false

            // If the fragment has no activity, the decoder's output is shown instead of the string
            // resource.
            ToastUtils.showShortToast(
                fragment.activity?.getString(R.string.vho)
                    ?: StringDecoder.removeMarkers("")
            )

            EventTracker.logAnswerPageDefault(
                StringDecoder.removeMarkers("ans(wer)_un*all+owa,ble")
            )

            clickedView.postDelayed(ReenableClickRunnable(clickedView), 600L)
        }

        private class ReenableClickRunnable(
            private val clickedView: View
        ) : Runnable {

            override fun run() {
                clickedView.isClickable = true
            }
        }
    }
}
