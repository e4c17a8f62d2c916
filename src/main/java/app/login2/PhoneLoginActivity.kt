/*
 * Collects a country code, a phone number and an SMS code, then submits them as a form through
 * PayViewModel to update the current user. The activity serves as the CountryView for a
 * LoginPresenter, which it receives only through bind(), and it gets the country list through
 * showCountries. That list feeds a popup picker that is built on first use. The view model's
 * LiveData drive the error text, the send button's enabled state and finishing on success. This
 * activity is also the TextWatcher for both input fields, so every edit recomputes the enabled
 * state of the send and submit buttons. onDestroy releases the presenter and the popup.
 */
package app.login2

import android.graphics.drawable.BitmapDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.ui6.BaseActivity
import com.alnera.ext.model.ThirdInfo
import com.alnera.ext.widget.WrapContentLinearLayoutManager
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.Country
import app.ui.adapter2.CountryAdapter
import app.ui.adapter2.CountryAdapter.OnCountrySelectedListener as CountrySelectListener
import kotlinx.coroutines.launch
import lifecycle.Destroyable
import app.login5.CountrySelectListener as CountryPresenter
import app.login5.CountryView
import app.login5.LoginPresenter
import okhttp3.FormBody
import app.pay3.PayViewModel
import app.text.AppHelper
import app.user.UserManager
import app.audio2.DensityUtils
import app.audio2.Logger

class PhoneLoginActivity : BaseActivity(), CountryView, View.OnClickListener, TextWatcher {

    /**
     * Assigned only in bind(). Every use goes through ?., so calls made before binding do nothing.
     */
    var presenter: CountryPresenter? = null
    lateinit var countryCodeView: TextView // 国家码
    lateinit var phoneEdit: EditText // 手机号
    lateinit var codeEdit: EditText // 验证码
    lateinit var sendCodeButton: TextView
    lateinit var closeButton: ImageView
    lateinit var submitButton: TextView
    lateinit var errorText: TextView
    lateinit var anchorView: TextView // 作为国家码弹出框的锚点
    lateinit var rootView2: View
    lateinit var containerView: View

    /**
     * Stays null until showCountries runs. While it is null or empty, tapping the country code
     * does nothing.
     */
    var countries: List<Country>? = null

    val logTag2 = AppHelper.removeMarkers("Pay(Cod)eAc*tiv+ity")

    /**
     * Updated from viewModel.enabled and combined with the phone text in updateSendButton.
     */
    var sendEnabled = true // 是否可以发送

    var countryPopup: PopupWindow? = null

    lateinit var viewModel: PayViewModel

    override fun onLoginSuccess() {

    }

    override fun onVerifySuccess(
        nationCode: String,
        phone: String,
        key: String,
        recaptcha: String,
        token: String
    ) {
    }

    override fun bind(destroyable: CountryPresenter) {
        this.presenter = destroyable as CountryPresenter
    }

    override fun initViews() {
        // The new presenter is not stored here, so the presenter field depends on bind() being
        // called.
        LoginPresenter(this, this)
        // If bind has not run by this point, the ?. skips this request.
        this.presenter?.requestCode(
            AppHelper.removeMarkers(
                ""
            ), AppHelper.removeMarkers(
                ""
            ), false
        )

        viewModel = ViewModelProvider(this).get(PayViewModel::class.java)

        viewModel.errorMessage.observe(this) { msg -> showError(msg as String) }

        viewModel.success.observe(this) { success ->
            if (success == true) {
                finish()
            }
        }

        viewModel.refreshing.observe(this) { refreshing ->
            sendCodeButton.isEnabled = refreshing != true
        }

        viewModel.enabled.observe(this) { enabled ->
            sendEnabled = enabled == true
            updateSendButton()
        }
    }

    override fun showLoading() {

    }

    override fun showError(msg: String) {
        this.errorText.text = msg
    }

    override fun showCountries(datas: List<Country>) {
        this.countries = datas
    }

