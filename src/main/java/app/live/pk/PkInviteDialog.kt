/*
 * Bottom dialog that shows an invited anchor's profile, a ten-second countdown on the reject
 * button, and an accept button. The anchor info and live id come from the fragment arguments. A
 * CountDownViewModel drives the timer: its text reaches the reject button through TimerTextBinder,
 * and any non-null state triggers CloseEventHandler, which posts a bus event and dismisses the
 * dialog. The lateinit views are assigned in onInitViews and are read by onBindViews,
 * onAfterViewCreated and TimerTextBinder, so all of these must run after it.
 */
package app.live.pk

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.analytics3.EventTracker
import app.audio2.LevelConfigs
import app.audio2.ResourceUtils
import app.empty.AppUtils
import app.image.target.ImageLoader
import app.text.removeMarkers
import app.ui6.BaseDialogFragment
import app.ui.util.ViewUtils
import app.viewmodel.CountDownViewModel
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.AnchorInfo
import kotlinx.coroutines.launch

/**
 * PK邀请对话框
 */
class PkInviteDialog : BaseDialogFragment() {

    val viewModel by viewModels<CountDownViewModel>()
    /**
     * This is null when there are no arguments or the stored value is not an AnchorInfo. In that
     * case the profile views are never filled.
     */
    val anchorInfo by lazy {  arguments?.getSerializable(removeMarkers("key(_in)vit*e_u+ser")) as? AnchorInfo  }
    val liveId by lazy {  arguments?.getString(removeMarkers("key(_li)ve_*id")) ?: removeMarkers("")  }
    lateinit var timerButton: TextView
    lateinit var confirmButton: TextView
    // 主播年龄text
    lateinit var ageText: TextView
    // 主播国家text
    lateinit var countryText: TextView
   // 主播等级
    lateinit var levelIcon: ImageView
    // 主播名
    lateinit var nicknameText: TextView
    // 主播头像
    lateinit var avatarView: ImageView
    /**
     * The dialog is full width and as tall as its content, sits at the bottom of the screen, and
     * has no dim behind it.
     */
    override val height: Int get() = ViewGroup.LayoutParams.WRAP_CONTENT
    override val width: Int get() = ViewGroup.LayoutParams.MATCH_PARENT
    override val gravity: Int get() = Gravity.BOTTOM
    override fun getLayoutRes(): Int = R.layout.rvf
    override val dimAmount: Float get() = 0f

    override fun onInitViews() {
        rootView?.apply {
            timerButton = findViewById(R.id.of5)
            confirmButton = findViewById(R.id.of6)
            ageText = findViewById(R.id.gfn)
            countryText = findViewById(R.id.gsj)
            levelIcon = findViewById(R.id.nyt)
            nicknameText = findViewById(R.id.ofn)
            avatarView = findViewById(R.id.ofw)
        }
    }

    override fun onBindViews() {
        timerButton.setOnClickListener(RejectClickListener(timerButton, this))
        confirmButton.setOnClickListener(AcceptClickListener(confirmButton, this))
    }

    /**
     * Together with setCancelable(false), this means neither an outside touch nor the back key
     * closes the dialog.
     */
    override val cancelableOnTouchOutside: Boolean get() = false

    override fun onAfterViewCreated() {
        // 设置不可点击返回键
        setCancelable(false)

        // Clears any state left from an earlier countdown, so that the observer registered below
        // does not close the dialog at once. observeNonNull passes on no null value.
        viewModel.countDownState.value = null
        // 倒计时未在进行时重新开始
        val job = viewModel.countDownJob
        // A job that is still active, as when the view model survives a configuration change, is
        // left running rather than restarted at 10.
        if (job == null || !job.isActive) {
            viewModel.remainingSeconds = 10
            // Shows the text for 10 seconds at once, before countDown runs.
            viewModel.countDownText.value = ResourceUtils.formatString(R.string.fxv, 10)
            // The job is launched in the view model's scope, so it outlives view recreation and is
            // cancelled when the view model is cleared.
            viewModel.countDownJob = viewModel.viewModelScope.launch { viewModel.countDown() }
        }

        viewModel.countDownState.observeNonNull(this, CloseEventHandler(this))
        viewModel.countDownText.observe(this, TimerTextBinder(this))
        anchorInfo?.let {
            ageText.text = it.age.toString()
            // 设置性别
            if (it.isMale()) {
                AppUtils.setStartDrawableAndBackground(ageText, R.mipmap.i59, R.drawable.jp7)
            } else if (it.isFemale()) {
                AppUtils.setStartDrawableAndBackground(ageText, R.mipmap.ihw, R.drawable.jjf)
            } else {
                ageText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }

            // An empty country string is treated like null, so the country view is hidden in both
            // cases.
            val country = it.country?.takeIf { it.isNotEmpty() }
            if (country != null) {
                countryText.visibility = View.VISIBLE
                countryText.text = country
            } else {
                countryText.visibility = View.GONE
            }
            // A negative level hides the icon, but the level is still passed to showLevelIcon.
            ViewUtils.setVisible(levelIcon, it.anchorLevel >= 0)
            LevelConfigs.showLevelIcon(it.anchorLevel, levelIcon, true)
            nicknameText.text = it.nickname
            ImageLoader.loadWithCallback(context = avatarView.context, iv = avatarView, url = it.avatarUrl, placeHolder = R.mipmap.sl7)
        }
        EventTracker.logInvitePk(removeMarkers("sho(w"))
    }

    /**
     * A content dialog that is still showing is dismissed so that it does not outlive this
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (contentDialog?.isShowing == true) {
            contentDialog?.dismiss()
        }
    }

    companion object {
        /**
         * Read by PkRoomPanel when an invite arrives, before it shows this dialog; nothing reads
         * the value further. The only value, numbered 0 in order of first use.
         */
        const val state = 0
    }
}
