/*
 * Runs a screen where the user records one audio clip per template and then submits them, with a
 * loading dialog while work is pending. initViews reads the launch extra, starts the template load
 * and builds the shared recorder and player. onPostInit binds the views and onViewReady wires the
 * click handlers. The LiveData observers registered in onPreCreate then build one AnchorRecordView
 * per template and react to upload and submit outcomes; they touch recordButton, recordContainer
 * and audioRecorder, so those must be assigned before any value arrives. Player state changes go
 * through updatePlayButton to the matching row, and onDestroy releases the player, the recorder
 * and any dialog still showing.
 */
package com.alnera.video.vibe.internal.activity

import app.vipcard.AnchorRecordCloseHandler as CloseClickAction
import app.vipcard.AnchorRecordSkipHandler as HintClickAction
import app.vipcard.AnchorRecordNextHandler as RecordButtonClickAction
import app.vipcard.AnchorRecordPlayer as RecordViewCallback
import app.home.AudioUploadViewModel as AnchorRecordViewModel
import app.home.AnchorRecordCoroutine as LoadTemplatesTask
import app.home.SubmitAudioCoroutine as SubmitRecordsTask
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui6.BaseActivity
import app.text.StringDecoder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.widget.record.AnchorRecordView
import com.alnera.video.vibe.lib_commons.event.AnchorRecordFinishData
import com.alnera.video.vibe.lib_commons.event.AppNotifyByH5Event
import app.audio2.AudioRecorder2 as AudioRecorder
import app.audio2.Logger
import app.audio2.ResourceUtils as ResUtils
import app.audio2.ToastUtils as Toasts
import app.chat.holder.CustomViewHolderFactory as ConfigStore
import app.dialog5.CommonDialogUtils as LoadingDialogs
import app.eventbus.EventBus as AppEvents
import app.storage.AppUtils as VisibilityExt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import analytics2.GarveFenUtils as LocaleUtils
import app.audio.AudioPlayer2 as AudioPlayer
import app.audio.OnStateChangeListener as PlayerStatusListener
import session.AppSession
import support.DispatchRunnable
import support.LogFormat
import app.garvoza.GarvoZa as AudioTemplateConfig
import app.socket.FieldFormatter2 as StringBuilders
import ui.ViewHelper

class AnchorRecordActivity : BaseActivity() {
    lateinit var audioRecorder: AudioRecorder