    override fun onThirdLogin(type: Int, info: ThirdInfo) {
    }

    override fun onPostInit() {
        val view = rootView
        this.countryCodeView = view.findViewById(R.id.ogo)
        this.sendCodeButton = view.findViewById(R.id.oiy)
        this.closeButton = view.findViewById(R.id.nr5)
        this.submitButton = view.findViewById(R.id.n5t)
        this.phoneEdit = view.findViewById(R.id.ogf)
        this.codeEdit = view.findViewById(R.id.opt)
        this.errorText = view.findViewById(R.id.oga)
        this.anchorView = view.findViewById(R.id.og7)
        this.rootView2 = view.findViewById(R.id.n4_)
        val clContent = view.findViewById<ConstraintLayout>(R.id.ope)
        this.containerView = view.findViewById(R.id.od8)
        val ivTopLogo1 = view.findViewById<ImageView>(R.id.ogp)
        val ivTopLogo2 = view.findViewById<ConstraintLayout>(R.id.nho)

        // All four views share the single onClick below, which dispatches on the view id.
        this.countryCodeView.setOnClickListener(this)
        this.sendCodeButton.setOnClickListener(this)
        this.closeButton.setOnClickListener(this)
        this.submitButton.setOnClickListener(this)

        // Both fields share this watcher, so an edit to either one re-evaluates both buttons.
        this.phoneEdit.addTextChangedListener(this)
        this.codeEdit.addTextChangedListener(this)
    }

