/*
 * Shows a rotating preview of media items in a lifecycle-bound view. On attach it fetches a
 * content list for the tag on the IO dispatcher, then stores the list on the main thread and shows
 * the first item. Each showNextPreview call advances a wrapping index and either loads a picture
 * through Glide into a PreviewImageTarget or hands other media to PreviewMediaLoader.
 * PreviewImageTarget calls back into scheduleHide, and PreviewPlayerListener calls back into both
 * scheduleHide and setLoadingVisible. resetPreview clears the views, pending loads and playback
 * and rewinds the index.
 */
package app.preview

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.api3.ContentApi
import app.audio2.Logger
import app.logging.ServiceFactory
import app.player2.PlayerListener
import app.player2.VideoPlayerController
import app.splash2.DeferredAction
import app.storage.ActivityUtils
import app.ui.util.ViewUtils
import app.ui10.show
import app.ui6.ViewLifecycleComponent
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.PreviewMediaData
import com.bumptech.glide.request.Request as ImageRequest
import com.bumptech.glide.request.target.CustomTarget as ResourceTarget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope

class PreviewViewHolder(
    private val tag:String,
    itemView: View,
    owner: LifecycleOwner
) : ViewLifecycleComponent(itemView, owner, true){

    private var containerLayout: FrameLayout? = null
    var coverView: ImageView? = null
    @JvmField
    var playerView: StyledPlayerView? = null
    var previewImage: ImageView? = null
    private var loadingView: ImageView? = null
    var closeButton: ImageView? = null
    /**
     * Glide target for the picture now being shown; PreviewImageTarget compares itself with this
     * field before it clears the views.
     */
    var pendingTarget: ResourceTarget<Drawable>? = null
    private var mediaList:List<PreviewMediaData>? =null
    /**
     * -1 means nothing has been shown yet, so the next showNextPreview call starts at index 0.
     */
    @JvmField
    var currentIndex:Int = -1
    @JvmField
    var autoPlay:Boolean = false
    private var isPaused:Boolean = false

    var fadeAnimator: ViewPropertyAnimator? = null
    private val lazyController = lazy { VideoPlayerController() }
    val playbackController: VideoPlayerController
        get() = lazyController.value

    override fun bindViewContent(rootView: View) {
        containerLayout = rootView.findViewById(R.id.ntm)
        coverView = rootView.findViewById(R.id.nqd)
        playerView = rootView.findViewById(R.id.gwm)
        previewImage = rootView.findViewById(R.id.nq6)
        loadingView = rootView.findViewById(R.id.nym)
        ViewUtils.hide(containerLayout)
        closeButton = rootView.findViewById(R.id.nmq)
    }

    var playerListener: PlayerListener? = null
    private val hideDelayMs = 2000L
    /**
     * The single action that scheduleHide posts and resetPreview cancels.
     */
    private val hideRunnable = DeferredAction (this,7)

    override fun onAttached() {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val service = ServiceFactory.getService(ContentApi::class.java,
                    true, true)
                val response = service.getContentListWithAvatar(tag,1,-1,"sys(tem)_ca*ll")
                if (response.isSuccess()) {
                    // Only approved entries are shown
                    val list = response.data.list?.filter { it.reviewStatus == "1" }
                    Logger.i("Sys(tem)Cal*lGa+lle,ryC-ont.rol/ler", "has( ga)lle*ry ${list?.size}")
                    // The list is stored and the views are changed on the main thread; a null list
                    // from the response leaves mediaList null, so showNextPreview returns at once.
                    withContext(Dispatchers.Main) {
                        mediaList = list?.map { data -> data.toPreviewMediaData() }
                        showNextPreview()
                    }
                }else{
                    // A failed response only logs its message, and mediaList keeps its previous
                    // value.
                    Logger.e("Sys(tem)Cal*lGa+lle,ryC-ont.rol/ler", "req(ues)tUs*erC+ont,ent- er.ror/: ${response.msg}")
                }
            }catch (e:Exception){
                // Any exception from the request or from converting the list is logged, and
                // nothing is shown.
                Logger.e("Sys(tem)Cal*lGa+lle,ryC-ont.rol/ler", "req(ues)tUs*erC+ont,ent- ex.cep/tio0n: $e")
            }
        }
    }

    override fun onDetached() {
        // The reset comes first; setting isPaused next makes scheduleHide ignore hides that late
        // target or player callbacks try to queue, and only then is the controller destroyed.
        resetPreview()
        isPaused = true
        playbackController.destroy(true)
    }

    fun showNextPreview() {
        if(ActivityUtils.isContextInvalid(context)){
            Logger.e("Sys(tem)Cal*lGa+lle,ryC-ont.rol/ler", "con(tex)t i*lle+gal")
            return
        }
        if (coverView == null) {
            Logger.e("Sys(tem)Cal*lGa+lle,ryC-ont.rol/ler", "ivG(all)ery* is+ nu,ll")
            return
        }
        // A null list means no fetch has stored a list yet, so there is nothing to advance to.
        val list = mediaList ?: return
        if(list.isEmpty()){
            Logger.e("Sys(tem)Cal*lGa+lle,ryC-ont.rol/ler", "gal(ler)y e*mpt+y")
            return
        }
        // Advance to the next item, wrapping around at the end
        currentIndex++
        if (currentIndex >= list.size) {
            // With three items the index goes 0, 1 and 2, then 3 wraps back to 0.
            currentIndex = 0
        }

        list.getOrNull(currentIndex)?.let {
            show(containerLayout)
            if (it.mediaType == "picture") {
                previewImage?.let { iv ->
                    setLoadingVisible(false)
                    Logger.i("Sys(tem)Cal*lGa+lle,ryC-ont.rol/ler", "sho(w p)ict*ure+ $currentIndex")
                    show(iv)
                    iv.alpha = 0f
                    coverView?.let { cover -> show(cover) }
                    playerView?.let { player -> ViewUtils.hide(player) }
                    val request = Glide.with(activity).load(it.coverUrl)
                    // Sizes the request to the laid-out view; before layout the width or height is
                    // 0, so the request keeps its default size.
                    val finalRequest = if (iv.width > 0 && iv.height > 0) {
                        request.override(iv.width, iv.height)
                    } else {
                        request
                    }
                    // into() returns the same target it was given, so pendingTarget already
                    // matches this target before the load finishes.
                    pendingTarget = finalRequest.into(PreviewImageTarget(this))
                }
            } else {
                // Any media type other than picture goes to PreviewMediaLoader, launched on the IO
                // dispatcher in the activity's lifecycle scope.
                activity.lifecycleScope.launch(Dispatchers.IO, block = PreviewMediaLoader(this, it, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }

    fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            loadingView?.let { ViewUtils.playFadeIn(it) }
            show(loadingView)
        } else {
            loadingView?.clearAnimation()
            ViewUtils.hide(loadingView)
        }
    }

    fun resetPreview() {
        currentIndex = -1
        Logger.i("Sys(tem)Cal*lGa+lle,ryC-ont.rol/ler", "cle(ar )res*our+ce")
        fadeAnimator?.cancel()
        fadeAnimator = null

        // Drops any queued hide so that it cannot fire after the reset.
        mainHandler.removeCallbacks(hideRunnable)

        (coverView?.tag as? ImageRequest)?.clear()
        pendingTarget?.request?.clear()
        pendingTarget = null
        setLoadingVisible(false)
        previewImage?.setImageDrawable(null)
        previewImage?.let { ViewUtils.hide(it) }
        coverView?.setImageDrawable(null)
        ViewUtils.hide(coverView)
        ViewUtils.hide(playerView)
        playbackController.stopPlayback()
    }

    fun scheduleHide() {
        if(isPaused){
            Logger.e("Sys(tem)Cal*lGa+lle,ryC-ont.rol/ler", "act( de)str*oy")
            return
        }
        // Removing the action first keeps at most one hide pending: calls at 0 ms and at 1500 ms
        // make it run once, at 3500 ms.
        mainHandler.removeCallbacks(hideRunnable)
        mainHandler.postDelayed(hideRunnable, hideDelayMs)
    }


}
