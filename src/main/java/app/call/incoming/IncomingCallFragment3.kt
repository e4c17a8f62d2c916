/*
 * Drives an incoming-call screen: bindViews looks up the views, wires the answer, hang-up and
 * decline buttons to bus events and analytics records, and pads the avatar for the navigation bar.
 * inflateContent registers on EventBus and adds the layout from getLayoutId() to a container.
 * onConnectLeave gets the activity-scoped CallViewModel2, loads the target user's info on the IO
 * dispatcher, binds it on the main thread, and then calls fetchCallStatus. Subclasses may override
 * bindViews, onConnectLeave and bindUserInfo, but not inflateContent.
 */
package app.call.incoming

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import app.analytics2.EventRecord
import app.audio2.Logger
import app.audio2.ToastUtils
import app.call.CallArguments
import app.call11.CallViewModel2
import app.eventbus.EventBus
import app.eventbus.EventReceiver
import app.log3.FlagDefaults.FlagDefaultsHelper
import app.logtags.LogTags
import app.text.removeMarkers
import app.ui6.ComponentDelegate
import app.ui6.WindowInsetsHelper
import app.user.UserRepository
import app.avatar2.UserAvatarUtil
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.widget.CallAnswerButton
import com.alnera.video.vibe.lib_commons.model.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Registers on EventBus in inflateContent and unregisters in onDestroy, so events are received only
 * between those two calls.
 */
@EventReceiver
abstract class IncomingCallFragment3 : ComponentDelegate<CallArguments>() {

    val logTag3 = "Bef(ore)Con*nec+tCa,llC-omp.one/nt".removeMarkers()

    /**
     * Null until onConnectLeave assigns it.
     */
    var viewModel: CallViewModel2? = null

    /**
     * Null until the lookup launched in onConnectLeave returns; bindUserInfo reads this field.
     */
    var userInfo: UserInfo? = null

    /**
     * These stay null until bindViews runs, or if rootView lacks the id, so every use goes through
     * a safe call.
     */
    var avatarView: ImageView? = null
    var infoView: View? = null
    var answerButton: CallAnswerButton? = null
    var hangupButton: View? = null
    var declineButton: View? = null
    var timerView: View? = null

