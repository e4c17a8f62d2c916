/*
 * Lets the user change a live room's cover image and title before going live. Tapping the cover
 * controls opens a single-image gallery picker. An upload result arrives as a CoverUploadInfo
 * event on the main thread, and a successful one is sent to the server through updateLiveProfile.
 * When that call succeeds, the URL is remembered per cover type and shown if it matches the
 * current room type. The title input dialog is kept in `dialog` so that onCleanup or a closing
 * keyboard can dismiss it.
 */
package app.live4

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LifecycleOwner
import app.analytics3.EventTracker
import app.eventbus.Subscribe as EventReceiver
import app.audio2.Logger
import app.audio2.VisibilityObserver
import kotlinx.coroutines.CoroutineStart as LaunchMode
import app.dialog5.CommonDialogUtils
import org.greenrobot.eventbus.Subscribe
import app.image.target.ImageLoader
import app.lazy.MediaUtils
import app.live.api.LiveApi
import app.live.dialog.InputDialogFactory
import app.live.dialog.InputRule as InputDialogType
import app.live.model.RoomInfo2
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.logging.ServiceFactory
import com.luck.picture.lib.PictureSelector
import app.live.core.DialogManager as DialogDisplay
import app.ui.util.DialogUtils as RequestHooks
import app.storage.ActivityUtils
import app.storage.KvStore
import app.text.AppHelper
import app.upload2.CoverUploadInfo
import app.user.UserManager as UserSession
import app.log.LogHelper as LoopCounter
import app.viewmodel.PartyRoomViewModel
import app.viewmodel.LiveRoomViewModel as RoomInfoViewModel
import com.google.android.material.imageview.ShapeableImageView
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import org.greenrobot.eventbus.ThreadMode
import androidx.lifecycle.viewModelScope

/**
 * Registered for event delivery so that onUploadImage receives CoverUploadInfo posts; onCleanup
 * does not unregister it.
 */
