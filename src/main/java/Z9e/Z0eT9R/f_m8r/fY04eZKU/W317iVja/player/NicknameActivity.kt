/*
 * Lets the user edit a nickname, seeded from the settings option with id 1 and submitted through
 * listener classes wired to the views. initConfig binds the views and initViews fetches the two
 * view models; onPreCreate reads userViewModel, so initViews must have assigned it first or the
 * lateinit access throws. A user-info result dismisses the loading dialog, copies a changed
 * nickname into the settings view model, posts UserInfoChangeEvent and closes the screen, while an
 * error only dismisses the dialog and shows a toast. updateConfirmButton keeps the confirm button
 * and hint in step with the input.
 */
package Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player

import app.audio2.ActivityTracker
import app.audio2.ToastUtils
import app.call2.UserInfoChangeEvent
import app.dialog5.CommonDialogUtils
import app.textedit.TextEditActivity
import app.eventbus.EventBus
import app.home.CachedViewModelFactory
import app.home.UserProfileViewModel
import app.home.UserProfileViewModel2
import app.text.removeMarkers
import app.ui11.InputTextWatcher
import app.ui11.NicknameSaveClick
import app.ui11.SwitchClickListener
import app.ui6.BaseActivity
import app.upload3.StatusViews
import analytics2.GarveFenUtils

import androidx.lifecycle.ViewModelProvider

import android.app.Dialog
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.view.View

import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.SettingOption
import com.alnera.video.vibe.lib_commons.model.UserProperties

import app.user.SessionHolder

class NicknameActivity : BaseActivity() {

    /**
     * Comes from CachedViewModelFactory, so it lives in that factory's cache rather than only in
     * this activity.
     */
    private lateinit var settingsViewModel: UserProfileViewModel2
    lateinit var userViewModel: UserProfileViewModel
    private var titleView: TextView? = null
    private var confirmButton: TextView? = null
    private var backButton: ImageView? = null
    private var hintView: TextView? = null
    var nicknameInput: EditText? = null
    /**
     * Replaced in onPostInit by the stored option value when option 1 exists.
     */
    var originalNickname: String? = removeMarkers("")

    /**
     * Lazy, so the dialog is built on its first access, here the dismiss calls in the observers.
     */
    val loadingDialog: Dialog by lazy {
        CommonDialogUtils.showLoadingDialog(this, false, 62)
    }

    override fun onPreCreate() {
        userViewModel.errorMessage.observe(this) { errorMessage ->
            loadingDialog.dismiss()
            ToastUtils.showShortToast(errorMessage)
        }

        // Each user-info emission ends the screen, whether or not the nickname changed.
        userViewModel.liveData.observe(this) { userInfo ->
            loadingDialog.dismiss()
            val nickName = userInfo.nickName
            if (nickName != null) {
                val settingOption: SettingOption? = settingsViewModel.findOption(1)
                // If findOption returns null, the nickname is compared with null, so
                // updateOptionValue still runs with a null option.
                if (nickName != settingOption?.value) {
                    settingsViewModel.updateOptionValue(settingOption, nickName)
                    // changedValues records the new nickname alongside the option update.
                    settingsViewModel.changedValues.put(removeMarkers("nic(kna)me"), nickName)
                }
            }
            EventBus.post(UserInfoChangeEvent(userInfo))
            val currentUserInfo: UserProperties? = SessionHolder.UserManager.currentUserInfo()
            if (currentUserInfo != null && currentUserInfo.isAnchor()) {
                // The toast shows only for the current session user when isAnchor() is true;
                // finish follows in every case.
                ToastUtils.showShortToast(StatusViews.getStringRes(R.string.f7a))
            }
            finish()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.d2y
    }

    override val rootLayoutDirection: Int get() {
        // 1 is returned when GarveFenUtils.isArabic reports true, otherwise 0.
        return if (GarveFenUtils.isArabic(this)) 1 else 0
    }

    override fun isLightModeEnabled(): Boolean {
        return true
    }

    override fun isTabletLayout(): Boolean {
        return true
    }

    override fun initViews() {
        // The settings view model uses the caching factory, while the user view model below uses
        // the default provider scoped to this activity.
        val viewModelProvider =
            ViewModelProvider(this, CachedViewModelFactory.instance)
        settingsViewModel = viewModelProvider.get(UserProfileViewModel2::class.java)
        val viewModelProvider2 = ViewModelProvider(this)
        userViewModel = viewModelProvider2.get(UserProfileViewModel::class.java)
    }

    override fun onPostInit() {
        if (isRtl) {
            // In right-to-left layouts the back icon is swapped for a different image.
            backButton?.setImageResource(R.mipmap.sj2)
        }
        titleView?.text = intent.getStringExtra(removeMarkers("tit(le"))
        confirmButton?.text = getString(R.string.fv9)
        val optionNickname = settingsViewModel.findOption(1)
        if (optionNickname != null) {
            nicknameInput?.setText(optionNickname.value)
            originalNickname = optionNickname.value
        }
        // Runs once here so the button state matches the prefilled text before any typing.
        updateConfirmButton()
    }

    override fun onViewReady() {
        backButton?.setOnClickListener(SwitchClickListener(this, 0))
        nicknameInput?.addTextChangedListener(InputTextWatcher(this))
        // The click listener receives the button itself and this activity.
        confirmButton?.let { it.setOnClickListener(NicknameSaveClick(it, this)) }
    }

    override fun initConfig(rootView: View?) {
        super.initConfig(rootView)
        titleView = rootView?.findViewById(R.id.g4g)
        confirmButton = rootView?.findViewById(R.id.g43)
        backButton = rootView?.findViewById(R.id.nra)
        hintView = rootView?.findViewById(R.id.ghq)
        nicknameInput = rootView?.findViewById(R.id.non)
    }

    fun updateConfirmButton() {
        // Surrounding whitespace does not count: "  ab " trims to "ab", length 2, so the button
        // stays disabled and the hint visible.
        val trimmedText = nicknameInput?.text?.trim()
        // Three or more trimmed characters enable the button and hide the hint, leaving its space
        // in place as INVISIBLE.
        if (trimmedText == null || trimmedText.isEmpty() || trimmedText.length < 3) {
            confirmButton?.setTextColor(StatusViews.getColorValue(R.color.a0z))
            confirmButton?.isEnabled = false
            hintView?.visibility = View.VISIBLE
        } else {
            confirmButton?.setTextColor(StatusViews.getColorValue(R.color.cfa))
            confirmButton?.isEnabled = true
            hintView?.visibility = View.INVISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clear the shared view model cache once no related settings screen is open any more
        if (!ActivityTracker.containsActivityClass(RealNameVerifyActivity::class.java) &&
            !ActivityTracker.containsActivityClass(TextEditActivity::class.java) &&
            !ActivityTracker.containsActivityClass(LanguageSettingActivity::class.java) &&
            !ActivityTracker.containsActivityClass(NicknameActivity::class.java)) {
            CachedViewModelFactory.clearCache()
        }
    }

    companion object {
        /** Flag value OptionClickObserver reads before opening this screen. */
        const val DEFAULT_FLAG = 0
    }
}