    lateinit var player: AudioPlayer
    /**
     * True only when the "from" extra equals the settling-in literal. It drives the view model's
     * isInterview flag, the hint visibility and the finish event posted after a successful submit.
     */
    var isSettlingIn = false
    /**
     * Holds the last status reported by the player listener.
     */
    var playerStatus = 0
    /**
     * updatePlayButton matches rows to this value by url; when it is null, only a row whose config
     * url is also null matches.
     */
    var currentDorleNor: AudioTemplateConfig? = null
    lateinit var hintLayout: LinearLayout
    lateinit var hintText: TextView
    lateinit var rootLayout: ConstraintLayout
    lateinit var titleText: TextView
    lateinit var closeButton: ImageView
    lateinit var recordContainer: LinearLayout
    var fromSource: String? = null
    lateinit var recordButton: TextView
    /**
     * Created on the first viewModel() call, so the observers, initViews and the click handlers
     * all share one activity-scoped instance.
     */
    val viewModelLazy = lazy {
        ViewModelProvider(this)[AnchorRecordViewModel::class.java]
    }
    /**
     * Read from the config once, with 10 as the fallback for the duration key. The same value is
     * logged and passed to the recorder.
     */
    val maxDurationLazy = lazy {
        ConfigStore.getConfig(StringDecoder.decode("bas(e"), StringDecoder.decode("fun(_an)cho*r_u+plo,ad_-rec.ord"))
            .getInt(StringDecoder.decode("max(_du)rat*ion"), 10)
    }
    /**
     * The dialog is built only on first access; onDestroy checks isInitialized so that it does not
     * create a dialog just to dismiss it.
     */
    val loadingDialogLazy = lazy {
        LoadingDialogs.showLoadingDialog(this, false, 62)
    }
    /**
     * Rows in the order their templates arrived. Each uploadItems emission appends rows, and the
     * list is never cleared.
     */
    val recordViews = arrayListOf<AnchorRecordView>()
    override fun onPreCreate() {
        viewModel().submitState.observe(this) {
            recordButton.isEnabled = it
        }
        // Acts only while isBusy is set. On true it launches the submit task; on false it shows a
        // toast and drops the dialog. In both cases isBusy is reset, so any later emission is
        // logged and ignored until the flag is set again.
        viewModel().allUploaded.observe(this) {
            if (!viewModel().isBusy) {
                Logger.i(StringDecoder.decode("Anc(hor)Rec*ord"), StringDecoder.decode("no (isC)lic*kSu+bmi,t"))
            } else {
                if (it) {
                    val vm = viewModel()
                    vm.viewModelScope.launch(block = SubmitRecordsTask(vm, null) as suspend CoroutineScope.() -> Unit)
                } else {
                    Toasts.show(R.string.v11)
                    loadingDialogLazy.value.dismiss()
                }
                viewModel().isBusy = false
            }
        }
        // Each template becomes one full-width row appended to recordContainer and recordViews in
        // the same order.
        viewModel().uploadItems.observe(this) {
            for (template in it) {
                val recordView = AnchorRecordView(this, null, 0)
                recordView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Every row gets the same recorder instance and a callback bound to this activity.
                val recorder = audioRecorder
                val callback = RecordViewCallback(this)
                // dorleNorConfig is set first because the status check below reads it back
                // from the view.
                recordView.dorleNorConfig = template
                recordView.recorder = recorder
                recordView.activity = this
                recordView.listener = callback
                // The !! throws if the row has no title view.
                recordView.titleView!!.text = template.text
                val config = recordView.dorleNorConfig
                // The status label is only shown for the known states 0, 1 and 2.
                val hasStatus = config != null && (config.status == 0 || config.status == 1 || config.status == 2)
                VisibilityExt.setVisible(recordView.statusView, hasStatus)
                // Statuses 0 and 1 keep the icon enabled, while 2 disables it. Any other status
                // gets no text, background or idle reset, and its label was already hidden above.
                when (template.status) {
                    0 -> {
                        recordView.statusView.text = ResUtils.getString(R.string.iv7)
                        recordView.statusView.background = ResUtils.getDrawable(R.drawable.jff)
                        ViewHelper.enable(recordView.iconView)
                        recordView.showIdleState()
                    }

                    2 -> {
                        recordView.statusView.text = ResUtils.getString(R.string.iqa)
                        recordView.statusView.background = ResUtils.getDrawable(R.drawable.jfs)
                        ViewHelper.disable(recordView.iconView)
                        recordView.showIdleState()
                    }

                    1 -> {
                        recordView.statusView.text = ResUtils.getString(R.string.iqx)
                        recordView.statusView.background = ResUtils.getDrawable(R.drawable.jfa)
                        ViewHelper.enable(recordView.iconView)
                        recordView.showIdleState()
                    }
                }
                recordContainer.addView(recordView)
                recordViews.add(recordView)
            }
        }
        // The dialog is dismissed on both outcomes. Only success shows a toast, posts the finish
        // event (in the settling-in flow only) and closes the screen; failure leaves it open for
        // another try.
        viewModel().submitResult.observe(this) {
            loadingDialogLazy.value.dismiss()
            if (it) {
                Toasts.show(R.string.iyq)
                if (isSettlingIn) {
                    AppEvents.post(
                        AppNotifyByH5Event(StringDecoder.decode("anc(hor)_re*cor+d"), AnchorRecordFinishData(1))
                    )
                }
                finish()
            }
        }
    }