@EventReceiver
class GiftTipDialog(
    contentView: View,
    lifecycleOwner: LifecycleOwner
) : LiveRoomController(contentView, lifecycleOwner) {
    /**
     * Both view models come from ViewModelProvider(host), so they are shared with other
     * controllers of the same host rather than owned here.
     */
    lateinit var viewModel: RoomInfoViewModel
    lateinit var roomViewModel2: PartyRoomViewModel
    lateinit var coverImage: ShapeableImageView
    var coverLayout: View? = null
    var statusTv: TextView? = null
    /**
     * Created in initViews and unregistered and cleared in onCleanup, so onCleanup must not run
     * before initViews has wired it up.
     */
    var keyboardKeylistener: VisibilityObserver? = null
    /**
     * When true, title and retry taps do nothing, because onTitleClick checks `!isLoading`.
     */
    var isLoading = false
    var retryView: View? = null
    /**
     * Its roomType decides two things: whether title editing is allowed (only type 2) and whether
     * an uploaded cover is shown (only when it equals the upload's coverType). While it is null,
     * neither happens.
     */
    var currentUpload: RoomInfo2? = null
    /**
     * Holds the title input dialog opened from onTitleClick; the keyboard observer and onCleanup
     * dismiss it and reset it to null.
     */
    var dialog: Dialog? = null
    lateinit var titleTv: TextView
    lateinit var changeCoverTv: TextView
    /**
     * Maps a cover type to the last image URL confirmed by updateLiveProfile, so each type keeps
     * its own URL and a new upload of the same type overwrites the old one.
     */
    val uploadImageUrlFromDialog = HashMap<Int, String>()

    // Loading dialog shown while a cover upload is in progress
    val dialogLazy: Dialog by lazy {
        // by lazy runs showLoadingDialog only on first access and returns that same instance
        // afterwards. Because onUploadImage calls dismiss through this property, the first access
        // may happen there.
        CommonDialogUtils.showLoadingDialog(host, false)
    }

    // Opens a single-image gallery picker for the given cover type
    fun openCoverPicker(coverType: Int) {
        // Cover type 2 passes 4 with 4 to the selector, and every other type passes 3 with 4.
        // Compression at quality 30, a limit of one image, no GIFs, cropping and no camera are all
        // set on the selector's config before the callback is attached.
        val aspectX = if (coverType == 2) 4 else 3
        val selector = PictureSelector.create(host).openGallery(1)
        selector.c3()
        val config = selector.iZ
        config.isCompress = true
        config.compressQuality = 30
        config.maxSelectNum = 1
        config.isGif = false
        config.enableCrop = true
        selector.n0(aspectX, 4)
        config.isCamera = false
        selector.iZ(CoverPickCallback(this, coverType))
    }

    /**
     * Sends a modify-information event with the two given labels, a fixed stage label and a role
     * label chosen by UserSession.isHostUser().
     */
    fun trackCoverEvent(t1: String, t2: String) {
        EventTracker.logModifyInformation(
            t1,
            t2,
            AppHelper.decode("bef(ore)_li*ve"),
            AppHelper.decode(if (UserSession.isHostUser()) "anc(hor" else "use(r")
        )
    }

    /**
     * Sets both text and colour on each branch, so switching branches never leaves a mismatched
     * pair. Nothing happens while statusTv is null.
     */
    fun setStatusUI(isUploaded: Boolean) {
        if (isUploaded) {
            statusTv?.setText(R.string.fh4)
            statusTv?.setTextColor(context.getColor(R.color.cng))
        } else {
            statusTv?.setText(R.string.fh_)
            statusTv?.setTextColor(context.getColor(R.color.cnh))
        }
    }

    /**
     * Each reference is nulled after release, so a second call does nothing.
     */
    override fun onCleanup() {
        dialog?.dismiss()
        dialog = null
        keyboardKeylistener?.unregister()
        keyboardKeylistener = null
    }

    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {
    }

    /**
     * Delivered on the main thread, so the view updates inside the data callback reach views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadImage(uploadImageResult: CoverUploadInfo) {
        val status = uploadImageResult.status
        // The profile update is sent only when the upload succeeded and the stored boolean is
        // false; a missing key reads as false. In every other case only the loading dialog is
        // dismissed.
        if (status.isSuccess && !KvStore.readBooleanOrFalse(
                KvStore.instance,
                AppHelper.decode("key(_st)art*_li+ve")
            )
        ) {
            val callback = roomViewModel2
            // A null attachment URL falls back to the decoded constant, so the request is still
            // sent.
            val attachmentUrl = status.attach?.url ?: AppHelper.decode("")
            val request = MediaUtils.createBufferedFlow(
                ServiceFactory.create(LiveApi::class.java, true, true).updateLiveProfile(
                    attachmentUrl,
                    AppHelper.decode(""),
                    AppHelper.decode(""),
                    AppHelper.decode(""),
                    uploadImageResult.coverType,
                    AppHelper.decode(""),
                    0,
                    AppHelper.decode("sta(rt_)liv*e")
                )
            )
            RequestHooks.resetState(request)
            request.collectOn(callback.viewModelScope, LaunchMode.DEFAULT)
            request.observeData(null) { _: Any? ->
                val imageUrl = uploadImageResult.status.attach?.url ?: AppHelper.decode("")
                trackCoverEvent(
                    AppHelper.decode("cov(er"),
                    AppHelper.decode("mod(ify")
                )
                Logger.info(
                    AppHelper.decode("msm(-lo)g"),
                    AppHelper.decode("onU(plo)adI*mag+e: ") + imageUrl
                )
                // The map is written only after the server call succeeds. A failed update leaves
                // the previous URL for that cover type in place.
                uploadImageUrlFromDialog[uploadImageResult.coverType] = imageUrl
                val uploadInfo = currentUpload
                // Example: an upload with coverType 2 while currentUpload.roomType is 3 stores the
                // URL under key 2 but leaves coverImage and the status unchanged.
                if (uploadInfo != null && uploadImageResult.coverType == uploadInfo.roomType) {
                    ImageLoader.loadWithTransforms(context, coverImage, imageUrl, 8.0f, R.mipmap.sll)
                    setStatusUI(false)
                }
            }
            request.observeError(null) { error: Any? ->
                Logger.e(
                    AppHelper.decode("Liv(ePr)evi*ewT+itl,eCo-ntr.oll/er"),
                    AppHelper.decode("onU(plo)adI*mag+e: ,err-or:") + error
                )
            }
        }
        // Runs on every path, including failure and a set flag, before the asynchronous request
        // has finished.
        dialogLazy.dismiss()
    }

    /**
     * Must run before any other member touches the lateinit fields. It looks up views by id and
     * attaches every click listener and the keyboard observer.
     */
    override fun initViews(root: View) {
        viewModel = ViewModelProvider(host).get(RoomInfoViewModel::class.java)
        roomViewModel2 = ViewModelProvider(host).get(PartyRoomViewModel::class.java)
        titleTv = root.findViewById(R.id.g4r)
        changeCoverTv = root.findViewById(R.id.g1w)
        coverImage = root.findViewById(R.id.nnd)
        val coverIcon = root.findViewById<ImageView>(R.id.nu6)
        coverLayout = root.findViewById(R.id.gn0)
        statusTv = root.findViewById(R.id.g4x)
        retryView = root.findViewById(R.id.nv7)
        val changeCover = changeCoverTv
        changeCover.setOnClickListener(
            CoverChangeClickListener(
                changeCover,
                this
            )
        )
        val cover = coverImage
        cover.setOnClickListener(CoverClickListener(cover, this))
        // The title text and the retry view share this action. It does nothing unless
        // currentUpload is non-null, its roomType is 2 and no load is in progress.
        val onTitleClick: () -> Unit = {
            val uploadInfo = currentUpload
            if (uploadInfo != null && uploadInfo.roomType == 2 && !isLoading) {
                trackCoverEvent(
                    AppHelper.decode("tit(le"),
                    AppHelper.decode("cli(ck")
                )
                // Skips opening the dialog when the host is already destroyed.
                if (!ActivityUtils.isDestroyed(host)) {
                    val inputDialog = InputDialogFactory.createInputDialog(
                        host,
                        InputDialogType.Title,
                        titleTv.text.toString(),
                        TitleUpdater(this)
                    )
                    // The dialog is stored before it is shown, so a keyboard close or onCleanup
                    // can reach it from then on.
                    dialog = inputDialog
                    DialogDisplay.showDialog(inputDialog, null)
                }
            }
        }
        val topTitleTv = titleTv
        topTitleTv.setOnClickListener(TextInvokeClickListener(topTitleTv, onTitleClick))
        val retryReloadBtn = retryView
        // The retry view is optional in the layout; without it only the title text opens the
        // dialog.
        if (retryReloadBtn != null) {
            retryReloadBtn.setOnClickListener(InvokeClickListener(retryReloadBtn, onTitleClick))
        }
        keyboardKeylistener = VisibilityObserver(host) { isOpen: Boolean ->
            LoopCounter.appendAndLog(
                "key(boa)rd *isO+pen, ",
                StringBuilder(),
                isOpen,
                Logger,
                AppHelper.decode("Liv(ePr)evi*ewT+itl,eCo-ntr.oll/er")
            )
            // Closing the keyboard also closes the title input dialog and drops the reference.
            if (!isOpen) {
                dialog?.dismiss()
                dialog = null
            }
        }
    }
}