    override fun bindViews() {
        super.bindViews()

        avatarView = rootView?.findViewById(R.id.nme)
        timerView = rootView?.findViewById(R.id.ngu)
        answerButton = rootView?.findViewById(R.id.o97)
        hangupButton = rootView?.findViewById(R.id.o9a)
        infoView = rootView?.findViewById(R.id.nh9)
        declineButton= rootView?.findViewById(R.id.o90)

        answerButton?.let {
            // Each click disables the view, logs, shows a toast, emits two bus events and
            // dispatches an analytics record with chat id, target uid and call tag id; further
            // taps are ignored for 600 ms until clickability is restored.
            it.setOnClickListener { view ->
                view.isClickable = false
                Logger.info(logTag3, "ans(wer".removeMarkers())
                ToastUtils.showShortToastRes(R.string.izk)
                emitEvent("con(nec)t_l*oad+ing,_cm-d".removeMarkers(), "sho(wCo)nne*ctL+oad,ing".removeMarkers(), true)
                emitEvent("all".removeMarkers(), "ans(wer".removeMarkers(), true)
                val defaultEvent =
                    EventRecord("inc(omi)ng_*ans+wer".removeMarkers())
                defaultEvent.putParam("cha(t_i)d".removeMarkers(), data?.chatId)
                defaultEvent.putParam("tar(get)_ui*d".removeMarkers(), data?.targetUid)
                defaultEvent.putParam("cal(l_t)ag_*id".removeMarkers(), data?.callExtraInfo?.callTagId)
                FlagDefaultsHelper.dispatchWithDefaults(defaultEvent, false, 3)

                it.postDelayed({
                    view.isClickable = true
                }, 600L)
            }
        }

        // Shared by the hang-up and decline buttons, so both emit the same bus event and analytics
        // record; the event key comes from LogTags.logAndGet, which is also given Logger and
        // logTag3.
        val hangUp = {
            emitEvent(LogTags.logAndGet("han(gup", Logger, logTag3, "all"), "han(gup".removeMarkers(), true)
            val defaultEvent =
                EventRecord("inc(omi)ng_*han+gup".removeMarkers())
            defaultEvent.putParam("cha(t_i)d".removeMarkers(), data?.chatId)
            defaultEvent.putParam("tar(get)_ui*d".removeMarkers(), data?.targetUid)
            defaultEvent.putParam("cal(l_t)ag_*id".removeMarkers(), data?.callExtraInfo?.callTagId)
            FlagDefaultsHelper.dispatchWithDefaults(defaultEvent, false, 3)
        }

        hangupButton?.let {
            it.setOnClickListener { view ->
                view.isClickable = false
                hangUp()
                it.postDelayed({
                    view.isClickable = true
                }, 600L)
            }
        }

        declineButton?.let{
            it.setOnClickListener{ view->
                view.isClickable = false
                hangUp()
                it.postDelayed({
                    view.isClickable = true
                }, 600L)
            }
        }

        timerView?.visibility = View.VISIBLE

        avatarView?.let {
            // Keeps the avatar above the navigation bar
            fun updateAvatarViewMargin(view: View) {
                ViewCompat.getRootWindowInsets(view)?.let {
                    val navigationBarInsets = it.getInsets(WindowInsetsCompat.Type.navigationBars())
                    val marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                    marginLayoutParams.bottomMargin = navigationBarInsets.bottom
                    view.layoutParams = marginLayoutParams
                }
            }

            // Root window insets are only available once the view is attached, so a detached
            // avatar defers the margin update to its attach.
            if (it.isAttachedToWindow) {
                updateAvatarViewMargin(it)
            } else {
                it.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        // Removing the listener first makes the update run only on the first
                        // attach; later reattachments keep that margin.
                        it.removeOnAttachStateChangeListener(this)
                        updateAvatarViewMargin(v)
                    }

                    override fun onViewDetachedFromWindow(v: View) {

                    }

                })
            }
        }

    }

    final override fun inflateContent() {
        super.inflateContent()

        EventBus.instance.register(this)

        // Inflated with a null parent, then added with match-parent size; if rootView has no
        // R.id.ohs container, the content is never added.
        val inflate = LayoutInflaterHolder.getInflater(activity)
            .inflate(getLayoutId(), null)

        rootView?.findViewById<ViewGroup>(R.id.ohs)
            ?.addView(
                inflate, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )

        WindowInsetsHelper.applyWindowPadding(inflate, false, true, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.instance.unregister(this)
    }

    override fun onConnectLeave() {
        super.onConnectLeave()

        // The activity is the ViewModelStoreOwner, so repeated calls return the same instance for
        // that activity.
        viewModel = ViewModelProvider(activity!!).get(CallViewModel2::class.java)

        activity?.let {
            // The coroutine is tied to the activity lifecycle and ends with it; a null targetUid
            // is looked up as an empty string.
            it.lifecycle.coroutineScope.launch(Dispatchers.IO) {
                userInfo = UserRepository.instance.getUserInfo(data?.targetUid.orEmpty())
                // Binding runs on the main thread, and fetchCallStatus runs back on IO only after
                // binding finishes.
                withContext(Dispatchers.Main) {
                    bindUserInfo(userInfo)
                }

                viewModel?.fetchCallStatus()
            }
        }

    }

    open suspend fun bindUserInfo(userInfo: UserInfo?) {
        // Reads the field, not the parameter; when it is null no blurred background is loaded, but
        // the user card is still bound with null info and the target uid.
        this.userInfo?.let {
            UserAvatarUtil.loadBlurBackground(
                avatarView, it,
                DrawableCacheReader
            )
        }

        infoView?.let {
            UserAvatarUtil.bindUserCard(it, this.userInfo, data?.targetUid)
        }
    }
}
