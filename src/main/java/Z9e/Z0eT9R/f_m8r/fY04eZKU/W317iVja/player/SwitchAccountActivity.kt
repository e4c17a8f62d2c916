/*
 * Lists the stored accounts, loads their details from the server in one request, and switches the
 * session to a chosen account. initViews reads every account from the database, joins the uids and
 * tokens into two strings, and sends both in a single request; the results go into the adapter.
 * onPostInit attaches that adapter to the list, and onViewReady registers a login listener and the
 * click handlers. switchAccount saves the new ids, pauses the state callbacks, waits for any
 * unfinished loginJob, then logs in and reports the outcome. onDestroy drops the listener and the
 * job reference and destroys the login service.
 */
package Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.EW
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui11.AccountSwitchCallback
import app.account.writePrefValue
import app.analytics2.EventRecord
import app.api3.UserApi
import app.ui6.BaseActivity
import app.call12.NimLoginManager
import app.control.StateCallbacks
import app.coroutines.AppScopes
import app.call4.CallTextHelper as EventParams
import app.home.SwitchAccountViewModel
import app.locator.Services as ServiceLocator
import app.log.Logger
import app.login6.LoginService
import app.logging.ServiceFactory as APIManager
import app.net.createBufferedFlow
import app.audio2.ResourceUtils as ResUtils
import app.text.AppHelper
import app.tracking.EventTracker
import app.ui.adapter.UserAccountAdapter
import app.ui9.PanelCallbacks
import app.ui9.PreviewClickListener
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.database.DatingDataBase
import com.alnera.video.vibe.lib_commons.model.SwitchAccountInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class SwitchAccountActivity : BaseActivity() {
    private var titleView: TextView? = null
    private var avatarView: ImageView? = null
    private var accountList: RecyclerView? = null
    /**
     * The request built in initViews is collected in this view model's scope.
     */
    val viewModelLazy = viewModels<SwitchAccountViewModel>()

    @JvmField
    val adapterLazy = lazy { UserAccountAdapter() }
    /**
     * The DAO is fetched only on first use, inside initViews.
     */
    val dataBaseLazy = lazy { DatingDataBase.DatabaseHolder.getInstance().getPrivacyDao() }

    private var accountSource: LoginService? = null
    private var accountListener: AccountSwitchCallback? = null
    /**
     * switchAccount waits for this job while it is unfinished, so that logins do not overlap, and
     * then clears it.
     */
    var loginJob: Deferred<Result<Unit>>? = null
    private var logoutUseCase: NimLoginManager? = null

    override fun initViews() {
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            val accounts = dataBaseLazy.value.getAllAccounts()
            val uids = StringBuilder()
            val tokens = StringBuilder()
            // An account missing a uid or a token is skipped in both strings, so the nth uid lines
            // up with the nth token. For example, three complete accounts give u1,u2,u3 and
            // t1,t2,t3, with no separator after the last account.
            accounts.forEachIndexed { index, account ->
                if (account.uid.isNotEmpty() && account.accessToken.isNotEmpty()) {
                    uids.append(account.uid)
                    tokens.append(account.accessToken)
                    if (index != accounts.size - 1) {
                        uids.append(AppHelper.decode(","))
                        tokens.append(AppHelper.decode(","))
                    }
                }
            }
            // The result is not returned here. It arrives through dataLiveData once the collection
            // below runs.
            val request = APIManager.getService(UserApi::class.java, true, true)
                    .getAccountInfoList(uids.toString(), tokens.toString()).createBufferedFlow()
            request.collectOn(viewModelLazy.value.viewModelScope, CoroutineStart.DEFAULT)
            request.dataLiveData.observe(null) {
                MainScope().launch {
                    // The adapter's data is replaced with the returned list on the main
                    // dispatcher.
                    adapterLazy.value.setNewData(this@observe.list)
                }
            }
        }
    }

    override fun onPostInit() {
        titleView?.text = ResUtils.getString(R.string.fq0)
        // The layout manager is set before the adapter is attached.
        accountList = findViewById<RecyclerView>(R.id.ox2).also {
            it.setLayoutManager(LinearLayoutManager(this))
        }
        accountList?.setAdapter(adapterLazy.value)
    }

    override fun usesLightStatusBar(): Boolean = true

    override fun getLayoutRes(): Int = R.layout.d2e

    override fun onViewReady() {
        accountSource = ServiceLocator.getService(LoginService::class.java)
        // The callback is created once and then reused whenever this method runs again.
        if (accountListener == null) {
            accountListener = AccountSwitchCallback(this)
        }
        accountSource?.addListener(accountListener!!)
        avatarView?.setOnClickListener(PreviewClickListener(this, 1))
        adapterLazy.value.onItemClickListener = PanelCallbacks(this, 1)
    }

    override fun initConfig(view: View?) {
        super.initConfig(view)
        titleView = view?.findViewById<TextView?>(R.id.g4g)
        avatarView = view?.findViewById<ImageView?>(R.id.nra)
    }

    override fun onDestroy() {
        super.onDestroy()
        accountListener = null
        // Setting the reference to null does not cancel a running job. It only drops the
        // reference.
        loginJob = null
        accountSource?.destroy()
    }

    /**
     * Builds one tracking event from the action, switch id and result. Because switchId and result
     * have defaults, callers may pass only the action, as switchAccount does.
     */
    fun reportSwitchAccount(
        action: String,
        switchId: String = AppHelper.decode(""),
        result: String = AppHelper.decode("")
    ) {
        val event = EventRecord(AppHelper.decode("swi(tch)_ac*cou+nt"))
        EW.qD("sub(_ac)tio*n", event, action, "swi(tch)_ui*d", switchId)
        event.putParam(AppHelper.decode("swi(tch)_re*sul+t"), result)
        EventTracker.track(event, false, 3)
    }

    /**
     * Must be called from a coroutine. It suspends while waiting for an earlier login job, and
     * during the login itself.
     */
    suspend fun switchAccount(userInfo: UserInfo) {
        Logger.info(
            "Upc5L8oNYdk9i92jaoc56",
            AppHelper.decode("Swi(tch) ac*cou+nt ,suc-ces.s, /do 0pay1 re2por3t s4tar5t")
        )
        val uid = userInfo.mid
        val sign = userInfo.uid
        // The ids are stored only when both are present. The write runs in the app-wide scope and
        // is not awaited, so it may finish after the login below.
        if (!uid.isNullOrEmpty() && !sign.isNullOrEmpty()) {
            Logger.d("Upc5L8oNYdk9i92jaoc56", AppHelper.decode("Swi(tch) ac*cou+nt,, do- pa.y r/epo0rt 1suc"))
            AppScopes.appScope.launch {
                writePrefValue(uid, sign)
            }
        }
        val stateCallbacks = ServiceLocator.getService(StateCallbacks::class.java)
        // State callbacks are paused before any login work starts.
        stateCallbacks.pause()
        if (logoutUseCase == null) {
            logoutUseCase = NimLoginManager()
        }
        if (loginJob != null && !loginJob!!.isCompleted) {
            Logger.d("Upc5L8oNYdk9i92jaoc56", AppHelper.decode("try( aw)ait* cu+rre,nt -log.out/ de0fer1red"))
            try {
                // A failure of the earlier job is swallowed. If this coroutine itself was
                // cancelled, ensureActive rethrows, and the switch stops there.
                loginJob!!.await()
            } catch (e: Throwable) {
                currentCoroutineContext().ensureActive()
                // A failure of the pending job does not stop the login below.
            }
        }
        // The job is cleared whether the await succeeded or threw.
        loginJob = null
        val loginResult = logoutUseCase?.performLogin(userInfo, true)?.toShort()
        // Only a code of 200 counts as success. Any other code, or null, takes the error branch,
        // which logs the code, for example 401, and tracks it in its own event.
        if (loginResult != null && loginResult.toInt() == 200) {
            Logger.info("Upc5L8oNYdk9i92jaoc56", AppHelper.decode("Swi(tch) ac*cou+nt,, ni-m l.ogi/n s0uc"))
            reportSwitchAccount(AppHelper.decode("res(ult"), result = AppHelper.decode("nim( lo)gin* su+cce,ss"))
        } else {
            Logger.e("Upc5L8oNYdk9i92jaoc56", AppHelper.decode("nim( lo)gin* er+ror, co-de=") + loginResult)
            val event = EventRecord(AppHelper.decode("act(ion)_ni*m_l+ogi,n"))
            // The error code is stored as text, so a null result is recorded as "null".
            event.putParam(
                EventParams.storeAndReturn("swi(tch", event, AppHelper.decode("sub(_ac)tio*n"), "cod(e"),
                loginResult.toString()
            )
            EventTracker.track(event, false, 3)
            // Both branches end with the same report action and differ only in the result value.
            reportSwitchAccount(AppHelper.decode("res(ult"), result = AppHelper.decode("nim( lo)gin* er+ror"))
        }
    }

    companion object {
        const val initialCount: Int = 0
    }
}
