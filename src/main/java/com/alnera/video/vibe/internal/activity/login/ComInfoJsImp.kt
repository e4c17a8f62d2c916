/*
 * Bridges a hosted web page to the app: the page calls the @JavascriptInterface methods, which run
 * off the main thread, so most of them move work onto the web view's thread with web.post or onto
 * the activity's lifecycle coroutine scope. Most replies are built with JsHelper.buildResponse
 * from an event id, a command name and a data string, then loaded into the same WebView as a
 * javascript: URL. Upload requests start a picker, hand the picked media to MediaUploadViewModel
 * or UserProfileViewModel, and the LiveData observers wired in init send the result back through
 * imageReturn or uploadContentReturn, which drop repeated replies. The shared eventId field is
 * overwritten by many calls, and those observers read it only when a result arrives. The PDF flow
 * needs initPickPdfLauncher to run before uploadPDF, uses pdfSelecting together with
 * onAppLifecycle to treat an abandoned pick as a cancel, and release unregisters the launcher.
 */
package com.alnera.video.vibe.internal.activity.login

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.luck.picture.lib.PictureSelector
import app.analytics2.EventRecord
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.text.Layout
import android.text.TextPaint
import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import app.main.MainActivity
import app.game.ui.GameActivity
import app.interests.ui.WebComInfoActivity
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.PlayerScreen
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AnchorIncomeActivity as StatsActivity
import app.interests.ui.ProfileEditActivity as UserEditActivity
import ui.liveroom.LiveRoomActivity as UiLiveRoomActivity
import ui.liveroom.LiveRoomActivity
import app.eventbus.EventBus
import app.dialog6.DialogCallback
import anchor.CheckAnchorPictureResponse
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.AnimEffectAdapter
import com.alnera.video.vibe.internal.dialog.AnimEffectDismissListener
import com.alnera.video.vibe.internal.dialog.AnimEffectLogListener
import com.alnera.video.vibe.internal.dialog.EffectDismissListenerAlt as BannerEffectListener
import com.alnera.video.vibe.internal.dialog.DismissClickListener3
import com.alnera.video.vibe.internal.dialog.DialogDismissOnClick as DismissDialogOnClick
import com.alnera.video.vibe.internal.dialog.EffectDismissListener
import com.alnera.video.vibe.internal.dialog.EffectDismissListener as EntranceEffectListener
import com.alnera.video.vibe.internal.dialog.RelationshipSelectDialog
import com.alnera.video.vibe.lib_commons.base.BaseJsImp
import com.alnera.video.vibe.lib_commons.model.GameRankEnterCarInfo
import com.alnera.video.vibe.lib_commons.model.SendGiftFromType
import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.lib_commons.model.web.UploadStatus
import com.alnera.video.vibe.lib_commons.web.JsHelper
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView
import com.luck.picture.lib.entity.LocalMedia
import app.coroutine.intrinsics.CommonUtils
import app.upload3.DeepLinkNavigator
import app.upload3.MediaUploadUtil
import app.upload3.UploadTask
import app.deviceinfo.DeviceInfoCollector
import app.call2.GameBalanceEvent
import events.QualityReviewEvent
import app.call2.ServiceHolder
import app.log3.FlagDefaults
import app.events3.GameInfoHolder as OpenWebGameEvent
import app.live.model.ShowGiftEventInfo
import app.gson.GsonHolder
import app.relationship.InviteDialogFragment
import app.json2.JsonUtil
import tasks.launchAsyncWithAuth
import app.live.message.NotificationCmdAck
import app.view.util.ScreenMetrics
import app.coroutine2.PayLauncher
import app.reflect.AttachJson
import app.home.AvatarUploadCoroutine as AvatarUploadTask
import app.home.ContentCheckCoroutine as ContentCheckTask
import app.home.MediaUploadViewModel
import app.home.UserProfileViewModel
import app.home.BackgroundWarmup as WelcomeTask
import app.liveroom.ui.RechargeRewardPanel
import app.call3.GazeManager
import app.call3.RegionLanguageConfig as SelectedCountry
import app.user.UserManager as SessionCountry
import app.dialog.RelationKind
import app.device2.RoomActivity
import com.alnera.lib.ralratia.RalraTia as RouteUtil
import app.session2.ViewModelScopes
import app.user.SessionHolder
import app.storage.ActivityUtils
import app.text.StringDecoder
import app.analytics3.EventTracker
import app.audio2.ActivityTracker
import app.audio2.ClickListeners
import app.audio2.DialogFactory
import app.audio2.ErrorReporter
import app.audio2.LevelConfigs
import logging.Logger
import app.audio2.PageId
import app.chat2.UploadProgressDialog
import app.ui.util.ViewUtils
import java.util.ArrayList
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

/**
 * Wraps an optional hosting activity, its WebView and an optional dialog; when a dialog is passed,
 * init wires no view models, so updateUserModel and uploadModel stay null until an album or avatar
 * result sets uploadModel.
 */
