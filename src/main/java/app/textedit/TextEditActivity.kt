/*
 * Base screen for editing one text value. It wires the input field, a length counter and a confirm
 * button, and leaves saving and applying the result to subclasses. In setup, initViews gets the
 * view models, onPreCreate subscribes to their results, onPostInit binds views and limits, and
 * onViewReady attaches listeners. A confirmed change shows the loading dialog and calls saveText.
 * An error message from userViewModel keeps the screen open, while delivered UserInfo goes to
 * onUserInfoLoaded, is posted as an event, and ends the screen.
 */
package app.textedit

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.LanguageSettingActivity
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.NicknameActivity
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.RealNameVerifyActivity
import android.app.Dialog
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.audio2.ActivityTracker
import app.audio2.ToastUtils
import app.call2.UserInfoChangeEvent
import app.dialog5.CommonDialogUtils
import app.home.CachedViewModelFactory
import app.home.UserProfileViewModel
import app.home.UserProfileViewModel2
import app.text.AppHelper
import app.ui6.BaseActivity
import app.upload3.StatusViews
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.UserInfo
import app.strings.StringUtils2
import app.eventbus.EventBus

abstract class TextEditActivity : BaseActivity() {

    @set:JvmName("setContentViewValue")
    lateinit var contentView: View
    lateinit var inputField: EditText
    lateinit var counterView: TextView
    lateinit var subtitleView: TextView
    lateinit var actionView: TextView
    lateinit var titleView: TextView
    lateinit var confirmView: TextView
    lateinit var backView: ImageView

    lateinit var userViewModel: UserProfileViewModel
    lateinit var sessionViewModel: UserProfileViewModel2
    /**
     * The confirm handler compares input against this value. While it is null, any non-empty input
     * counts as a change.
     */
    var initialText: String? = null

    /**
     * Created on first access and without locking, which suits its use from main-thread click
     * handlers and LiveData observers.
     */
    val dialogLazy: Dialog by lazy(LazyThreadSafetyMode.NONE) {
        CommonDialogUtils.showLoadingDialog(this, false, 62)
    }

    final override fun getLayoutRes(): Int
         = R.layout.d2i

    final override fun isTabletLayout(): Boolean = true

    final override fun onPreCreate() {
        // Reads the lateinit userViewModel, so initViews must already have assigned it, or this
        // throws.
        userViewModel.errorMessage.observe(this, Observer { message ->
            dialogLazy.dismiss()
            ToastUtils.showShortToast(message)
        })

        // On success, the dialog is dismissed before the subclass hook runs, and finish comes
        // last.
        userViewModel.liveData.observe(this, Observer { info ->
            dialogLazy.dismiss()
            onUserInfoLoaded(info)
            EventBus.post(UserInfoChangeEvent(info))
            ToastUtils.showShortToast(StatusViews.getStringRes(R.string.f7f))
            finish()
        })
    }

    final override fun initViews() {
        val factory = CachedViewModelFactory.instance
        // Only this model goes through the shared CachedViewModelFactory, whose cache onDestroy
        // may clear.
        sessionViewModel = ViewModelProvider(this, factory).get(UserProfileViewModel2::class.java)
        userViewModel = ViewModelProvider(this).get(UserProfileViewModel::class.java)
    }

    override fun onPostInit() {
        val root = rootView!!
        contentView = root.findViewById(R.id.n8c)
        inputField = root.findViewById(R.id.nom)
        counterView = root.findViewById(R.id.gsp)
        subtitleView = root.findViewById(R.id.gjd)
        actionView = root.findViewById(R.id.gj6)
        titleView = root.findViewById(R.id.g4g)
        confirmView = root.findViewById(R.id.g43)
        backView = root.findViewById(R.id.nra)

        // A missing extra yields null, which leaves the title empty.
        titleView.text = intent.getStringExtra(AppHelper.removeMarkers("tit(le"))
        confirmView.text = getString(R.string.fv9)

        val maxLength = getMaxLength()
        // The same getMaxLength value caps typing here and is shown as the counter limit, so an
        // override changes both.
        inputField.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))

        refreshInputState()
    }

    final override fun onViewReady() {
        backView.setOnClickListener(MultiClickListener(this, 0))

        inputField.addTextChangedListener(TextChangeWatcher(this))

        confirmView.let { view ->
            view.setOnClickListener(ConfirmClickListener(view, this))
        }

        bindListeners()
    }

    abstract fun bindListeners()

    abstract fun saveText(text: String)

    abstract fun onUserInfoLoaded(info: UserInfo)

    open fun getMaxLength(): Int = 200

    open fun getMinLength(): Int = 1

    fun refreshInputState() {
        val maxLength = getMaxLength()
        // The counter uses the raw length, including whitespace, so an untrimmed " ab" shows
        // 3/200. Validity below uses the trimmed text instead.
        counterView.text = "${inputField.text.length}/$maxLength"

        val text = inputField.text?.let { StringUtils2.trim(it) }
        val length = text?.length ?: 0
        // The length > 0 check keeps empty text invalid even if getMinLength returns 0. With a
        // minimum of 2, a trimmed length of 1 disables confirm.
        val valid = text != null && length > 0 && length >= getMinLength()

        if (valid) {
            confirmView.setTextColor(StatusViews.getColorValue(R.color.cfa))
            confirmView.isEnabled = true
        } else {
            confirmView.setTextColor(StatusViews.getColorValue(R.color.a0z))
            confirmView.isEnabled = false
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Clears the shared view model cache once none of the editing screens is open any more.
        if (!ActivityTracker.containsActivityClass(RealNameVerifyActivity::class.java) &&
            !ActivityTracker.containsActivityClass(TextEditActivity::class.java) &&
            !ActivityTracker.containsActivityClass(LanguageSettingActivity::class.java) &&
            !ActivityTracker.containsActivityClass(NicknameActivity::class.java)
        ) {
            CachedViewModelFactory.clearCache()
        }
    }
}
