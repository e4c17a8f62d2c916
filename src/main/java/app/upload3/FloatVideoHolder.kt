package app.upload3

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.chat2.FloatLiveController
import app.text.StringDecoder
import com.alnera.video.vibe.internal.widget.customlayout.FloatVideoView
import com.alnera.video.vibe.lib_commons.model.ContentData
import com.alnera.video.vibe.lib_commons.model.UserInfo
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * A page's small floating video (profile page, chat page): the user it shows, its play state and
 * the float view's live controller. [FloatLivePlayer] binds the view for states 1 (live) and 2
 * (recorded video); 0 plays nothing. The page's lifecycle releases it through
 * [FloatVideoLifecycleObserver].
 */
class FloatVideoHolder(
    @JvmField val lifecycleOwner: FragmentActivity,
    @JvmField val source: String,
    @JvmField var onResult: ((String, String) -> Unit)?,
) {
    /** The user whose video or live the float view shows. */
    @JvmField
    var userInfo: UserInfo? = null

    /** The user's media, previewed when the float video is tapped while the user is not live. */
    @JvmField
    var contentList: List<ContentData>? = null

    /** The float view's live controller, created on the first live bind. */
    @JvmField
    var configState: FloatLiveController? = null

    /** Set while the page is paused; a paused holder does not start playback. */
    @JvmField
    var paused = false

    /** Once set, [updateState] starts no more playback. */
    @JvmField
    var stopped = false

    /** The ticket check result of a live: (liveId, masked). */
    @JvmField
    var pendingResults: Pair<String?, Boolean>? = null

    /** The running ticket check. */
    @JvmField
    var upState: Job? = null

    /** The running bind of the float view. */
    @JvmField
    var playJob: Job? = null

    /** 1 live, 2 recorded video, 0 nothing; 3 while the page is paused, 4 after a call ended. */
    @JvmField
    val stateFlow = MutableStateFlow(0)

    /** Runs this holder's binds until the page is destroyed. */
    val presenter = Presenter()

    init {
        refCount.incrementAndGet()
        lifecycleOwner.lifecycle.addObserver(FloatVideoLifecycleObserver(this))
    }

    /** True when the float video is not the chat page's (the chat page passes its own source). */
    fun isFromUser(): Boolean = source != StringDecoder.decode("fro(m_c)hat")

    /** The page's float view, or null when the page shows none. */
    fun getFloatVideoView(): FloatVideoView? = findFloatView(lifecycleOwner.window?.decorView)

    /** Records [state] and binds the float view for the live (1) and recorded video (2) states. */
    fun updateState(state: Int) {
        stateFlow.value = state
        when (state) {
            0 -> hidePlayer()
            1, 2 -> {
                if (stopped || paused || !presenter.isReady()) {
                    return
                }
                playJob?.cancel()
                playJob = presenter.scope.launch { FloatLivePlayer(this@FloatVideoHolder).execute() }
            }
        }
    }

    /** Stops the bind, releases the player and hides the float view. */
    fun hidePlayer() {
        stateFlow.value = 0
        playJob?.cancel()
        upState?.cancel()
        val view = getFloatVideoView() ?: return
        view.releasePlayer(false)
        view.visibility = View.GONE
    }

    private fun findFloatView(view: View?): FloatVideoView? {
        if (view is FloatVideoView) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val found = findFloatView(view.getChildAt(i))
                if (found != null) {
                    return found
                }
            }
        }
        return null
    }

    /** The main-thread scope the holder's binds run in; cancelled when the page is destroyed. */
    class Presenter {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        /** False once [cancel] has run. */
        fun isReady(): Boolean = scope.isActive

        fun cancel() = scope.cancel()
    }

    companion object {
        /** Live float views; the last one to be released forces the shared player's release. */
        @JvmField
        val refCount = AtomicInteger(0)
    }
}