class ComInfoJsImp(x: AppCompatActivity?, webView: WebView, dialog: Dialog? = null) :
    BaseJsImp(x, webView, dialog) {

    /**
     * Static steps that other runners call with an explicit ComInfoJsImp, so they read and write
     * its fields from outside an instance method.
     */
    companion object {
        const val KEY_CID = "cid"
        const val KEY_THEME = "theme"
        /**
         * The only page type that goPage acts on; every other value is ignored.
         */
        private const val PATH_IMAGE_WALL = 0
        private const val TAG = "ComInfoJsImp"
        const val VALUE_THEME_DARK = "dark"
        const val VALUE_THEME_LIGHT = "light"

        /**
         * onAppLifecycle's delayed step (posted 500 ms after the page reports onResume while the PDF
         * picker is open; TaskRunner2 type 8 runs it): if the pick is still pending, it is taken as
         * cancelled and the page's uploadPDF is answered with the cancel status. onAppLifecycle
         * posts it.
         */
        @JvmStatic
        fun handlePosted(jsImp: ComInfoJsImp) {
            // handleActivityResult clears this flag first, so if the picker's result arrived
            // during the 500 ms wait, this step does nothing and the page gets just one answer.
            if (jsImp.pdfSelecting) {
                jsImp.pdfSelecting = false
                val result = JsHelper.buildResponse(
                    jsImp.eventId,
                    StringDecoder.decode("upl(oad)PDF"),
                    StringDecoder.decode("{\"s(tat)us\"*:\"0+\", ,\"ms-g\":.\"up/loa0d c1anc2el\"3}")
                )
                // loadUrl has to run on the main thread, so the reply goes through the activity's
                // lifecycle scope; with no activity, no reply is sent.
                jsImp.activity?.lifecycle?.coroutineScope?.launch {
                    jsImp.web.loadUrl(StringDecoder.decode("jav(asc)rip*t:o+nAp,pFu-nct.ion/Cal0lba1ck(") + result + ")")
                }
            }
        }

        /**
         * The PDF picker's result step, which initPickPdfLauncher's callback runs (ForwardingListener
         * type 6 hands it on too): picked files are uploaded; a cancelled pick answers the page's
         * uploadPDF with the cancel status.
         */
        @JvmStatic
        fun handleActivityResult(jsImp: ComInfoJsImp, result: ActivityResult) {
            // Clearing the flag before anything else turns an already posted handlePosted step
            // into a no-op.
            jsImp.pdfSelecting = false
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                val list = ArrayList<Uri>()
                // A multi-select pick returns its URIs in clipData and a single pick returns it in
                // data; both end up in one list, but uploadPdfFile reads only its first entry.
                val clipData = intent?.clipData
                if (clipData != null) {
                    for (i in 0 until clipData.itemCount) {
                        list.add(clipData.getItemAt(i).uri)
                    }
                } else if (intent != null) {
                    intent.data?.let { list.add(it) }
                }
                // An OK result with no intent gives an empty list, and uploadPdfFile then returns
                // without answering the page.
                jsImp.uploadPdfFile(list)
            } else if (result.resultCode == Activity.RESULT_CANCELED || result.data == null) {
                val response = JsHelper.buildResponse(
                    jsImp.eventId,
                    StringDecoder.decode("upl(oad)PDF"),
                    StringDecoder.decode("{\"s(tat)us\"*:\"0+\", ,\"ms-g\":.\"up/loa0d c1anc2el\"3}")
                )
                jsImp.activity?.lifecycle?.coroutineScope?.launch {
                    jsImp.web.loadUrl(StringDecoder.decode("jav(asc)rip*t:o+nAp,pFu-nct.ion/Cal0lba1ck(") + response + ")")
                }
            }
        }

        /**
         * The posted step of an (eventId) bridge call that app.task.ActionTask kind 0 runs on the web
         * view's thread: it answers the page's getToken for [eventId] with the H5 token the session
         * keeps, as getToken's own posted step does.
         */
        @JvmStatic
        fun handleAction(eventId: Int, jsImp: ComInfoJsImp) {
            // The token is read from the session prefs with an empty default and is answered on
            // the calling thread, which is why the runner calls this step on the web view's
            // thread.
            val token = SessionHolder.session.prefs
                .getString(StringDecoder.decode("key(_h5)_to*ken"), StringDecoder.decode(""))
            val result = JsHelper.buildResponse(eventId, StringDecoder.decode("get(Tok)en"), token)
            jsImp.web.loadUrl(StringDecoder.decode("jav(asc)rip*t:o+nAp,pFu-nct.ion/Cal0lba1ck(") + result + ")")
        }

        /**
         * Shows the game rank entrance dialog (entrance and banner effects) for [data]: the body that
         * [openGameEntranceAnimationDialog] posts to the web view; DispatchRunnable kind 2 runs it with the
         * same activity and data.
         */
        @JvmStatic
        fun runGameEntranceAnimation(activity: AppCompatActivity, data: String) {
            // A destroyed activity or empty data skips the dialog entirely, and the page gets no
            // answer in either case.
            if (!ActivityUtils.isDestroyed(activity) && data.isNotEmpty()) {
                try {
                    // A malformed payload throws here and ends in the catch below, so it is only
                    // logged.
                    val info = GsonHolder.gson.fromJson(data, GameRankEnterCarInfo::class.java)
                    val inflater = LayoutInflaterHolder.from(activity)
                    val dialogView = inflater.inflate(R.layout.d42, null)
                    val gameDialog = DialogFactory.createCustomDialog(activity, dialogView, false, false, false, false, false, false, 0f, 252)
                    gameDialog.setCanceledOnTouchOutside(false)
                    val entranceView = dialogView.findViewById<AnimEffectView>(R.id.buv)
                    val bannerView = dialogView.findViewById<AnimEffectView>(R.id.buq)
                    // Each effect view gets a listener that holds the dialog, so either effect's
                    // listener can close it.
                    entranceView.setListener(EntranceEffectListener(entranceView, gameDialog))
                    bannerView.setListener(BannerEffectListener(bannerView, gameDialog))
                    ClickListeners.setClickListener(entranceView, DismissDialogOnClick(gameDialog))
                    // The cache key is the entrance URL's hashCode as text, and a null URL gives
                    // the key "0"; the type code is one of the two values that openAnimationDialog
                    // chooses between.
                    entranceView.startPlayback(
                        2,
                        (info.entranceAnimationUrl?.hashCode() ?: 0).toString(),
                        info.entranceAnimationUrl,
                        false
                    )
                    // Flag 1 is Paint.ANTI_ALIAS_FLAG and color -1 is opaque white (0xFFFFFFFF),
                    // so the banner text is drawn smooth and white at 25 px.
                    val paint = TextPaint(1)
                    paint.color = -1
                    paint.textSize = 25.0f
                    val bannerKey = (info.bannerAnimationUrl?.hashCode() ?: 0).toString()
                    val bannerUrl = info.bannerAnimationUrl
                    // Fills the banner with three keyed items: the user's avatar image
                    // (R.mipmap.sl7 as the fallback image, with an empty URL when there is no
                    // avatar), a level icon built from the level and anchor flag (level 0, not an
                    // anchor, when userInfo is null) and the content text.
                    val items = arrayOf(
                        AnimEffectView.ImageItem(
                            StringDecoder.decode("tx"),
                            info.userInfo?.avatar ?: StringDecoder.decode(""),
                            R.mipmap.sl7,
                            true
                        ),
                        AnimEffectView.DynamicItem.fromUrl(
                            StringDecoder.decode("lv"),
                            LevelConfigs.getLevelIconUrl(
                                info.userInfo?.getLevel() ?: 0,
                                info.userInfo?.isAnchor() == true
                            )
                        ),
                        AnimEffectView.TextItem(
                            StringDecoder.decode("txe(t"),
                            info.content.toString(),
                            paint,
                            Layout.Alignment.ALIGN_NORMAL,
                            1
                        )
                    )
                    bannerView.startPlayback(1, bannerKey, bannerUrl, false, *items)
                    // The dismiss listener is given both effect views so that closing the dialog,
                    // by any path, can act on both animations.
                    gameDialog.setOnDismissListener(EffectDismissListener(0, entranceView, bannerView))
                    gameDialog.show()
                } catch (e: Exception) {
                    // Any failure while building or showing the dialog is logged with its full
                    // stack trace and otherwise swallowed.
                    Log.i(
                        StringDecoder.decode("xhs(-Us)erD*ial+og"),
                        StringDecoder.decode("sho(wGa)meR*ank+Ent,erC-arD.ial/og:0 ") + e.stackTraceToString()
                    )
                }
            }
        }
    }

    /**
     * Holds the event id that asynchronous results answer. startPay, uploadPhoto, getCommonParams,
     * showRechargeDialog, showGiftPanel, uploadPDF and the album/avatar result handlers overwrite
     * it. The observers in init read it at delivery time, so a second call made before the first
     * upload finishes sends the first result under the second id.
     */
    var eventId = 0
    private var mVideoUploadController: UploadProgressDialog? = null
    /**
     * Set by uploadPDF just before the picker launches and cleared by handleActivityResult or
     * handlePosted, whichever runs first.
     */
    private var pdfSelecting = false

    /**
     * Null until initPickPdfLauncher runs; while it is null, uploadPDF's launch call does nothing.
     */
    private var pickPdfLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Written by startPay, showRechargeDialog and showGiftPanel; this class never reads it.
     */
    var eventName = StringDecoder.decode("")
    /**
     * Scoped to the hosting activity through ViewModelProvider, so all bridges of the same
     * activity share one instance.
     */
    private var updateUserModel: UserProfileViewModel? = null
    /**
     * Reassigned in onGetAlbumResult and onGetAvatarResult, but ViewModelProvider returns the
     * activity's existing instance, so the observers registered here keep receiving that model's
     * results.
     */
    var uploadModel: MediaUploadViewModel? = null

    init {
        // Observers are bound to the activity's lifecycle, so they stop when it is destroyed; a
        // dialog-hosted bridge registers none.
        if (x != null && !x.isDestroyed && dialog == null) {
            updateUserModel = ViewModelProvider(x).get(UserProfileViewModel::class.java)
            uploadModel = ViewModelProvider(x).get(MediaUploadViewModel::class.java)
            // An upload error answers with the cached path when one exists, otherwise with the
            // error text. Example: cachedPath "a.jpg" and error "x" give the page "a.jpg", while
            // an empty cachedPath gives it "x".
            uploadModel?.errorMessage?.observe(x, Observer { t ->
                Logger.log(
                    StringDecoder.decode("Com(Inf)oJs*Imp"),
                    StringDecoder.decode("res(ult).ms*g=") + t + StringDecoder.decode(" av(ata)rCh*eck+Inf,o=") +
                        (uploadModel?.cachedPath ?: StringDecoder.decode(""))
                )
                if (uploadModel?.cachedPath?.isNotEmpty() == true) {
                    imageReturn(eventId, uploadModel?.cachedPath ?: t)
                } else {
                    imageReturn(eventId, t)
                }
            })
            // The upload URL is never passed to the page: this observer answers with an empty
            // string, and one specific message is also shown as a long toast first.
            uploadModel?.uploadUrl?.observe(x, Observer {
                Logger.log(StringDecoder.decode("Com(Inf)oJs*Imp"), StringDecoder.decode("res(ult).ms*g=") + it)
                if (it == "The picture is illegal, please modify") {
                    ErrorReporter.showLongToast(it)
                }
                // imageReturn does not record empty data, so empty replies are filtered by event
                // id alone.
                imageReturn(eventId, StringDecoder.decode(""))
            })
            // Only the first attachment's large image URL goes on to the content check; with no
            // attachments, url is null and nothing is launched.
            uploadModel?.pictureContent?.observe(x, Observer {
                Logger.log(
                    StringDecoder.decode("Com(Inf)oJs*Imp"),
                    StringDecoder.decode("res(ult).ms*g=") + it.attachment?.get(0)
                )
                val url = it.attachment?.get(0)?.imgBigUrl
                if (url != null) {
                    // The check runs in the profile model's scope, and its outcome comes back
                    // through sayHiStatus below.
                    updateUserModel?.let { model ->
                        ViewModelScopes.of(model).launch(
                            block = ContentCheckTask(url, StringDecoder.decode("anc(hor)_in"), model, it.itemId, null) as suspend CoroutineScope.() -> Unit
                        )
                    }
                }
            })
            // Passes the checked image's URL, item id and check response to the page under the
            // current eventId.
            updateUserModel?.sayHiStatus?.observe(x, Observer {
                uploadContentReturn(eventId, it.imgUrl, it.itemId, it.result)
            })
        }
    }

    /**
     * Created on the first picker call from the constructor's activity, so a bridge that never
     * opens a picker never builds a selector.
     */
    private val pictureSelector by lazy {
        PictureSelector.create(x)
    }
    /**
     * Event ids already answered by imageReturn or uploadContentReturn; the list is never cleared,
     * so each id is answered at most once for the life of this object.
     */
    private val returnImgEvent: MutableList<Int> = ArrayList()
    /**
     * Non-empty data strings already sent; a later reply carrying the same string is dropped even
     * under a new event id.
     */
    private val returnImgUrl: MutableList<String> = ArrayList()
    /**
     * Receives photo upload progress and the cancel status from uploadPhoto; it is observed
     * outside this class.
     */
    val uploadPhotoLiveData = MutableLiveData<UploadStatus>()
    /**
     * Receives the status of the PDF upload that UploadTask runs.
     */
    val uploadPdfFileLiveData = MutableLiveData<UploadStatus>()

    @JavascriptInterface
    fun goPayment(data: String) {
        // The bridge thread cannot touch UI, so product parsing runs on Main in the activity's
        // scope; with no activity the request is dropped.
        val activity = activity
        if (activity != null) {
            activity.lifecycle.coroutineScope.launch(Dispatchers.Main) { parseProduct(data, activity) }
        }
    }

    @JavascriptInterface
    fun startPage(data: String) {
        // Navigates this same WebView to the given string; loadUrl must be on the main thread,
        // hence the launch.
        activity?.lifecycle?.coroutineScope?.launch {
            web?.loadUrl(data)
        }
    }

    @JavascriptInterface
    fun deleteAlbum(imgUrl: String) {
        // The model's answer arrives through sayHiStatus and is sent by uploadContentReturn; in a
        // dialog host the model is null and the call does nothing.
        updateUserModel?.sendSayHi(imgUrl)
    }

    @JavascriptInterface
    fun sendYxWelcome() {
        updateUserModel?.let {
            // Runs WelcomeTask in the profile model's scope, so it is cancelled when that model is
            // cleared.
            it.viewModelScope.launch(block = WelcomeTask(2, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    @JavascriptInterface
    fun uploadVideo(eventId: Int) {
        if (activity == null) {
            return
        }
        // Building the controller touches views, so both creating and starting the controller
        // happen on the web view's thread.
        web.post {
            initVideoUploadController(web, activity)
            Logger.d(
                StringDecoder.decode("Com(Inf)oJs*Imp"),
                StringDecoder.decode("dq-(web) up*loa+dVi,deo- ,") + eventId
            )
            // The callback keeps this call's eventId, so the video result does not depend on the
            // shared eventId field.
            this.mVideoUploadController?.handleUploadStart(UploadResultCallback(eventId, this))
        }
    }

    @JavascriptInterface
    fun uploadVideoWithUrl(eventId: Int) {
        if (activity == null) {
            return
        }
        web.post {
            initVideoUploadController(web, activity)
            Logger.d(
                StringDecoder.decode("Com(Inf)oJs*Imp"),
                StringDecoder.decode("dq-(web) up*loa+dVi,deo-Wit.hUr/l ,") + eventId
            )
            // The limits and tag are set on the shared controller and never reset, so a later
            // uploadVideo call reuses the 3 to 60 second range and this tag.
            this.mVideoUploadController?.let {
                val callback = UploadUrlCallback(eventId, this)
                it.minVideoSeconds = 3
                it.maxVideoSeconds = 60
                it.pickerTag = StringDecoder.decode("fro(m_w)eb_*jsb")
                it.handleUploadStart(callback)
            }
        }
    }

    @JavascriptInterface
    fun updateGameBalance() {
        EventBus.post(GameBalanceEvent())
    }

    /**
     * Reads the tab, gift id and close values from the JSON, with empty strings and close value 1
     * as the defaults.
     */
    @JavascriptInterface
    fun showGiftPanelWithJsonParams(extX: String) {
        try {
            Logger.d(StringDecoder.decode("Com(Inf)oJs*Imp"), StringDecoder.decode("sho(wGi)ftP*ane+l ") + extX)
            val json = JSONObject(extX)
            val giftId = json.optString(StringDecoder.decode("tab"), StringDecoder.decode(""))
            val player = json.optString(StringDecoder.decode("gif(tId"), StringDecoder.decode(""))
            val closePage = json.optInt(StringDecoder.decode("clo(seP)age"), 1)

            EventBus.post(
                NotificationCmdAck(
                    8216, ShowGiftEventInfo(
                        false, SendGiftFromType.H5.type, player, giftId
                    )
                )
            )
            // Close value 1 dismisses the dialog host only; 2 dismisses the dialog, or finishes
            // the activity when there is no dialog; any other value leaves the page open. Example:
            // value 2 on an activity page finishes that activity.
            when (closePage) {
                1 -> {
                    dialog?.dismiss()
                }

                2 -> {
                    dialog?.let {
                        it.dismiss()
                    } ?: run {
                        activity?.finish()
                    }
                }

                else -> {}
            }
        } catch (e: Throwable) {
            // Catches Throwable, so a malformed JSON string or a failing post is only logged.
            Logger.d(TAG, "showGiftPanelWithJsonParams failed: " + e)
        }
    }

    @JavascriptInterface
    fun startPay(eventId: Int) {
        // The id and name are stored before the pay screen opens so that later results can be
        // matched to this call; the no-argument overload below leaves both unchanged.
        this.eventId = eventId
        this.eventName = StringDecoder.decode("sta(rtP)ay")
        activity?.let {
            PayLauncher.launchPayDefault(it, EventScene.Web, null)
        }
    }

    @JavascriptInterface
    fun startPay() {
        activity?.let {
            PayLauncher.launchPayDefault(it, EventScene.Web, null)
        }
    }

    @JavascriptInterface
    fun saveCompleteInfo(eventId: Int) {
        // Stores the page-supplied number in the session prefs under a fixed key; nothing is
        // answered to the page.
        SessionHolder.session.prefs.putInt(eventId, StringDecoder.decode("use(r_i)s_c*omp+let,e_i-nfo"))
    }

    private fun closeCamera(): Boolean {
        // True for interviewees or when hosted in WebComInfoActivity; the pickers then hide the
        // camera, and uploadAvatar falls back to the gallery.
        return CommonUtils.isInterviewee() || activity is WebComInfoActivity
    }

    @JavascriptInterface
    fun uploadPhoto(eventId: Int) {
        // The id is stored before the activity check, so it changes even when no picker opens.
        this.eventId = eventId
        if (activity == null) {
            return
        }
        val selector = pictureSelector.openGallery(1)
        selector.c3()
        val config = selector.iZ
        // Single selection, compressed, no GIFs and crop enabled; the camera entry is removed when
        // closeCamera says so.
        config.selectionMode = 1
        config.isCompress = true
        config.isGif = false
        selector.`is`(true)
        config.enableCrop = true
        if (closeCamera()) {
            config.isCamera = false
        }
        // A picked photo goes to the private uploadPhoto below; a cancel posts a failed
        // UploadStatus to uploadPhotoLiveData instead of replying through the web view.
        selector.iZ(object : com.luck.picture.lib.listener.OnResultCallbackListener<LocalMedia> {
            override fun onStart() {
            }

            override fun onResult(result: List<LocalMedia>) {
                uploadPhoto(result)
            }

            override fun onCancel() {
                uploadPhotoLiveData.postValue(UploadStatus(false, StringDecoder.decode("upl(oad) ca*nce+l")))
            }
        })
    }

    @JavascriptInterface
    fun uploadAlbum(eventId: Int) {
        if (activity == null) {
            return
        }
        Logger.d(StringDecoder.decode("Com(Inf)oJs*Imp"), StringDecoder.decode("upl(oad) al*bum+ ") + eventId)
        // Same setup as uploadPhoto plus compression quality 30; the event id is stored only once
        // a result arrives, in onGetAlbumResult.
        val t = pictureSelector.openGallery(1)
        t.c3()
        val config = t.iZ
        config.selectionMode = 1
        config.isCompress = true
        config.compressQuality = 30
        config.isGif = false
        t.n0(3, 4)
        t.`is`(true)
        config.enableCrop = true
        if (closeCamera()) {
            config.isCamera = false
        }
        t.iZ(object : com.luck.picture.lib.listener.OnResultCallbackListener<LocalMedia> {
            override fun onStart() {
            }

            override fun onResult(result: List<LocalMedia>) {
                onGetAlbumResult(result, eventId)
            }

            // A cancelled album pick sends nothing to the page.
            override fun onCancel() {
            }
        })
    }

    /**
     * Gallery version of uploadAvatar, used when closeCamera is true; its result goes to
     * onGetAvatarResult just as the camera's result does.
     */
    private fun gallerySelectAvatar(eventId: Int) {
        if (activity == null) {
            return
        }
        val t = pictureSelector.openGallery(1)
        t.c3()
        val config = t.iZ
        config.selectionMode = 1
        config.isCompress = true
        config.compressQuality = 30
        config.isGif = false
        t.n0(3, 4)
        t.`is`(true)
        config.enableCrop = true
        if (closeCamera()) {
            config.isCamera = false
        }
        t.iZ(object : com.luck.picture.lib.listener.OnResultCallbackListener<LocalMedia> {
            override fun onStart() {
            }

            override fun onResult(result: List<LocalMedia>) {
                onGetAvatarResult(result, eventId)
            }

            override fun onCancel() {
            }
        })
    }

    /**
     * Uploads only the first picked item through MediaUploadViewModel; an empty list or a missing
     * activity does nothing. Its result reaches the page through the observers wired in init.
     */
    fun onGetAlbumResult(list: List<LocalMedia>, eventId: Int) {
        if (list.isNotEmpty() && activity != null) {
            val activity = activity
            if (activity == null || !activity.isDestroyed) {
                uploadModel = ViewModelProvider(this.activity!!).get(MediaUploadViewModel::class.java)
                if (list.isNotEmpty()) {
                    uploadModel?.processAndUpload(list[0], StringDecoder.decode("no_(mac)hin*e"))
                    // The id is stored after the upload is started, so it overwrites whatever an
                    // intervening bridge call left there.
                    this.eventId = eventId
                }
            }
        }
    }

    /**
     * Starts an avatar upload of the first item and records the event id that the init observers
     * will answer.
     */
    private fun onGetAvatarResult(list: List<LocalMedia>, eventId: Int) {
        if (list.isNotEmpty() && activity != null) {
            val activity = activity
            if (activity == null || !activity.isDestroyed) {
                uploadModel = ViewModelProvider(this.activity!!).get(MediaUploadViewModel::class.java)
                if (list.isNotEmpty()) {
                    uploadModel?.let { model ->
                        val media = list[0]
                        val scene = StringDecoder.decode("anc(hor)_in")
                        // The cached path is cleared first so that an error from this upload does
                        // not answer with a path left over from an earlier one (see the
                        // errorMessage observer).
                        model.cachedPath = null
                        // Launched in GlobalScope, so the upload is not cancelled when the
                        // activity's lifecycle ends.
                        GlobalScope.launch(block = AvatarUploadTask(model, media, scene, null) as suspend CoroutineScope.() -> Unit)
                    }
                    this.eventId = eventId
                }
            }
        }
    }

    /**
     * The controller is built once and reused; with no activity it stays null, and later calls
     * through ?. do nothing.
     */
    private fun initVideoUploadController(web: WebView, activity: AppCompatActivity?) {
        if (this.mVideoUploadController != null) {
            return
        }
        activity?.let {
            // Captures uploadModel as it is at this moment, which is null in a dialog-hosted
            // bridge.
            this.mVideoUploadController = UploadProgressDialog(web, it, uploadModel)
        }
    }

    private fun uploadPhoto(result: List<LocalMedia>) {
        val activity = activity
        if (activity != null && result.isNotEmpty() && !activity.isDestroyed && result.isNotEmpty()) {
            // Only the first item is uploaded, in the activity's lifecycle scope, with progress
            // posted to uploadPhotoLiveData.
            MediaUploadUtil.uploadMedia(result[0], activity.lifecycle.coroutineScope, uploadPhotoLiveData)
        }
    }

    private fun uploadPdfFile(list: List<Uri>) {
        val activity = activity
        // With no activity, an empty list or a destroyed activity, it returns without posting any
        // status.
        if (activity == null || list.isEmpty() || activity.isDestroyed) {
            return
        }
        val first = list[0]
        // Only the first URI is uploaded; UploadTask reports through uploadPdfFileLiveData, not
        // through the web view directly.
        activity.lifecycle.coroutineScope.launch(
            Dispatchers.Main,
            block = { UploadTask(
                first,
                activity,
                uploadPdfFileLiveData
            ).run() }
        )
    }

    @JavascriptInterface
    fun uploadAvatar(eventId: Int) {
        if (activity == null) {
            return
        }
        Logger.d(StringDecoder.decode("Com(Inf)oJs*Imp"), StringDecoder.decode("upl(oad) av*ata+r ") + eventId)
        // When the camera is not allowed, the request goes through the gallery instead, using the
        // same event id.
        if (closeCamera()) {
            gallerySelectAvatar(eventId)
            return
        }
        // Opens the custom camera with compression quality 30 and crop enabled; a cancel sends
        // nothing to the page.
        val selector = pictureSelector.openCamera(1)
        selector.c3()
        val config = selector.iZ
        config.isCompress = true
        config.isUseCustomCamera = true
        config.compressQuality = 30
        config.buttonFeatures = 257
        config.enableCrop = true
        selector.n0(3, 4)
        selector.iZ(object : com.luck.picture.lib.listener.OnResultCallbackListener<LocalMedia> {
            override fun onStart() {
            }

            override fun onResult(result: List<LocalMedia>) {
                onGetAvatarResult(result, eventId)
            }

            override fun onCancel() {
            }
        })
    }

    @JavascriptInterface
    fun getCountry(eventId: Int) {
        // Builds the JSON reply by concatenation: the selected country and language are appended
        // as they are, and the user's country is appended between quotes.
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("{\"c(oun)tri*es\"+:"))
        builder.append(SelectedCountry.selectedCountry).append(StringDecoder.decode(",\"l(ang)uag*e\":"))
        val data = builder.append(SelectedCountry.selectedLanguage)
            .append(StringDecoder.decode(",\"c(ou\"):\""))
            .append(SessionCountry.getInstance().getCountry())
            .append(StringDecoder.decode("\"}"))
            .toString()
        val result = JsHelper.buildResponse(eventId, StringDecoder.decode("get(Cou)ntr*y"), data)
        // Unlike getToken, which posts to the web view, this reply goes through the lifecycle
        // scope and is skipped when there is no activity.
        activity?.lifecycle?.coroutineScope?.launch {
            web.loadUrl(StringDecoder.decode("jav(asc)rip*t:o+nAp,pFu-nct.ion/Cal0lba1ck(") + result + ")")
        }
    }

    @JavascriptInterface
    fun getToken(eventId: Int) {
        Logger.d(StringDecoder.decode("Com(Inf)oJs*Imp"), StringDecoder.decode("get(Tok)en ") + eventId)
        // With no activity, no reply is sent and the page's callback never fires.
        activity?.let {
            web.post {
                val token = SessionHolder.session.prefs
                    .getString(StringDecoder.decode("key(_h5)_to*ken"), StringDecoder.decode(""))
                val result = JsHelper.buildResponse(eventId, StringDecoder.decode("get(Tok)en"), token)
                web.loadUrl(StringDecoder.decode("jav(asc)rip*t:o+nAp,pFu-nct.ion/Cal0lba1ck(") + result + ")")
            }
        }
    }

    @JavascriptInterface
    fun getUserInfo(eventId: Int) {
        activity?.let {
            web.post {
                // With no current user, the reply carries an empty data string instead of JSON.
                val info = SessionHolder.currentUserInfo()
                val result = JsHelper.buildResponse(
                    eventId,
                    StringDecoder.decode("get(Use)rIn*fo"),
                    if (info != null) JsonUtil.toJson(info) else StringDecoder.decode("")
                )
                web.loadUrl(StringDecoder.decode("jav(asc)rip*t:o+nAp,pFu-nct.ion/Cal0lba1ck(") + result + ")")
            }
        }
    }

    /**
     * Reports whether the user is in a live room and whether a game is running. Example: a live
     * room that is open with an empty game id gives live true and playing false; with no live
     * room, playing is true only when a GameActivity is tracked.
     */
    @JavascriptInterface
    fun getUserState(eventId: Int) {
        val hashMap: MutableMap<String, Boolean> = LinkedHashMap()
        val liveRoomActivity: Activity? = ActivityTracker.findActivity(
            LiveRoomActivity::class.java
        )
        val activity = ActivityTracker.findActivity(
            UiLiveRoomActivity::class.java
        )

        val isLive = (null != liveRoomActivity || null != activity)
        val playingGame = if (isLive) {
            // The game id is taken from the first live-room activity found that is a RoomActivity
            // with a view model.
            var roomViewModel = (liveRoomActivity as? RoomActivity)?.roomViewModel
            if (null == roomViewModel) roomViewModel =
                (activity as? RoomActivity)?.roomViewModel
            roomViewModel?.gameIdOrDefault?.isNotEmpty() ?: false
        } else {
            (null != ActivityTracker.findActivity(GameActivity::class.java))
        }

        hashMap[StringDecoder.decode("is_(pla)yin*g_g+ame")] = playingGame
        hashMap[StringDecoder.decode("is_(in_)liv*e_r+oom")] = isLive
        // A LinkedHashMap keeps the two entries in insertion order in the JSON.
        val data = JsonUtil.toJson(hashMap)
        Logger.d(
            StringDecoder.decode("Com(Inf)oJs*Imp"),
            StringDecoder.decode("get(Use)rSt*ate+: e,ven-tId. = ") + eventId + StringDecoder.decode(", p(ara)ms *= ") + data
        )
        val result = JsHelper.buildResponse(eventId, StringDecoder.decode("get(Use)rSt*ate"), data)
        this.activity?.lifecycle?.coroutineScope?.launch {
            web.loadUrl(StringDecoder.decode("jav(asc)rip*t:o+nAp,pFu-nct.ion/Cal0lba1ck(") + result + ")")
        }
    }

    @JavascriptInterface
    fun getCommonParams(eventId: Int) {
        this.eventId = eventId
        // The parameters are read on the bridge thread; InjectCommonParamsJob then delivers them
        // in the activity's scope under this call's id.
        val commonParams = DeviceInfoCollector.extendedParams
        activity?.lifecycle?.coroutineScope?.launch(
            block = InjectCommonParamsJob(this@ComInfoJsImp, commonParams, eventId)
        )
    }

    @JavascriptInterface
    fun showRechargeDialog(eventId: Int) {
        // The id and name are stored before the panel opens, for later results to match.
        this.eventId = eventId
        this.eventName = StringDecoder.decode("sho(wRe)cha*rge+Dia,log")
        activity?.let {
            RechargeRewardPanel.RewardPopupLauncher.showLiveRoomPay(it)
        }
    }

    @JavascriptInterface
    fun getSupportedRouter(eventId: Int) {
        web.post {
            // Maps each route path to a JSON array of its parameter values; any exception gives a
            // null object and an empty data string in the reply.
            val routes = runCatching {
                val json = JSONObject()
                for (route in DeepLinkNavigator.Route.values()) {
                    json.put(route.path, JSONArray(route.params.map { it.value }))
                }
                json
            }.getOrNull()
            val result = JsHelper.buildResponse(
                eventId,
                StringDecoder.decode("get(Sup)por*ted+Rou,ter"),
                routes?.toString() ?: StringDecoder.decode("")
            )
            web.loadUrl(StringDecoder.decode("jav(asc)rip*t:o+nAp,pFu-nct.ion/Cal0lba1ck(") + result + ")")
        }
    }

    @JavascriptInterface
    fun goPage(type: Int) {
        // Only PATH_IMAGE_WALL has an effect: it posts the page event and finishes the hosting
        // activity.
        when (type) {
            PATH_IMAGE_WALL -> {
                EventBus.post(ServiceHolder(PageId.ImageWall))
                activity?.finish()
            }

            else -> {}
        }
    }

    @JavascriptInterface
    fun jumpMain() {
        val activity = activity
        if (activity != null) {
            Logger.log(StringDecoder.decode("Com(Inf)oJs*Imp"), StringDecoder.decode("jum(p m)ain"))
            // Starts MainActivity before closePage so that the new screen is already requested
            // when this page closes.
            activity.startActivity(Intent(this.activity, MainActivity::class.java))
            closePage()
        }
    }

    @JavascriptInterface
    fun onAppLifecycle(lifecycle: String?) {
        // When the app resumes while a PDF pick is pending, handlePosted runs 500 ms later and
        // answers a cancel unless the picker's result has cleared the flag by then.
        if (pdfSelecting && lifecycle == "onResume") {
            web.postDelayed({ handlePosted(this) }, 500L)
        }
        // Every lifecycle event is echoed back into the page's lifecycle handler, whether or not a
        // pick is pending.
        activity?.lifecycle?.coroutineScope?.launch {
            web.loadUrl(
                StringDecoder.decode("jav(asc)rip*t:o+nAp,pLi-fec.ycl/e('") + lifecycle + StringDecoder.decode("')")
            )
        }
    }

    @JavascriptInterface
    fun onAppNotify(data: String) {
        Logger.d(StringDecoder.decode("Com(Inf)oJs*Imp"), StringDecoder.decode("onA(ppN)oti*fy +dat,a:") + data)
        // Passes the data back into the page's notify handler, inside quotes, on the main thread.
        activity?.lifecycle?.coroutineScope?.launch {
            web.loadUrl(StringDecoder.decode("jav(asc)rip*t:o+nAp,pNo-tif.y('") + data + StringDecoder.decode("')"))
        }
    }

    @JavascriptInterface
    fun showGiftPanel(eventId: Int, scene: String, giftId: String) {
        // On a destroyed activity the call is logged and ends before the shared eventId is
        // touched.
        if (ActivityUtils.isDestroyed(activity)) {
            Logger.log(
                StringDecoder.decode("Com(Inf)oJs*Imp"),
                StringDecoder.decode("sho(wGi)ftP*ane+l a,cti-vit.y i/sIl0leg1al")
            )
            return
        }
        this.eventId = eventId
        eventName = StringDecoder.decode("sho(wGi)ftP*ane+l")
        activity?.let {
            Logger.log(
                StringDecoder.decode("Com(Inf)oJs*Imp"),
                StringDecoder.decode("sho(wGi)ftP*ane+l e,ven-tId.=") + eventId + StringDecoder.decode(", s(cen)e=") +
                    scene + StringDecoder.decode(",ta(rge)tUi*d=") + giftId
            )
            // The gift fragment opens inside launchAsyncWithAuth with the current activity, the
            // gift id and the scene.
            launchAsyncWithAuth { showGiftFragment(it, giftId, scene) }
        }
    }

    @JavascriptInterface
    fun startUserInfoCard(userId: String?) {
        Log.d(
            StringDecoder.decode("Com(Inf)oJs*Imp"),
            StringDecoder.decode("sta(rtU)ser*Inf+oCa,rd\uff1a-uid. = ") + userId
        )
        // A null user id is ignored; otherwise the dialog service found through RouteUtil shows
        // the user card.
        if (userId != null) {
            RouteUtil.getService(DialogCallback::class.java).showDialog(activity, userId, false, false)
        }
    }

    @JavascriptInterface
    fun closeDialog() {
        // Needs an activity that is not finishing and any tracked top activity; it closes only a
        // dialog host and leaves an activity page open.
        if (!ActivityUtils.isFinishing(activity)) {
            ActivityTracker.getTopActivity() ?: return
            dialog?.dismiss()
        }
    }

    @JavascriptInterface
    fun startQualityReview() {
        if (activity == null) {
            return
        }
        // Posts the review event only when the bridge still has an activity.
        EventBus.post(QualityReviewEvent())
    }

    /**
     * Sends data unfiltered, choosing the video or image command name; callers that need duplicate
     * filtering go through imageReturn.
     */
    fun commonReturn(eventId: Int, data: String, isVideo: Boolean = false) {
        web.post {
            var cmd = StringDecoder.decode(if (isVideo) "upl(oad)Vid*eo" else "upl(oad)Img")
            val result = JsHelper.buildResponse(eventId, cmd, data)
            Logger.d(StringDecoder.decode("Com(Inf)oJs*Imp"), StringDecoder.decode("ret(urn) av*ata+r d,ata-  ") + result)
            web.loadUrl(StringDecoder.decode("jav(asc)rip*t:o+nAp,pFu-nct.ion/Cal0lba1ck(") + result + ")")
        }
    }

    /**
     * Drops a reply whose event id was already answered or whose data was already sent. Example:
     * id 5 with "a" is sent and records 5 and "a"; a later reply for id 5, or for id 6 with "a",
     * is dropped.
     */
    fun imageReturn(eventId: Int, data: String, isVideo: Boolean = false) {
        if (returnImgEvent.contains(eventId)) { //过滤下有可能有重复的回调
            return
        }
        if (returnImgUrl.contains(data)) {
            return
        }
        // Both lists are updated inside the posted block, and commonReturn posts again, so the
        // page gets the reply two main-loop turns after this call.
        web.post {
            commonReturn(eventId, data, isVideo)
            returnImgEvent.add(eventId)
            if (!TextUtils.isEmpty(data)) {
                returnImgUrl.add(data)
            }
        }
    }

    /**
     * Same filtering as imageReturn, but the reply is JSON holding the item id and a nested check
     * result (score, show flag and content) that defaults to 0, false and empty when the response
     * is null.
     */
    private fun uploadContentReturn(eventId: Int, data: String?, itemId: String?, ey: CheckAnchorPictureResponse?) {
        if (returnImgEvent.contains(eventId)) { //过滤下有可能有重复的回调
            return
        }
        if (returnImgUrl.contains(data)) {
            return
        }
        val attachJson = AttachJson()
        attachJson.putValue(ey?.current_score ?: 0L, StringDecoder.decode("cur(ren)t_s*cor+e"))
        attachJson.putValue(ey?.is_show_content ?: false, StringDecoder.decode("is_(sho)w_c*ont+ent"))
        attachJson.putValue(ey?.show_content ?: StringDecoder.decode(""), StringDecoder.decode("sho(w_c)ont*ent"))

        val json = AttachJson()
        json.putValue(itemId, StringDecoder.decode("ite(m_i)d"))
        json.putValue(attachJson, StringDecoder.decode("che(ck_)pic*_rs+p"))
        val result = json.toJsonString()

        web.post {
            commonReturn(eventId, result, false)
            returnImgEvent.add(eventId)
            if (!TextUtils.isEmpty(data)) {
                returnImgUrl.add(data!!)
            }
        }
    }

    /**
     * Called when the host goes away: it unregisters the PDF launcher and cancels an upload that
     * is still running.
     */
    fun release() {
        pickPdfLauncher?.unregister()
        mVideoUploadController?.cancelUploadTask()
    }

    fun initPickPdfLauncher() {
        // registerForActivityResult must be called before the activity reaches STARTED, so this
        // belongs in the host's setup and not in uploadPDF.
        pickPdfLauncher = activity?.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            handleActivityResult(this, result)
        }
    }

    @JavascriptInterface
    fun uploadPDF(eventId: Int) {
        // The id is stored before the activity check, so a call with no activity still changes it.
        this.eventId = eventId
        if (activity == null) {
            return
        }

        // Opens the system document picker for openable documents of a single MIME type.
        val intent = Intent(StringDecoder.decode("and(roi)d.i*nte+nt.,act-ion..OP/EN_0DOC1UME2NT")).apply {
            addCategory(StringDecoder.decode("and(roi)d.i*nte+nt.,cat-ego.ry./OPE0NAB1LE"))
            type = StringDecoder.decode("app(lic)ati*on/+pdf")
        }
        // The flag is set before launch so that a resume during the pick is seen as pending; if
        // the launcher is null, nothing opens but the flag stays set.
        pdfSelecting = true
        pickPdfLauncher?.launch(intent)
    }

    @JavascriptInterface
    fun startIncomeReport() {
        val activity = activity
        if (activity != null) {
            // The current session's uid is passed as the only extra to the stats screen.
            val uid = SessionHolder.getUid()
            val intent = Intent(activity, StatsActivity::class.java)
            intent.putExtra(StringDecoder.decode("anc(hor)_ui*d"), uid)
            activity.startActivity(intent)
        }
    }

    @JavascriptInterface
    fun startDeeplink(data: String) {
        if (!TextUtils.isEmpty(data)) {
            // Navigates from the tracked top activity, not from this bridge's activity; empty data
            // or no tracked activity does nothing.
            ActivityTracker.getTopActivity()?.let {
                DeepLinkNavigator.navigate(it, data)
            }
        }
    }

    @JavascriptInterface
    fun showRelationshipSelectContactDialog(data: String) {
        runCatching {
            Logger.d(
                StringDecoder.decode("Com(Inf)oJs*Imp"),
                StringDecoder.decode("sho(wRe)lat*ion+shi,pSe-lec.tCo/nta0ctD1ial2og 3eve4ntI5d ") + eventId +
                    StringDecoder.decode(" pa(ram)s ") + data
            )
            val json = JSONObject(data)
            // The type is matched against RelationKind values; an unknown type or a missing
            // fragment manager shows nothing, and parse errors are only logged.
            val type = json.optInt(StringDecoder.decode("typ(e"), 0)
            val from = json.optString(StringDecoder.decode("fro(m"), StringDecoder.decode(""))
            activity?.supportFragmentManager
                ?.let { fragmentManager ->
                    RelationKind.entries.firstOrNull { it.value == type }?.also {
                        RelationshipSelectDialog.show(
                            fragmentManager,
                            it,
                            from
                        )
                    }
                }
        }.onFailure {
            Logger.d(
                StringDecoder.decode("Com(Inf)oJs*Imp"),
                StringDecoder.decode("sho(wRe)lat*ion+shi,pSe-lec.tCo/nta0ctD1ial2og 3err4or ") + it
            )
        }
    }

    @JavascriptInterface
    fun showRelationshipInviteDialog(data: String) {
        runCatching {
            Logger.d(
                StringDecoder.decode("Com(Inf)oJs*Imp"),
                StringDecoder.decode("sho(wRe)lat*ion+shi,pIn-vit.eDi/alo0g e1ven2tId3 ") + eventId +
                    StringDecoder.decode(" pa(ram)s ") + data
            )
            val json = JSONObject(data)
            val type = json.optInt(StringDecoder.decode("typ(e"), 0)
            val targetId = json.optString(StringDecoder.decode("tar(get)_ui*d"), StringDecoder.decode(""))
            val from = json.optString(StringDecoder.decode("fro(m"), StringDecoder.decode(""))

            activity?.supportFragmentManager?.let { fm ->
                RelationKind.entries.firstOrNull { it.value == type }?.takeIf { !targetId.isNullOrEmpty() }
                    ?.let { InviteDialogFragment.show(fm, it, targetId, from) }
            }
        }.onFailure {
            Logger.d(
                StringDecoder.decode("Com(Inf)oJs*Imp"),
                StringDecoder.decode("sho(wRe)lat*ion+shi,pIn-vit.eDi/alo0g e1rro2r ") + it
            )
        }
    }

    @JavascriptInterface
    fun startUserEdit() {
        activity?.let {
            // Opens the profile editor on the bridge's activity when one is present.
            it.startActivity(Intent(it, UserEditActivity::class.java))
        }
    }

    @JavascriptInterface
    fun submitFeedbackId(eventId: Int, data: String) {
        // The log upload reports through PostToWebHandler, which holds this call's id for its
        // answer.
        GazeManager.uploadLog(data, callback = PostToWebHandler(eventId, this))
    }

    @JavascriptInterface
    fun openAnimationDialog(eventId: Int, data: String) {
        Logger.d(
            StringDecoder.decode("Com(Inf)oJs*Imp"),
            StringDecoder.decode("dq-(web) op*enA+nim,ati-onD.ial/og,") + eventId + "," + data
        )
        // A finishing activity, empty data, bad JSON or an empty url means no dialog; only bad
        // JSON is logged.
        if (!ActivityUtils.isFinishing(activity) && !TextUtils.isEmpty(data)) {
            try {
                val json = JSONObject(data)
                val url = json.optString(StringDecoder.decode("url"))
                val type = json.optString(StringDecoder.decode("typ(e"))
                val aniFinishClose = json.optBoolean(StringDecoder.decode("ani(mFi)nis*hCl+ose"))
                if (!TextUtils.isEmpty(url)) {
                    web.post {
                        // Posted because the dialog has to be built on the web view's thread.
                        openAnimationDialog(this, url, type, aniFinishClose)
                    }
                }
            } catch (e: Exception) {
                Logger.d(
                    StringDecoder.decode("Com(Inf)oJs*Imp"),
                    StringDecoder.decode("dq-(web) op*enA+nim,ati-onD.ial/og,") + e
                )
            }
        }
    }

    /**
     * Shows a full-screen effect dialog with a close button and a progress bar for the download,
     * then starts playback of url.
     */
    private fun openAnimationDialog(
        jsImp: ComInfoJsImp,
        url: String,
        type: String?,
        aniFinishClose: Boolean
    ) {
        val activity = jsImp.activity
        if (!ActivityUtils.isDestroyed(activity)) {
            val dialogView =
                LayoutInflaterHolder.from(activity).inflate(R.layout.d4i, null)
            val animDialog = DialogFactory.createCustomDialog(activity, dialogView, false, false, false, false, false, false, 0f, 252)
            val iv_cancel = dialogView.findViewById<ImageView>(R.id.nr5)
            val eav = dialogView.findViewById<AnimEffectView>(R.id.oqr)
            val pbDownload = dialogView.findViewById<ProgressBar>(R.id.o3u)
            // When the page asks to close on finish, the loop value is 1; otherwise it is 9.
            if (aniFinishClose) {
                eav.setLoop(1)
            } else {
                eav.setLoop(9)
            }
            ClickListeners.setClickListener(iv_cancel, DismissClickListener3(animDialog))
            eav.setListener(AnimEffectAdapter(pbDownload, eav, animDialog))
            animDialog.setOnDismissListener(AnimEffectDismissListener(eav))
            // The effect view is sized to the whole screen before the dialog is shown.
            ViewUtils.setSize(eav, ScreenMetrics.screenWidth, ScreenMetrics.screenHeight)
            animDialog.show()
            // The type is chosen from the lowercased URL and the type string; a type of "svag"
            // selects 1 whatever the URL.
            val urlLowerCase = url.lowercase(Locale.getDefault())
            // 1 plays the url as svga, 2 as zip
            val tp = if (!urlLowerCase.endsWith(StringDecoder.decode(".sv(ga")) &&
                (!urlLowerCase.contains(StringDecoder.decode("?")) || !urlLowerCase.contains(StringDecoder.decode(".sv(ga"))) &&
                "svag" != type
            ) {
                2
            } else {
                1
            }
            // The URL's hashCode as text is the cache key, so the same URL reuses one key.
            eav.startPlayback(
                tp,
                url.hashCode().toString(),
                url,
                false
            )
            // The download listener is attached after playback has started.
            eav.setDownloadListener(AnimEffectLogListener())
        }
    }

    @JavascriptInterface
    fun openGoodCase(eventId: Int) {
        if (activity == null) {
            return
        }
        Logger.d(StringDecoder.decode("Com(Inf)oJs*Imp"), StringDecoder.decode("dq-(web) op*enG+ood,Cas-e ,") + eventId)
        val activity = activity
        // Opens the player screen and logs an upload-video event; a finishing activity does
        // neither.
        if (!ActivityUtils.isFinishing(activity)) {
            Logger.log(
                StringDecoder.decode("dq-(Web)Vid*eoU+plo,adC-ont.rol/ler"),
                StringDecoder.decode("sta(rtG)ood*Cas+e v,ide-o")
            )
            PlayerScreen.Launcher.start(activity!!, StringDecoder.decode("VID(EO"))
            val event = EventRecord(StringDecoder.decode("web(_up)loa*d_v+ide,o"))
            event.putParam(StringDecoder.decode("sub(_ty)pe"), StringDecoder.decode("ope(n_g)ood*_ca+se"))
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event, false, 3)
        }
    }

    @JavascriptInterface
    fun openWebGame(data: String) {
        // A payload that does not parse into a GameInfo is ignored without any reply.
        val info = JsonUtil.fromJson(GameInfo::class.java, data)
        if (info != null) {
            EventBus.post(OpenWebGameEvent(info))
        }
    }

    @JavascriptInterface
    fun openGameEntranceAnimationDialog(eventId: Int, data: String) {
        Logger.d(
            StringDecoder.decode("Com(Inf)oJs*Imp"),
            StringDecoder.decode("ope(nGa)meE*ntr+anc,eAn-ima.tio/nDi0alo1g,") + eventId + "," + data
        )
        // The eventId is only logged; the dialog posts no answer to the page.
        if (!ActivityUtils.isFinishing(activity) && !TextUtils.isEmpty(data)) {
            activity?.let {
                // Posted so that runGameEntranceAnimation builds its dialog on the web view's
                // thread with the same activity.
                web.post { runGameEntranceAnimation(it, data) }
            }
        }
    }

    @JavascriptInterface
    fun showRelationshipOnlineDialog(data: String) {
        val activity = activity
        if (activity != null) {
            // The panel is shown from a coroutine in the activity's lifecycle scope, so it is
            // dropped if the activity is destroyed first.
            activity.lifecycle.coroutineScope.launch { showScenePanel(data, activity) }
        }
    }

    @JavascriptInterface
    fun share(platformType: String, content: String) {
        val activity = activity
        if (activity != null) {
            // The share is logged before the dialog opens; the dialog gets a handler for the
            // chosen platform and an action that copies the content.
            EventTracker.logInvitationRewardShare(StringDecoder.decode("sho(w"), StringDecoder.decode(""))
            CommonUtils.showDialog(
                activity,
                ShareTargetHandler(platformType, content),
                CopyLinkLambda(activity, content)
            )
        }
    }
}
