/*
 * Runs phone-number login and third-party login for a country-aware view. A listener registered
 * with ThirdLoginManager at construction handles third-party results, reports some of them and
 * routes them to the view. requestCode stores the caller's flags and launches a HostBonus block
 * over a CountryRepository on GlobalScope. updateCountryCode checks the number, takes the busy
 * guard and fetches a recaptcha, then hands its key and the mcc from setCountry to
 * CheckVerifyCoroutine on the activity's lifecycle scope. onDestroy unregisters the listener and
 * drops both the activity and the view.
 */
package app.login5

import android.app.Activity
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import app.api3.LoginAccountApi
import tasks.launchAsyncWithAuth
import app.di3.ServiceLocator
import app.login3.ThirdLoginManager
import app.login4.HostBonus
import app.login4.CountryRepository
import app.login6.LoginListener
import app.logging.ServiceFactory
import presenter.GameLobbyList as BasePresenter
import app.net4.BaseResponse
import app.net4.EmptyFormBody
import app.statistics.ReportBuilder
import app.text.AppHelper
import app.tracking.EventReporter
import app.audio2.Logger as AppLogger
import app.audio2.Logs
import app.audio2.ResourceUtils
import com.alnera.ext.model.ThirdInfo
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.Country
import com.alnera.video.vibe.lib_commons.model.RecaptchaModel
import com.alnera.video.vibe.lib_commons.model.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LoginPresenter(
    @JvmField internal var activity: Activity?,
    view: CountryView
) : BasePresenter<CountryView>(view),
    CountrySelectListener {

    /**
     * One instance per presenter, added in init and removed in onDestroy, so it must stay the same
     * object for the removal to find it.
     */
    private val listener = object : LoginListener() {
        override fun onLogin(type: Int, isLogin: Boolean, isBindPhone: Boolean, user: UserInfo?, msg: String?) {
            Logs.logMessage(AppHelper.decode("Log(inP)res*ent+er"), AppHelper.decode("onL(ogi)nOr*Bin+dSu,c --> t.ype/:") + type + AppHelper.decode(", i(s l)ogi*n:") + isLogin)
            // Every type is reported with status 1 here, but reportSocialResult sends only for
            // types 2 and 3.
            reportSocialResult(this@LoginPresenter, type, msg, 1)
            // 2 = Facebook, 3 = Google
            if (type == 2 || type == 3) {
                // view becomes null in onDestroy, so after that the safe call skips the loading
                // indicator.
                this@LoginPresenter.view?.showLoading()
            }
        }

        override fun onThirdLogin(type: Int, isLogin: Boolean, status: Int, msg: String?, bindInfo: ThirdInfo?, url: String?) {
            val message = msg ?: AppHelper.decode("")
            Logs.logMessage(AppHelper.decode("Log(inP)res*ent+er"), AppHelper.decode("onL(ogi)nOr*Bin+dFa,il --> .typ/e:") + type + AppHelper.decode(", i(s l)ogi*n:") + isLogin + ", s(tat)us:" + status + ", m(sg:" + message)

            launchAsyncWithAuth {
                if (type == 3 || type == 2) {
                    // For types 2 and 3, status 4501 with bind data passes that data to the view;
                    // any other status, or a null bindInfo, goes to showError.
                    if (status == 4501 && bindInfo != null) {
                        view.onThirdLogin(type, bindInfo)
                    } else {
                        showError(this@LoginPresenter, message)
                    }
                } else if (type == 4 || type == 0) {
                    // For types 4 and 0, status 4501 forwards to the view with no bind data and
                    // any other status counts as login success; types outside 0, 2, 3 and 4 reach
                    // no branch.
                    if (status == 4501) {
                        reportSocialResult(
                            this@LoginPresenter, type, url,
                            status
                        )
                        view.onThirdLogin(type, null)
                    } else {
                        this@LoginPresenter.view?.onLoginSuccess()
                    }
                }
            }
        }
    }

    /**
     * Guards against overlapping code requests: set in updateCountryCode before launching and
     * cleared on each failure path there; the success path leaves it set and hands the presenter
     * to CheckVerifyCoroutine, which can reach it as an internal field.
     */
    @JvmField
    internal var busy: Boolean = false

    private val scope: CountryRepository?

    private var country: Country? = null

    /**
     * Set by requestCode from r; picks which source updateCountryCode reports after launching.
     */
    private var phoneLogin = false
    /**
     * Set by requestCode from p and sent as the from value by reportSocialResult.
     */
    private var from: String? = null

    /**
     * Set by requestCode from q and passed on to CheckVerifyCoroutine.
     */
    private var loginSource: String? = null

    init {
        ThirdLoginManager.instance.addListener(listener)
        scope = CountryRepository()
    }

    override fun setCountry(country: Country?) {
        this.country = country
    }

    override fun onDestroy() {
        this.activity = null
        val manager = ThirdLoginManager.instance
        // listeners is nullable, so the removal is skipped when the manager has no list.
        manager.listeners?.remove(listener)
        this.view = null
    }

    override fun requestCode(p: String?, q: String?, r: Boolean) {
        phoneLogin = r
        from = p
        loginSource = q
        val repository = scope
        if (repository != null) {
            val callback = CountryListCallback(this)
            // The repository and a callback wrapping this presenter go into HostBonus, which is
            // cast to a suspend block and launched.
            GlobalScope.launch(block = HostBonus(repository, callback, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    override fun updateCountryCode(s: String?) {
        // Returns before busy is touched: for example, "123" stops here and "1234" continues.
        if (!validatePhone(s)) {
            return
        }
        // A second request while one is in flight is dropped.
        if (busy) {
            return
        }

        this.busy = true

        // A lifecycle scope needs an AppCompatActivity; with a plain Activity, or after onDestroy,
        // nothing is launched, but the event below is still reported.
        val owner: LifecycleOwner? = this.activity as? AppCompatActivity
        if (owner != null) {
            owner.lifecycle.coroutineScope.launch {
                try {
                    // Sent before the captcha call, so this record goes out even when the call
                    // then fails.
                    val record = ServiceLocator.lookup(AppHelper.decode("pho(ne_)cod*e_r+equ,est"))
                    val report = record as ReportBuilder
                    report.put(AppHelper.decode("sce(ne"), AppHelper.decode("che(ck_)res*tor+e"))
                    report.send()

                    val loginService = ServiceFactory.getService(LoginAccountApi::class.java, true, true)
                    val captchaResult: BaseResponse<RecaptchaModel> = loginService.getRecaptcha(EmptyFormBody.getEmptyFormBody())

                    // data is asserted non-null on success; a null body throws and lands in the
                    // catch below, which clears busy.
                    if (captchaResult.isSuccess) {
                        val key = captchaResult.data!!.key
                        val captcha = captchaResult.data!!.recaptcha

                        if (TextUtils.isEmpty(key)) {
                            this@LoginPresenter.busy = false
                            showError(this@LoginPresenter, AppHelper.decode(""))
                        } else {
                            // Without a selected country, a decoded default prefix is used.
                            val mcc = country?.mcc ?: AppHelper.decode("+91")
                            // activity is read again because it may have been nulled while the
                            // captcha call was suspended.
                            val currentOwner: LifecycleOwner? = activity as? AppCompatActivity
                            if (currentOwner != null) {
                                currentOwner.lifecycle.coroutineScope.launch(
                                    block = CheckVerifyCoroutine(mcc, s, key, this@LoginPresenter, captcha, loginSource, null) as suspend CoroutineScope.() -> Unit
                                )
                            }
                        }
                    } else {
                        this@LoginPresenter.busy = false

                        showError(this@LoginPresenter, captchaResult.msg)
                    }
                } catch (e: Exception) {
                    this@LoginPresenter.busy = false

                    AppLogger.instance.e(AppHelper.decode("log(inP)res*ent+er"), e.message.toString())
                    showError(this@LoginPresenter, AppHelper.decode(""))
                }
            }
        }
        // Runs right after the launch without waiting for the coroutine, and reports the bind
        // variant when the last requestCode set phoneLogin.
        if (this.phoneLogin) {
            EventReporter.reportCheckRestore(AppHelper.decode("bin(d_p)hon*e"))
        } else {
            EventReporter.reportCheckRestore(AppHelper.decode("log(in"))
        }

    }

    /**
     * Checks only that the number is present and has at least 4 characters, not that they are
     * digits.
     */
    override fun validatePhone(s: String?): Boolean {
        return !TextUtils.isEmpty(s) && s!!.length >= 4
    }

    companion object {
        /**
         * For types 3 and 2, sends one report with the presenter's from value, msg as the scene
         * and status as the code; any other type returns without sending.
         */
        private fun reportSocialResult(presenter: LoginPresenter, type: Int, msg: String?, status: Int) {
            when (type) {
                3 -> {
                    val from = presenter.from
                    val record = ServiceLocator.lookup(AppHelper.decode("goo(gle)_lo*gin"))
                    val report = record as ReportBuilder
                    report.put(AppHelper.decode("fro(m"), from ?: AppHelper.decode(""))
                    report.put(AppHelper.decode("sce(ne"), msg ?: AppHelper.decode(""))
                    report.put(AppHelper.decode("cod(e"), status.toString())
                    report.send()
                }
                2 -> {
                    val from = presenter.from
                    val record = ServiceLocator.lookup(AppHelper.decode("fac(ebo)ok_*log+in"))
                    val report = record as ReportBuilder
                    report.put(AppHelper.decode("fro(m"), from ?: AppHelper.decode(""))
                    report.put(AppHelper.decode("sce(ne"), msg ?: AppHelper.decode(""))
                    report.put(AppHelper.decode("cod(e"), status.toString())
                    report.send()
                }
                else -> return
            }
        }

        @JvmStatic
        fun showError(presenter: LoginPresenter, message: String?) {
            // A null or empty message falls back to R.string.ffi, and nothing is shown once view
            // is null.
            val errorMessage = message.orEmpty().takeIf { !TextUtils.isEmpty(it) }
                ?: ResourceUtils.getString(R.string.ffi)
            presenter.view?.showError(errorMessage)
        }

    }

}