    override fun getLayoutRes(): Int {
        return R.layout.d27
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.oiy -> {
                if (TextUtils.isEmpty(this.phoneEdit.text.toString())) {
                } else {
                    this.presenter?.updateCountryCode(this.phoneEdit.text.toString())
                    val viewModel1 = this.viewModel
                    val str = AppHelper.removeMarkers("sta(rtS)msT*ime+r")
                    val logger = viewModel1.tag
                    Logger.d(logger, str)
                    val handler = viewModel1.mainHandler
                    val runable = viewModel1.hideTask
                    // Removing the task before posting keeps at most one hideTask pending.
                    // Repeated taps restart the one-second delay instead of stacking tasks.
                    handler.removeCallbacks(runable)
                    handler.postDelayed(runable, 1000L)
                }
            }
            R.id.n5t -> {
                sumbitVerify()
            }
            R.id.ogo -> if (this.countries == null || this.countries!!.isEmpty()) {
            } else {
                val focused = this.currentFocus
                if (null != focused) {
                    val manager = this.getSystemService(
                        AppHelper.removeMarkers("inp(ut_)met*hod")
                    ) as InputMethodManager
                    // HIDE_NOT_ALWAYS closes the keyboard unless it was forced open.
                    manager.hideSoftInputFromWindow(focused.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
                val offsetY = DensityUtils.dp2px(this@PhoneLoginActivity, 5.0f)
                // The popup is built once and reused. Its adapter holds the list as it was at that
                // moment, so a later showCountries does not reach an existing popup.
                if (this.countryPopup == null) {
                    val view = LayoutInflaterHolder.from(
                        this
                    )
                        .inflate(R.layout.s64, null)
                    val countryList = view.findViewById<RecyclerView>(R.id.ops)
                    val linearLayoutManager = WrapContentLinearLayoutManager(this)
                    countryList.setLayoutManager(linearLayoutManager)
                    val adapter = CountryAdapter(this, this.countries!!)
                    adapter.listener = this.countryClickListener
                    countryList.setAdapter(adapter)
                    this.countryPopup = PopupWindow(
                        view,
                        DensityUtils.dp2px(
                            this@PhoneLoginActivity,
                            249.0f
                        ),
                        DensityUtils.dp2px(
                            this@PhoneLoginActivity,
                            350.0f
                        )
                    )
                    // Focusable plus outside-touchable lets a tap outside close the popup. The
                    // non-null background drawable is needed for that outside-touch dismissal on
                    // older platform versions.
                    this.countryPopup!!.setFocusable(true)
                    this.countryPopup!!.setOutsideTouchable(true)
                    this.countryPopup!!.setBackgroundDrawable(BitmapDrawable())
                    // The anchor view here only supplies the window token, and the position is
                    // relative to the window. The first showing uses countryCodeView and later
                    // showings use anchorView.
                    this.countryPopup!!.showAtLocation(
                        this.countryCodeView, 8388611, 0, offsetY
                    )
                } else {
                    this.countryPopup!!.showAtLocation(
                        this.anchorView, 8388611, 0, offsetY
                    )
                }
            }
            R.id.nr5 -> this.finish()
        }
    }

    /**
     * If any of uid, SMS code, phone or country code is empty, the method returns without
     * feedback. Otherwise it builds a form and sends it through the view model.
     */
    private fun sumbitVerify() {
        val uid = UserManager.instance.uid
        val sms = this.codeEdit.text.toString()
        val phone = this.phoneEdit.text.toString()
        val nationCode = this.countryCodeView.text.toString()

        if (!uid.isNullOrEmpty()) {
            if (!TextUtils.isEmpty(sms)) {
                if (!TextUtils.isEmpty(phone)) {
                    if (!TextUtils.isEmpty(nationCode)) {
                        val vm1 = this.viewModel
                        // The country code and phone are joined with no separator, so "44" and
                        // "7700" give "447700".
                        val phoneNo = String.format("%s%s",
                            nationCode, phone)
                        // The loading flag is set synchronously on the main thread before the
                        // coroutine starts.
                        vm1.loading.setValue(true)
                        val bld = FormBody.Builder()
                        bld.add(
                            AppHelper.removeMarkers(
                                "uid"
                            ), uid)
                        bld.add(
                            AppHelper.removeMarkers(
                                "sms(_co)de"
                            ), sms)
                        if (phoneNo != null) {
                            bld.add(
                                AppHelper.removeMarkers(
                                    "pho(ne_)inf*o"
                                ), phoneNo)
                        }
                        bld.add(
                            AppHelper.removeMarkers(
                                "nat(ion)al_*cod+e"
                            ), nationCode)
                        // The update runs in viewModelScope, so it is cancelled when the view
                        // model is cleared rather than when this activity is destroyed.
                        vm1.viewModelScope.launch {
                            vm1.updateUserInfo(bld)
                        }
                    }
                }
            }
        }
    }

    override fun onSendVerify(
        nationCode: String?,
        phone: String?,
        key: String?, recaptcha: String?, token: String?
    ) {
        // credential values are masked so they never reach the log
        val msg = ((((((((" na(tio)nCo*de +: " + nationCode + " , (pho)ne *: ") + phone) + " , (key) : ") + "***") + " , (rec)apt*cha+ : ") + "***") + " , (tok)en *: ") + "***")
        // nationCode and phone are logged as given, and a null prints as "null".
        Logger.d(this.logTag2, msg)
    }

    fun updateSendButton() {
        // The button stays disabled while the view model disallows sending, even if a phone number
        // is present.
        this.sendCodeButton.isEnabled =
            sendEnabled && this.phoneEdit.text.toString().length > 0
    }

    override fun afterTextChanged(s: Editable?) {
        updateSendButton()
        // Submit needs both a phone number and a code. The country code is not checked here, only
        // later in sumbitVerify.
        this.submitButton.isEnabled =
            this.phoneEdit.text.toString().length > 0 &&
                    this.codeEdit.text.toString().length > 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released after the base teardown.
        this.presenter?.onDestroy()
        // Dismissing a popup that is still showing keeps its window from outliving the activity.
        this.countryPopup?.dismiss()
        this.countryPopup = null
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Used only when the popup's adapter is built, which happens long after construction. A
     * selection writes the country code into the field and closes the popup.
     */
    val countryClickListener = CountrySelectListener { country ->
        countryCodeView.text = country.code
        countryPopup?.dismiss()
    }
}