    override fun initViews() {
        val intent = intent
        // A missing intent or extra falls back to a decoded default, so fromSource is never null
        // after this line.
        val from = (intent?.getStringExtra(StringDecoder.decode("fro(m")) ?: StringDecoder.decode(""))
        fromSource = from
        this.isSettlingIn = from == "anchor_settling_in"
        // Set before the template load below is launched.
        viewModel().isInterview = isSettlingIn
        val tag = StringDecoder.decode("Anc(hor)Rec*ord")
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("ini(tDa)ta *fro+m="))
        StringBuilders.appendPair(builder, fromSource, " up(loa)dRe*cor+dMa,xDu-rat.ion/=")
        // Reading maxDurationLazy here forces the config read before the recorder is built.
        Logger.d(tag, builder.append(maxDurationLazy.value).toString())
        val vm = viewModel()
        // Runs in viewModelScope, so the load is tied to the view model's lifetime, not to this
        // activity instance.
        vm.viewModelScope.launch(block = LoadTemplatesTask(vm, null) as suspend CoroutineScope.() -> Unit)
        audioRecorder = AudioRecorder(this, maxDurationLazy.value)
        player = AudioPlayer(this).apply {
            listener = object : PlayerStatusListener {
                override fun onStateChanged(status: Int) {
                    LogFormat.debugWithInt(
                        "onP(lay)erS*tat+eCh,ang-ed .sta/tus0=",
                        StringBuilder(),
                        status,
                        Logger,
                        StringDecoder.decode("Anc(hor)Rec*ord")
                    )
                    // Every status is stored and then forwarded, whether or not a row matches.
                    playerStatus = status
                    updatePlayButton(status)
                }
            }
        }
    }

    /**
     * The row whose typeKey equals currentDorleNor's is updated. When currentDorleNor is
     * null, only a row whose own typeKey is null matches. Status 11 and statuses 12 to 14 set
     * different icons, and any other status leaves the row unchanged.
     */
    fun updatePlayButton(status: Int) {
        Logger.d(
            StringDecoder.decode("Anc(hor)Rec*ord"),
            StringDecoder.decode("upd(ate)Pla*yBt+n c,urA-udi.oCo/nfi0g?.1typ2e=") +
                currentDorleNor?.url + StringDecoder.decode(",st(atu)s=") + status
        )
        // Only the first row whose config url equals the current one is updated.
        val item = recordViews.firstOrNull {
            it.dorleNorConfig?.url == currentDorleNor?.url
        }
        if (item != null) {
            // For example, status 11 starts the row's animation and sets the playing icon, while
            // 13 cancels the animation and sets the other icon.
            when (status) {
                11 -> {
                    item.playingAnimView.playAnimation()
                    item.playIcon.setImageResource(R.mipmap.i3b)
                }

                12, 13, 14 -> {
                    item.playingAnimView.cancelAnimation()
                    item.playIcon.setImageResource(R.mipmap.i35)
                }
            }
        }
    }

    override fun onPostInit() {
        val rootView = rootView
        hintLayout = rootView.findViewById(R.id.os3)
        hintText = rootView.findViewById(R.id.omw)
        rootLayout = rootView.findViewById(R.id.ou7)
        titleText = rootView.findViewById(R.id.goq)
        closeButton = rootView.findViewById(R.id.otl)
        recordButton = rootView.findViewById(R.id.obp)
        recordContainer = rootView.findViewById(R.id.bua)
        rootView.findViewById<TextView>(R.id.gki)

        // The top inset uses the base class's dimension so the layout clears the status bar area.
        ViewHelper.applyTopInset(rootLayout, dimension)
        // The hint row and its text appear only in the settling-in flow.
        VisibilityExt.setVisible(hintLayout, this.isSettlingIn)
        VisibilityExt.setVisible(hintText, this.isSettlingIn)
        // The title is formatted with the session's display name.
        titleText.text = ResUtils.formatString(R.string.ie9, AppSession.displayName())
    }

    override fun getLayoutRes(): Int {
        return R.layout.guo
    }

    override fun onViewReady() {
        // Each handler receives the activity so it can reach its views and view model.
        ViewHelper.setOnClick(closeButton, CloseClickAction(this))
        ViewHelper.setOnClick(hintText, HintClickAction(this))
        ViewHelper.setOnClick(recordButton, RecordButtonClickAction(this))
    }

    fun viewModel(): AnchorRecordViewModel {
        return viewModelLazy.value
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
        val recorder = audioRecorder
        Logger.d(StringDecoder.decode("Aac(Aud)ioR*eco+rde,r"), StringDecoder.decode("rel(eas)e"))
        // The recorder's release runs on its own executor rather than on the main thread.
        recorder.executor.execute(DispatchRunnable(recorder, 7))
        // isInitialized is checked first so that destroying the screen never builds a new dialog.
        val dialog = if (loadingDialogLazy.isInitialized()) loadingDialogLazy.value else null
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    override val rootLayoutDirection: Int get() {
        // Layout runs right to left only when the locale check reports Arabic.
        return if (LocaleUtils.isArabic(this)) ViewCompat.LAYOUT_DIRECTION_RTL else ViewCompat.LAYOUT_DIRECTION_LTR
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
