/*
 * Serves as the launch screen: it decides whether to send the user into login, forward a push or
 * deep-link Intent to MainActivity, or show a cached splash image or animation with a countdown
 * before moving on. onCreate binds the views and starts background startup jobs. It then either
 * runs startSplashFlow straight away or, on the first launch in the process, only sets splashShown
 * and leaves the next step to onResume. startSplashFlow calls checkLoginState, routeIncomingIntent
 * and the cached-splash selection in that order, and returns as soon as one of them navigates. The
 * loginInProgress flag and the companion flags firstLaunch, pendingUri and deepLinkHandled are
 * shared state that several of these methods read and write.
 */
package app.game.ui

import activation.ActivationManager
import app.analytics2.EventRecord
import app.audio2.ActivityTracker
import app.device5.AppInfo
import app.audio2.ClickListeners as ClickUtils
import app.audio2.FlowTimer
import app.audio2.InstallerInfo
import app.audio2.Logger
import app.audio2.StatusLog
import app.bootstrap.SyncState
import app.busy.BusyStatusConfig
import app.call12.CallManager
import app.call3.CallStateTracker
import app.core3.AppBootstrap
import app.debug.ViewUtils
import app.deeplink.DeepLinkState
import app.device5.JsonUtils
import app.eventflags.EventFlags
import app.eventlog.EventLogHelper
import com.alnera.lib.cloudconfig.core.ConfigManager
import app.flagtext.BoolJoins
import com.alibaba.fastjson.JSON as JsonParser
import com.alibaba.fastjson.parser.Feature as ParseFeature
import com.alibaba.fastjson.parser.ParserConfig as ParserSettings
import app.lobby.GameLobbyEvents
import app.logtags.LogTags
import app.main.MainActivity
import app.model.action.PushAction
import app.notify2.PushInterceptor
import app.openconfig.OpenTimeConfig
import app.log3.EventReporter
import app.coroutines.AppScopes
import app.locator.Services as ServiceRegistry
import session.CurrentUser
import app.session2.SessionManager
import app.settings.store.AppSettings
import app.shim.ServiceLoaderUtils
import app.splash.SplashImageType
import app.splash.SplashScreen
import app.splash2.BackgroundTask
import app.splash2.BasicInfoReporter as CountdownAction
import app.splash2.DeviceInfoCollector
import app.splash2.SkipClickHandler
import app.splash2.AutoJumpCompleteHandler as SplashAutoJump
import app.splash2.CountdownTickHandler as SplashCountdown
import app.splash2.SplashJumpClickHandler
import app.splash2.SplashLaunchResultLogger
import app.splash2.StartupTask
import app.image.target.AnimatedImageTarget as GifSplashTarget
import app.image.target.DrawableImageTarget as ImageSplashTarget
import app.analytics3.EventTracker as SplashStats
import app.storage.ActivityUtils as ActivityChecks
import app.storage.KvStore
import app.rtc2.RtcManager as MessageSync
import app.text.AppHelper
import app.textkit.StringJoins
import app.textutil.StringOutlines
import app.update2.UpdateChecker
import app.upload3.DeepLinkNavigator as DeepLinkNavigatorCall
import app.user.UserManager
import app.video.task.WaitTask as LoadPagesJob
import app.vipcard.LoginCoroutine
import app.vipcard.LoginHelper
import app.viewkit.hide
import app.viewkit.show
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView
import com.netease.nim.base.common.NimSdkInitGate
import com.netease.nim.base.common.constant.AVChatExtras
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.EW
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.coroutineScope
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Views are nullable fields because they are looked up with findViewById in onCreate, and every
 * method that touches them runs after that point.
 */
class SplashActivity : AppCompatActivity() {
    /**
     * Displays static and GIF splash entries. It is hidden when an animated entry plays or when no
     * cached entry qualifies.
     */
    var splashImage: ImageView? = null
    
    /**
     * Plays MP4 and SVGA splash entries and is released in onDestroy.
     */
    var animView: AnimEffectView? = null
    /**
     * Countdown job returned by FlowTimer.launchCountdown. It is cancelled in onDestroy so its
     * tick and finish handlers stop running once the activity is gone.
     */
    var splashJob: Job? = null
    /**
     * The entry currently on screen, stored before the countdown starts.
     */
    var splashInfo: SplashScreen? = null
    var skipView: TextView? = null
    var rootLayout: ConstraintLayout? = null
    var retryCount = 0
    /**
     * Makes MessageSync.initWithTimeout with a SplashLaunchResultLogger run at most once per
     * activity instance, whether onCreate or tryLoginWithToken reaches it first.
     */
    var tokenLogSent = false
    /**
     * Set whenever a LoginCoroutine is launched. processLogin returns early while it is true.
     */
    var loginInProgress = false
    /**
     * Set only in onCreate on the first launch. When true, onNewIntent skips the splash flow and
     * onResume posts BackgroundTask to the handler instead of running it inline.
     */
    var splashShown = false
    /**
     * Stops routeIncomingIntent from registering a second runWhenNimReady callback while the SDK
     * is still not ready.
     */
    var waitingForSdk = false
    /**
     * The same LoginHelper is passed to every LoginCoroutine this activity launches.
     */
    val loginScope = LoginHelper()
    /**
     * Main-looper handler whose pending callbacks are all removed in onDestroy.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Sends an analytics event built from the given payload map.
     */
    fun reportPushNotification(label: String, pushContent: String?, map: Map<String, *>?) {
        // A null or empty map makes each field below fall back to AppHelper.removeMarkers on an
        // empty string instead of a map lookup.
        val isEmpty = map == null || map.size == 0
        val accountUid = if (!isEmpty) {
            // The !! cannot throw here, because isEmpty is false only when map is non-null.
            map!!.get(AppHelper.removeMarkers("acc(oun)t")) as String?
        } else {
            AppHelper.removeMarkers("")
        }
        val modeId = if (!isEmpty) {
            map!!.get(AppHelper.removeMarkers("mod(el_)id")) as String?
        } else {
            AppHelper.removeMarkers("")
        }
        val eventTracking = if (!isEmpty) {
            map!!.get(AppHelper.removeMarkers("eve(nt_)tra*cki+ng")) as String?
        } else {
            AppHelper.removeMarkers("")
        }
        val extLog = if (!isEmpty) {
            // Unlike the three fields above, extLog uses toString, so a value of any type is
            // accepted. The other fields are cast to String?, and a non-string value there would
            // throw ClassCastException.
            map!!.get(AppHelper.removeMarkers("ext(_lo)g"))?.toString()
        } else {
            AppHelper.removeMarkers("")
        }
        // Kotlin's nullable toString turns missing extras into the text "null" rather than
        // throwing.
        val extraInfo = intent.extras.toString()
        Logger.info(
            AppHelper.removeMarkers("dq-(nim"),
            StringJoins.join("rep(ort) fc*m m+ode,lId-=", StringBuilder(), modeId, ",in(ten)tSt*r=", extraInfo)
        )
        
        val event = EventRecord(AppHelper.removeMarkers("fcm(_pu)sh_*cli+ck"))
        // The whole map is logged as a string. A null map becomes the text "null".
        event.putParam(
            AppHelper.removeMarkers("fcm(_da)ta"),
            map.toString() + AppHelper.removeMarkers("")
        )
        EventLogHelper.putPair(event, AppHelper.removeMarkers("sub(_ty)pe"), label, "con(ten)t", pushContent)
        
        EW.qD("mod(el_)id", event, modeId, "tar(get)_ui*d", accountUid)
        
        EW.qD("eve(nt_)tra*cki+ng", event, eventTracking, "ext(_lo)g", extLog)
        
        // This call passes true as its second flag, whereas the non-FCM path in
        // handleNotificationPayload sends with false, false.
        event.send(false, true)
    }

    /**
     * 检查 Intent 是否是 App Links（applink）类型。
     *
     * Checks if the Intent is of App Links (applink) type.
     *
     * @return Boolean 是否是 App Links / Whether it is App Links type
     */
    fun isAppLinkIntent(): Boolean {
        // Returns true only when the first path segment is exactly "applink". The host is not
        // checked. A null Intent, null data or a path with no segments gives false through the
        // safe calls. For example, /applink/x matches, but /other/applink does not.
        return intent?.data?.pathSegments?.firstOrNull() == "applink"
    }

    /**
     * 处理深度链接（DeepLink）。
     *
     * Handles deep links.
     *
     * @return Boolean 是否已处理 DeepLink / Whether DeepLink has been handled
     */
    fun handleDeepLink(): Boolean {
        val intent = getIntent()
        val data = intent.data
        val packageName = getPackageName()
        // The prefix is built from the package name. checkLoginState builds the same prefix, so
        // the two must stay identical.
        val deepLink = ServiceLoaderUtils.buildLabel("app(://", StringBuilder(), packageName, "/sp(las)h")
        val tag = AppHelper.removeMarkers("Spl(ash)Act*ivi+ty")
        // The current deepLinkHandled value is logged before the check, so repeat calls remain
        // visible in the log.
        EventLogHelper.logFlag(
            StringBuilder().append(AppHelper.removeMarkers("dq-(dee)p,d*ata+=")).append(data)
                .append(AppHelper.removeMarkers(",sI(sFr)omD*eep+Lin,k=")),
            deepLinkHandled,
            tag
        )
        
        // Only data whose string form starts with the prefix counts. App-link Intents are not
        // matched here; callers check isAppLinkIntent separately.
        if (data != null && data.toString().startsWith(deepLink)) {
            // deepLinkHandled is process-wide. Once set, later calls with a matching link return
            // true without reporting again.
            if (deepLinkHandled) return true
            deepLinkHandled = true
            // The timestamp is kept in DeepLinkState as milliseconds in string form, and the same
            // value goes into the event so the two agree.
            DeepLinkState.timestamp = System.currentTimeMillis().toString()
            val event = EventRecord(AppHelper.removeMarkers("dee(p_l)ink"))
            event.putParam(
                AppHelper.removeMarkers("url"),
                data.toString() + AppHelper.removeMarkers("")
            )
            event.putParam(
                AppHelper.removeMarkers("dl_(ts"),
                DeepLinkState.timestamp
            )
            event.putParam(
                AppHelper.removeMarkers("uid"),
                UserManager.getUid()
            )
            EventReporter.report(event, false, 3)
            return true
        }
        // Data that is missing or does not match gives false with no event and no change to
        // deepLinkHandled.
        return false
    }

    /**
     * 处理 API 31+ 闪屏 Intent。
     *
     * Hands the launch Intent to the notification Intent handler on API 31+.
     */
    fun handleSplashIntentApi31() {
        // Does nothing below API 31. It is called from startSplashFlow and from the Intent-flag
        // branch in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val intent = getIntent()
            Logger.info(AppHelper.removeMarkers("Spl(ash)Act*ivi+ty"), AppHelper.removeMarkers("dq-(nim) ha*ndl+eIn,ten-tFr.omN/oti0fy"))
            GameLobbyEvents.handle(intent)
        }
    }

    /**
     * 检查登录状态
     * Check login state
     */
    fun checkLoginState(delayMillis: Long): Boolean {
        // Logged in here only means the stored token is non-empty.
        val isLoggedIn = !TextUtils.isEmpty(UserManager.store.token)
        val prefs = UserManager.store.prefs
        // Info counts as complete only when the stored int is exactly 1. A missing key defaults to
        // 0, which counts as incomplete.
        val isComplete = prefs.getInt(AppHelper.removeMarkers("use(r_i)s_c*omp+let,e_i-nfo"), 0) == 1
        val isAnchor = UserManager.isAnchorRole()
        
        Logger.info(
            AppHelper.removeMarkers("Spl(ash)Act*ivi+ty"),
            BoolJoins.join("inf(o c)omp*let+e\uff1a ", StringBuilder(), isComplete, " is( an)cho*r c+han,nel-\uff1a ", isAnchor)
        )
        
        // Truth table: an empty token gives false. A token held by an anchor with incomplete info
        // gives false. A token in any other case gives true and lets the splash flow continue.
        if (isLoggedIn && !(!isComplete && isAnchor)) {
            return true
        }
        
        val event = EventRecord(AppHelper.removeMarkers("inf(o_b)ase*_pr+oce,ss_-log.in"))
        event.putParam(
            EventFlags.putAndNextKey(!isLoggedIn, event, AppHelper.removeMarkers("tok(en_)is_*emp+ty"), "inf(o_n)o_c*omp+let,e"),
            (!isComplete).toString()
        )
        EventReporter.report(event, false, 3)
        // Login is started before the link is saved. The caller stops its flow whenever this
        // method returns false.
        processLogin(delayMillis)
        
        val packageName = getPackageName()
        val savedIntent = ServiceLoaderUtils.buildLabel("app(://", StringBuilder(), packageName, "/sp(las)h")
        val data = getIntent().data
        // A matching splash deep link or app link is kept in the companion pendingUri, which
        // outlives this activity instance after it finishes.
        if ((data != null && data.toString().startsWith(savedIntent)) || this.isAppLinkIntent()) {
            pendingUri = data
        }
        // Returns false in every non-logged-in case, even after login has been started.
        return false
    }

    /**
     * 分发 Intent 到对应的 Activity
     * Route incoming Intent to the appropriate Activity
     */
    fun routeIncomingIntent(): Boolean {
        // Returns true when it has navigated, finished or deferred until the SDK is ready.
        // Returning false lets startSplashFlow go on to the cached splash.
        val intent = getIntent()
        Logger.debug(AppHelper.removeMarkers("Spl(ash)Act*ivi+ty"), AppHelper.removeMarkers("dq-(dee)p i*nte+nt=") + intent)
        
        // Handle App Links or regular DeepLinks
        if (isAppLinkIntent() || handleDeepLink()) {
            // Links are forwarded only when no call state is active. Otherwise control falls
            // through to the push checks below.
            if (!CallStateTracker.instanceHolder.getInstance().isAnyStateActive()) {
                // Count tracked activities that are not in picture-in-picture mode
                var activeCount = 0
                for (activity in ActivityTracker.activityStack) {
                    // Below API 26 picture-in-picture cannot be queried, so every tracked activity
                    // counts. For example, a stack holding this splash and a Main activity in
                    // picture-in-picture gives a count of 1 on API 26 and up.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !activity.isInPictureInPictureMode) {
                        activeCount++
                    }
                }
                
                // With more than one visible activity the link goes to DeepLinkNavigatorCall on
                // top of the existing stack. Otherwise MainActivity is launched with a copy of the
                // extras plus the link as a string.
                if (activeCount > 1) {
                    DeepLinkNavigatorCall.open(this, intent.data)
                } else {
                    val bundle = if (intent.extras != null) Bundle(intent.extras) else Bundle()
                    bundle.putString(AppHelper.removeMarkers("ext(ra_)dee*p_l+ink"), intent.data.toString())
                    ViewUtils.launchActivity(this, MainActivity::class.java, bundle)
                }
                finish()
                return true
            }
        }

        // If NIM SDK not ready, wait for it
        if (!NimSdkInitGate.INSTANCE.isReady()) {
            // These four extra keys are the same ones the branches below handle, so a push that
            // arrives before the SDK is ready waits here instead of falling through.
            val hasExtraIntent = intent.hasExtra(AppHelper.removeMarkers("com(.ne)tea*se.+nim,.EX-TRA..NO/TIF0Y_C1ONT2ENT"))
                || intent.hasExtra(AppHelper.removeMarkers("ext(ra_)not*ifi+cat,ion-_ty.pe"))
                || intent.hasExtra(AppHelper.removeMarkers("ext(ra_)act*iva+tio,n_r-ewa.rd"))
                || intent.hasExtra(AppHelper.removeMarkers("ext(ra_)sig*n_i+n"))
            // Any extra key passing the prefix check, or named from or message_id, is also treated
            // as a push that must wait.
            val hasGmsExtra = intent.extras?.keySet()?.any { it.startsWith(AppHelper.removeMarkers("goo(gle).")) || it == "from" || it == "message_id" } == true
            if (hasExtraIntent || hasGmsExtra) {
                // The callback runs routeIncomingIntent again once the SDK is ready, unless the
                // activity is finishing or destroyed. In that case waitingForSdk stays true and
                // nothing more is scheduled from this instance.
                if (!waitingForSdk) {
                    waitingForSdk = true
                    CallManager.runWhenNimReady {
                        if (!this@SplashActivity.isFinishing && !this@SplashActivity.isDestroyed) {
                            waitingForSdk = false
                            routeIncomingIntent()
                        }
                    }
                }
                // Returns true while waiting, so startSplashFlow shows no splash and starts no
                // login from this call.
                return true
            }
        }
        
        if (intent != null) {
            // The branches below are tried in order. The first matching extra wins, launches
            // MainActivity and finishes.
            if (intent.hasExtra(AppHelper.removeMarkers("com(.ne)tea*se.+nim,.EX-TRA..NO/TIF0Y_C1ONT2ENT"))) {
                Logger.info(AppHelper.removeMarkers("Spl(ash)Act*ivi+ty"), AppHelper.removeMarkers("ext(ra_)not*ify+_co,nte-nt"))
                Logger.info(AppHelper.removeMarkers("Spl(ash)Act*ivi+ty"), AppHelper.removeMarkers("par(seN)oti*fy"))
                
                // A single-message list has that message's push payload reported as non-FCM, and
                // the message is forwarded in the bundle. A larger list opens MainActivity with no
                // bundle.
                val list = intent.getSerializableExtra(AppHelper.removeMarkers("com(.ne)tea*se.+nim,.EX-TRA..NO/TIF0Y_C1ONT2ENT")) as List<IMMessage?>?
                if (list != null && list.size <= 1) {
                    val msg = list[0]
                    handleNotificationPayload(msg!!.getPushPayload(), false)
                    val bundle = Bundle()
                    bundle.putSerializable(AppHelper.removeMarkers("com(.ne)tea*se.+nim,.EX-TRA..NO/TIF0Y_C1ONT2ENT"), msg)
                    ViewUtils.launchActivity(this, MainActivity::class.java, bundle)
                    finish()
                    return true
                }
                
                ViewUtils.launchActivity(this, MainActivity::class.java, null as Bundle?)
                finish()
                return true
            }
            
            if (intent.hasExtra(AppHelper.removeMarkers("nim")) && intent.hasExtra(AppHelper.removeMarkers("pay(loa)d"))) {
                val payload = if (intent.extras != null) intent.extras?.getString(AppHelper.removeMarkers("pay(loa)d")) else null
                val payloadStr = payload ?: AppHelper.removeMarkers("")
                // The payload string is parsed with fastjson into a map. A missing payload falls
                // back to AppHelper.removeMarkers on an empty string.
                val dataMap = JsonParser.parseObject(
                    payloadStr,
                    Map::class.java,
                    ParserSettings.global,
                    JsonParser.DEFAULT_PARSER_FEATURE,
                    *emptyArray<ParseFeature>()
                ) as Map<String, Any?>
                // The parsed map is reported on the FCM path before any routing decisions are
                // made.
                handleNotificationPayload(dataMap, true)
                Logger.info(AppHelper.removeMarkers("Spl(ash)Act*ivi+ty"), AppHelper.removeMarkers("dq-(fcm) pa*ylo+adS,tri-ng=") + payloadStr)
                
                val accountUid = dataMap[AppHelper.removeMarkers("acc(oun)t")] as String?
                val action = dataMap[AppHelper.removeMarkers("act(ion")] as String?
                val pushAction = PushAction.parse(dataMap, null)
                val bundle = Bundle()
                bundle.putString(AppHelper.removeMarkers("pus(h_d)ata*_ac+tio,n"), action)
                
                // Interceptors see the bundle only when the payload parsed into a PushAction and
                // the action is non-null. Every registered interceptor edits the same bundle in
                // turn.
                if (pushAction != null && action != null) {
                    for (interceptor in PushInterceptor.interceptors) {
                        interceptor.processBundle(bundle, pushAction)
                    }
                }
                
                var finalAccountUid: String? = null
                // For that one action value, only the account is forwarded, under
                // AVChatExtras.EXTRA_ACCOUNT. Every other action needs a non-blank account to
                // carry a message.
                if (AppHelper.removeMarkers("use(r_i)nfo") == action) {
                    if (accountUid != null) {
                        bundle.putString(AVChatExtras.EXTRA_ACCOUNT, accountUid)
                    }
                } else {
                    finalAccountUid = if (accountUid == null || accountUid.isBlank()) null else accountUid
                    if (finalAccountUid == null) {
                        // A null or blank account is only logged, and MainActivity opens with just
                        // the action string.
                        Logger.warn(AppHelper.removeMarkers("Spl(ash)Act*ivi+ty"), AppHelper.removeMarkers("par(seF)CMN*oti+fyI,nte-nt .mis/sin0g K1EY_2ACC3OUN4T, 5pay6loa7d=") + dataMap)
                    } else {
                        // A missing or non-numeric value becomes 0 through toIntOrNull, and a null
                        // result from typeOfValue falls back to P2P. For example, "abc" gives
                        // null, then typeOfValue(0) is tried, and P2P is used if that returns
                        // null.
                        val sessionTypeValue = dataMap[AppHelper.removeMarkers("ses(sio)n_t*ype")]?.toString()?.toIntOrNull()
                        val sessionType = SessionTypeEnum.typeOfValue(sessionTypeValue ?: 0) ?: SessionTypeEnum.P2P
                        bundle.putInt(AppHelper.removeMarkers("ext(ra_)ses*sio+n_t,ype"), sessionType.getValue())
                        // An empty message with time 0 carries only the account and session type
                        // for MainActivity to open.
                        val imMsg = MessageBuilder.createEmptyMessage(finalAccountUid, sessionType, 0L)
                        bundle.putSerializable(AppHelper.removeMarkers("com(.ne)tea*se.+nim,.EX-TRA..NO/TIF0Y_C1ONT2ENT"), imMsg)
                    }
                }
                
                ViewUtils.launchActivity(this, MainActivity::class.java, bundle)
                finish()
                return true
            }
            
            if (intent.hasExtra(AppHelper.removeMarkers("ext(ra_)not*ifi+cat,ion-_ty.pe"))) {
                Logger.info(AppHelper.removeMarkers("Spl(ash)Act*ivi+ty"), AppHelper.removeMarkers("ext(ra_)not*ifi+cat,ion"))
                // The whole extras bundle is forwarded unchanged. The two branches below copy only
                // their single string extra.
                ViewUtils.launchActivity(this, MainActivity::class.java, intent.extras)
                finish()
                return true
            }
            
            if (intent.hasExtra(AppHelper.removeMarkers("ext(ra_)act*iva+tio,n_r-ewa.rd"))) {
                Logger.info(AppHelper.removeMarkers("Spl(ash)Act*ivi+ty"), AppHelper.removeMarkers("ext(ra_)act*iva+tio,n_r-ewa.rd"))
                val bundle = Bundle()
                bundle.putString(AppHelper.removeMarkers("ext(ra_)act*iva+tio,n_r-ewa.rd"), intent.getStringExtra(AppHelper.removeMarkers("ext(ra_)act*iva+tio,n_r-ewa.rd")))
                ViewUtils.launchActivity(this, MainActivity::class.java, bundle)
                finish()
                return true
            }
            
            if (intent.hasExtra(AppHelper.removeMarkers("ext(ra_)sig*n_i+n"))) {
                Logger.info(AppHelper.removeMarkers("Spl(ash)Act*ivi+ty"), AppHelper.removeMarkers("ext(ra_)sig*n_i+n"))
                val bundle = Bundle()
                bundle.putString(AppHelper.removeMarkers("ext(ra_)sig*n_i+n"), intent.getStringExtra(AppHelper.removeMarkers("ext(ra_)sig*n_i+n")))
                ViewUtils.launchActivity(this, MainActivity::class.java, bundle)
                finish()
                return true
            }
            
            val extras = intent.extras
            // This push type is only reported, with an empty map, so the reported fields use the
            // fallback values. No navigation happens, and the method goes on to return false.
            if (extras != null && AppHelper.removeMarkers("fcm(_pu)sh") == extras.getString(AppHelper.removeMarkers("ser(v_t)ype"))) {
                val content = extras.getString(AppHelper.removeMarkers("ext(ra_)pus*h_c+ont,ent"))
                val dataMap = HashMap<String, Any?>()
                reportPushNotification(AppHelper.removeMarkers("par(seF)CM"), content, dataMap)
                Logger.info(AppHelper.removeMarkers("Spl(ash)Act*ivi+ty"), AppHelper.removeMarkers("dq-(fcm),pa*rse+FCM,Pus-hIn.ten/t"))
            }
        }

        return false
    }

    /**
     * 开始闪屏流程
     * 
     * 流程：
     * 1. 检查登录状态
     * 2. 分发推送或深度链接 Intent
     * 3. 展示缓存的闪屏配置
     * 
     * @param delayMillis 传给登录流程的时长（毫秒）
     */
    fun startSplashFlow(delayMillis: Long) {
        Logger.info(AppHelper.removeMarkers("Spl(ash)Act*ivi+ty"), AppHelper.removeMarkers("dq-(dee)p o*nIn+ten,t..-.re.fer/rer0=") + referrer)

        // API 31+ 闪屏 Intent 处理
        handleSplashIntentApi31()
        
        // Starts StartupTask as a fire-and-forget job on the IO scope before any early return, so
        // it runs on every path through this method.
        AppScopes.ioScope.launch(block = StartupTask(2, null))
        
        // If update dialog needs show, directly show and finish, else continue with login logic.
        if (UpdateChecker.UpdateLauncher.canShowUpdate()) {
            // finish follows at once so the rest of the splash flow does not run behind the update
            // screen.
            UpdateChecker.UpdateLauncher.checkAndShow(this)
            finish()
            return
        }
        
        // Check login state
        if (!this.checkLoginState(delayMillis)) return
        
        // Routing that navigates or defers ends the flow; no splash is shown.
        if (routeIncomingIntent()) return
        
        // Reads the cached entry list. An empty string or a parse failure gives an empty list, and
        // the stack trace is printed.
        val splashInfoJson = KvStore.getStringOrEmpty(AppHelper.removeMarkers("spl(ash)_sc*ree+n_i,nfo")).toString()
        val list: List<SplashScreen> = try {
            if (splashInfoJson.isEmpty()) emptyList() else JsonUtils.fromJsonArray(SplashScreen::class.java, splashInfoJson) as List<SplashScreen>
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
        
        // First entry whose end time is still in the future
        var target: SplashScreen? = null
        val itr = list.iterator()
        while (itr.hasNext()) {
            val item = itr.next()
            // offline_time is compared with the current time in seconds. For example,
            // 1,700,000,000,000 ms gives 1,700,000,000 s: an entry with 1,699,999,999 is skipped
            // and one with 1,700,000,500 is chosen. List order decides between valid entries.
            if (item.offline_time > System.currentTimeMillis() / 1000) {
                target = item
                break
            }
        }
        
        if (target != null) {
            Logger.info(AppHelper.removeMarkers("Spl(ash)Act*ivi+ty"), AppHelper.removeMarkers("spl(ash)Scr*een+: ") + target)
            when (target.img_type) {
                SplashImageType.SPLASH_SCREEN_IMG_TYPE_MP4, SplashImageType.SPLASH_SCREEN_IMG_TYPE_SVGA -> {
                    val file = kotlin.jvm.internal.EY_2.QV(target.img_url)
                    // Animated entries are shown only when the File obtained for img_url is
                    // non-null, exists and has non-zero length. Otherwise the flow falls through
                    // to login without hiding the views.
                    if (file != null && file.exists() && file.length() > 0L) {
                        showSplashScreen(target)
                        return
                    }
                }
                else -> {
                    showSplashScreen(target)
                    return
                }
            }
        } else {
            // With no valid entry, the splash views are hidden before login starts.
            hide(splashImage)
            hide(animView)
            hide(skipView)
        }
        
        Logger.info(AppHelper.removeMarkers("Spl(ash)Act*ivi+ty"), AppHelper.removeMarkers("che(ckS)pla*shS+cre,en:- fa.lse"))
        // Reached whenever no splash is shown. processLogin then runs with the caller's delay.
        this.processLogin(delayMillis)
    }

    /**
     * 处理通知载荷
     * Handle notification payload
     */
    fun handleNotificationPayload(payload: Map<String, *>?, isFcm: Boolean) {
        Logger.info(AppHelper.removeMarkers("Spl(ash)Act*ivi+ty"), AppHelper.removeMarkers("dq-(fcm),pa*rse+Pay,loa-d i.sFc/m=") + isFcm + AppHelper.removeMarkers(",pa(ylo)ad=") + payload)
        
        // Push content comes from the Intent extras, not from the payload map.
        val pushContent = this.intent.getStringExtra(AppHelper.removeMarkers("ext(ra_)pus*h_c+ont,ent"))
        
        // The non-FCM path builds its own event from the same four fields as
        // reportPushNotification. The FCM path delegates to that method.
        if (!isFcm) {
            val isEmpty = payload == null || payload.size == 0
            val accountUid = if (!isEmpty) payload!!.get(AppHelper.removeMarkers("acc(oun)t")) as String? else AppHelper.removeMarkers("")
            val modeId = if (!isEmpty) payload!!.get(AppHelper.removeMarkers("mod(el_)id")) as String? else AppHelper.removeMarkers("")
            val eventTracking = if (!isEmpty) payload!!.get(AppHelper.removeMarkers("eve(nt_)tra*cki+ng")) as String? else AppHelper.removeMarkers("")
            val extLog = if (!isEmpty) payload?.get(AppHelper.removeMarkers("ext(_lo)g"))?.toString() else AppHelper.removeMarkers("")
            
            Logger.info(AppHelper.removeMarkers("dq-(nim"), AppHelper.removeMarkers("rep(ort) pu*sh +cli,ck -mod.elI/d=") + modeId)
            val event = EventRecord(AppHelper.removeMarkers("pus(h_c)lic*k"))
            // Content is attached only when modeId is empty. It uses the extra's text, or the
            // payload map's string form when that extra is empty.
            if (TextUtils.isEmpty(modeId)) {
                event.putParam(
                    AppHelper.removeMarkers("con(ten)t"),
                    if (TextUtils.isEmpty(pushContent)) StringOutlines.build("", StringBuilder().append(payload)) else pushContent
                )
            }
            EW.qD("mod(el_)id", event, modeId, "tar(get)_ui*d", accountUid)
            EW.qD("eve(nt_)tra*cki+ng", event, eventTracking, "ext(_lo)g", extLog)
            // Sent with both flags false, unlike the FCM report.
            event.send(false, false)
        } else {
            reportPushNotification(AppHelper.removeMarkers("par(seP)ayl*oad"), pushContent, payload)
        }
    }

    /**
     * Token 为空时启动登录流程
     * 
     * @param delayMillis 传给登录流程的时长（毫秒）
     * @param tag 登录来源标识，用于日志
     * @return true 表示 Token 为空且已启动登录协程，false 表示未处理
     */
    fun tryLoginWithToken(delayMillis: Long, tag: String): Boolean {
        // Does anything only when the token is empty. Otherwise it returns false so the caller
        // carries on.
        if (UserManager.store.token.isEmpty()) {
            if (!tokenLogSent) {
                tokenLogSent = true
                // Shares tokenLogSent with onCreate, so the 4000 ms initWithTimeout starts once,
                // from whichever runs first.
                MessageSync.initWithTimeout(null, 4000L, SplashLaunchResultLogger(tag))
            }
            // A login already in progress is only logged. A new LoginCoroutine is launched
            // regardless, and the flag ends up true.
            if (loginInProgress) {
                Logger.info(AppHelper.removeMarkers("Spl(ash)Act*ivi+ty"), AppHelper.removeMarkers("res(et )log*inT+rig,ger-ed .for/ em0pty1 to2ken3 (") + tag + ")")
                loginInProgress = false
            }
            loginInProgress = true
            val z_ = this.loginScope
            // Launched in the lifecycle scope, so the coroutine is cancelled when the activity is
            // destroyed.
            lifecycle.coroutineScope.launch(block = LoginCoroutine(delayMillis, z_, this@SplashActivity))
            Logger.debug(AppHelper.removeMarkers("Spl(ash)Act*ivi+ty"), AppHelper.removeMarkers("dq-(dee)p l*ogi+n (,no -tok.en,/ ") + tag + ")")
            // Runs after login starts so a matching splash deep link is still reported. Its result
            // is ignored and true is returned.
            this.handleDeepLink()
            return true
        }
        return false
    }

    fun showSplashScreen(splash: SplashScreen) {
        splashInfo = splash
        // Starts the countdown from show_time, with SplashCountdown as the per-tick handler and
        // SplashAutoJump as the completion handler. The job is kept so onDestroy can cancel it.
        splashJob = FlowTimer.launchCountdown(
            splash.show_time.toInt(),
            lifecycle.coroutineScope,
            SplashCountdown(this, splash),
            SplashAutoJump(this, splash),
            8)

        SplashStats.logSplashScreen(AppHelper.removeMarkers("sho(w"), splash.id.toString(), splash.show_time.toString())

        when (splash.img_type) {
            SplashImageType.SPLASH_SCREEN_IMG_TYPE_MP4, SplashImageType.SPLASH_SCREEN_IMG_TYPE_SVGA -> {
                show(rootLayout)
                hide(splashImage)
                show(animView)
                animView!!.setScaleType(ImageView.ScaleType.CENTER_CROP)
                animView!!.setLoop(Int.MAX_VALUE)
                // 2 for MP4, 1 otherwise
                animView!!.play(
                    if (splash.img_type == SplashImageType.SPLASH_SCREEN_IMG_TYPE_MP4) 2 else 1,
                    splash.img_url.hashCode().toString(),
                    splash.img_url,
                    false
                )
            }
            else -> {
                // For static and GIF entries, the views are shown only once the image loads. On
                // failure, processLogin(0L) runs at once and a failure event is reported.
                val view = splashImage
                val url = splash.img_url
                val isGif = splash.img_type == SplashImageType.SPLASH_SCREEN_IMG_TYPE_GIF
                val onLoaded: () -> Unit = {
                    show(rootLayout)
                    show(splashImage)
                    hide(animView)
                }
                val onLoadFailed: () -> Unit = {
                    processLogin(0L)
                    val event = EventRecord(AppHelper.removeMarkers("loa(d_s)pla*sh_+scr,een-_re.sul/t"))
                    event.putParam(AppHelper.removeMarkers("res(ult"), AppHelper.removeMarkers("fai(l"))
                    EventReporter.report(event, false, 3)
                }
                
                // When the activity is no longer usable the image is not requested, but the
                // countdown started above keeps running.
                if (ActivityChecks.isUnavailable(this)) return
                
                if (isGif) {
                    Glide.with(this).asGif().load(url).centerCrop()
                        .into(GifSplashTarget(view, onLoaded, onLoadFailed))
                } else {
                    Glide.with(this).load(url).centerCrop()
                        .into(ImageSplashTarget(view, onLoaded, onLoadFailed))
                }
            }
        }
    }

    fun processLogin(delayMillis: Long) {
        val s = AppHelper.removeMarkers("Spl(ash)Act*ivi+ty")
        // Logs the current loginInProgress value before the checks below.
        EventLogHelper.logFlag(StringBuilder().append(AppHelper.removeMarkers("pro(ces)sLo*gin+ ")), loginInProgress, s)

        // Stops a second login while one launched by this instance is still marked in progress.
        if (loginInProgress) return
        // With an empty token, tryLoginWithToken launches login and reports the deep link itself,
        // so this method returns.
        if (tryLoginWithToken(delayMillis, AppHelper.removeMarkers("pro(ces)sLo*gin"))) return
        if (loginInProgress) return

        loginInProgress = true

        val z_ = this.loginScope
        // The token-present case launches the same LoginCoroutine with the same helper as the
        // empty-token case.
        lifecycle.coroutineScope.launch(block = LoginCoroutine(delayMillis, z_, this@SplashActivity))

        val s2 = AppHelper.removeMarkers("dq-(dee)p l*ogi+n")
        Logger.debug(AppHelper.removeMarkers("Spl(ash)Act*ivi+ty"), s2)
        // The deep link is reported after login is launched, matching the order in
        // tryLoginWithToken.
        this.handleDeepLink()
    }

    override fun finish() {
        // Every finish in this class passes through here, so each exit calls
        // overridePendingTransition(0, 0) after super.finish.
        super.finish()
        Logger.debug(AppHelper.removeMarkers("xhs(-lo)g"), AppHelper.removeMarkers("spl(ash) ac*t f+ini,sh"))
        overridePendingTransition(0, 0)
    }

    override fun onCreate(bundle: Bundle?) {
        // The window background and decor layout direction are set before super.onCreate.
        this.getWindow().setBackgroundDrawable(null)
        this.getWindow().getDecorView().setLayoutDirection(0)
        super.onCreate(bundle)
        this.getWindow().addFlags(1024)
        this.getWindow().getDecorView().setSystemUiVisibility(1280)
        setContentView(R.layout.d2j)
        
        splashImage = findViewById(R.id.o00) as ImageView?
        animView = findViewById(R.id.n23) as AnimEffectView?
        skipView = findViewById(R.id.gbw) as TextView?
        rootLayout = findViewById(R.id.ony) as ConstraintLayout?
        
        ClickUtils.setOnClick(skipView, SkipClickHandler(this))
        // Clicking the skip text and clicking the root layout get separate handlers.
        ClickUtils.setOnClick(rootLayout, SplashJumpClickHandler(this))
        
        val version = AppInfo.getAppVersion(this)
        val easterEgg = AppSettings.isEasterEgg
        Logger.info(AppHelper.removeMarkers("Spl(ash)Act*ivi+ty"), AppHelper.removeMarkers("onC(rea)te,*eas+ter,Egg-Ena.ble/d=") + easterEgg + AppHelper.removeMarkers(",ve(rsi)on=") + version)
        // Starts CountdownAction on Dispatchers.Default in the lifecycle scope.
        lifecycle.coroutineScope.launch(Dispatchers.Default, block = CountdownAction(2, null) as suspend CoroutineScope.() -> Unit)
        
        val app = DatingApplication.instance
        val packageInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0)
        val firstInstallTime = packageInfo.firstInstallTime
        val lastUpdateTime = packageInfo.lastUpdateTime
        
        // Compare time
        if (firstInstallTime == lastUpdateTime && AppSettings.getPrefs().getBoolean(AppHelper.removeMarkers("is_(fir)st_*ope+n"), true)) {
            // Runs on GlobalScope, so the job is not cancelled when this activity is destroyed.
            GlobalScope.launch {
                delay(5000L)
                val installSource = InstallerInfo.getInstallerPackage(DatingApplication.instance)
                Logger.info(AppHelper.removeMarkers("Spl(ash)Act*ivi+ty"), AppHelper.removeMarkers("ins(tal)lSo*urc+e=") + installSource)
                val n = EventRecord(AppHelper.removeMarkers("is_(fir)st_*ope+n"))
                n.putParam(AppHelper.removeMarkers("ins(tal)l_s*our+ce"), installSource)
                n.send(true, true)
                // The flag is cleared only after the event is sent, so the event is repeated on a
                // later start if the process dies within the delay.
                AppSettings.getPrefs().putBoolean(AppHelper.removeMarkers("is_(fir)st_*ope+n"), false)
            }
        }
        
        if ((this.getIntent().getFlags() and 4194304) != 0) {
            Logger.debug(AppHelper.removeMarkers("Spl(ash)Act*ivi+ty"), AppHelper.removeMarkers("fir(st )tim*e s+tar,t f-rom. In/sta0lle1r "))
            // Short-circuit: if checkLoginState returns false, routing is skipped and the activity
            // finishes. If routing returns false, the activity also finishes. Both paths return
            // before the background jobs further down run.
            if (!this.checkLoginState(0L) || !this.routeIncomingIntent()) {
                handleSplashIntentApi31()
                finish()
                return
            }
            handleSplashIntentApi31()
            return
        }
        // After a state restore, the old Intent is swapped for an empty one, so its push or deep
        // link extras are not routed a second time.
        if (bundle != null) this.setIntent(Intent())
        
        // On the first launch in the process the splash flow does not start here. onResume's
        // firstLaunch branch takes over.
        if (!firstLaunch) {
            this.startSplashFlow(1000L)
        } else {
            this.splashShown = true
            this.getWindow().setBackgroundDrawableResource(R.drawable.k0q)
        }
        
        // One-time step: runs only while the stored int is 0, then writes 1 so it never runs
        // again.
        val i = AppSettings.getPrefs().getInt(AppHelper.removeMarkers("com(m_s)p_v*ers+ion"), 0)
        if (i != 1 && i == 0) {
            val loggedIn = UserManager.isLoggedIn()
            if (loggedIn) {
                val packageId = AppInfo.getPackageId(DatingApplication.instance.getApplicationContext())
                if (packageId == "com.example.app" || packageId == "com.example.app.dev") {
                    SessionManager.requestLogin(SessionManager.INSTANCE, AppHelper.removeMarkers("upd(ate)_ut*il"))
                }
            }
            AppSettings.getPrefs().putInt(1, AppHelper.removeMarkers("com(m_s)p_v*ers+ion"))
        }
        
        val busyStatusMessage = AppHelper.removeMarkers("set(Bus)ySt*atu+s: ") + "false"
        (null as StatusLog.Listener?)?.onStatus(BusyStatusConfig.level, busyStatusMessage)
        
        // The referrer string, or null when there is none, goes to DeviceInfoCollector on the IO
        // scope.
        val referrer = this.getReferrer()
        var referrerStr: String? = null
        if (referrer != null) {
            referrerStr = referrer.toString()
        }
        AppScopes.ioScope.launch(block = DeviceInfoCollector(this@SplashActivity, referrerStr, null) as suspend CoroutineScope.() -> Unit)
        
        val tag = AppHelper.removeMarkers("onC(rea)te")
        if (!tokenLogSent) {
            tokenLogSent = true
            MessageSync.initWithTimeout(null, 4000L, SplashLaunchResultLogger(tag))
        }
        
        // LoadPagesJob runs on GlobalScope and outlives this activity.
        GlobalScope.launch(Dispatchers.Default, block = LoadPagesJob(2, null) as suspend CoroutineScope.() -> Unit)
        
        val key = AppHelper.removeMarkers("key(_op)en_*tim+e")
        val appCacheFirstOpenTime = KvStore.getLong(key)
        Logger.info(AppHelper.removeMarkers("Spl(ash)Act*ivi+ty"), AppHelper.removeMarkers("App( ca)che* fi+rst, op-en .tim/e ") + appCacheFirstOpenTime)
        
        // The first-open time is written in seconds only while none is stored (0) and
        // OpenTimeConfig is enabled. It is never overwritten.
        if (appCacheFirstOpenTime == 0L && ServiceRegistry.get(OpenTimeConfig::class.java).isEnabled()) {
            val n01 = System.currentTimeMillis() / 1000
            KvStore.putValue(n01, AppHelper.removeMarkers("key(_op)en_*tim+e"))
        }
        
        // Any Throwable from the remote config read is logged, and onCreate carries on.
        try {
            val funValue = ConfigManager.getEntry(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("fun(_fb)_ac*tiv+e"))
            val enabled = funValue.getBoolean(AppHelper.removeMarkers("key(_en)abl*e"), false)
            if (enabled) {
                val n01 = EventRecord(AppHelper.removeMarkers("app(_op)en"))
                n01.sendInternal(false, true, false, false)
            }
        } catch (t: Throwable) {
            Logger.error(AppHelper.removeMarkers("Spl(ash)Act*ivi+ty"), t.message.toString())
        }
        
        // firstLaunch is still true here because only onResume clears it.
        if (firstLaunch) {
            val event = EventRecord(AppHelper.removeMarkers("app(_op)en_*by_+use,r"))
            event.sendInternal(false, false, false, true)
        }
    }

    override fun onDestroy() {
        // The animation view is released before super.onDestroy.
        animView!!.release()
        super.onDestroy()
        // Removes any BackgroundTask posted by onResume, so it does not run after destroy.
        mainHandler.removeCallbacksAndMessages(null)
        splashJob?.cancel()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes every later getIntent call in this class see the new Intent.
        setIntent(intent)
        // Skipped while splashShown is set. Otherwise, an empty token starts login; a present
        // token restarts the splash flow with a 1000 ms delay.
        if (!splashShown) {
            if (this.tryLoginWithToken(0L, AppHelper.removeMarkers("onN(ewI)nte*nt"))) return
            this.startSplashFlow(1000L)
        }
    }

    /**
     * True until the first onResume of this instance completes.
     */
    var initialResume = true

    override fun onResume() {
        super.onResume()
        val s = AppHelper.removeMarkers("Spl(ash)Act*ivi+ty")
        AppBootstrap.appendBooleanAndLog(StringBuilder().append(AppHelper.removeMarkers("onR(esu)me ")), initialResume, logging.Logger, s)
        
        // On later resumes, missing user info triggers tryLoginWithToken. That call acts only if
        // the token is also empty.
        if (!initialResume) {
            val userInfo = CurrentUser.Singleton.instance!!.userInfo
            if (userInfo == null) {
                this.tryLoginWithToken(
                    0L,
                    LogTags.logAndGet("try(Pro)ces*sLo+gin,Whe-nNo.Tok/en", Logger, AppHelper.removeMarkers("Spl(ash)Act*ivi+ty"), "onR(esu)me")
                )
            }
        }
        initialResume = false
        
        // Runs once per process, because firstLaunch is a companion flag cleared here.
        if (firstLaunch) {
            firstLaunch = false
            SyncState.lastSyncTime = System.currentTimeMillis()
            ActivationManager.instance.start()
            
            // An empty token starts login and skips BackgroundTask.
            if (this.tryLoginWithToken(0L, AppHelper.removeMarkers("onR(esu)me"))) return
            
            val kw = BackgroundTask(this, 0)
            // When onCreate deferred the splash, BackgroundTask is posted so it runs after this
            // resume returns. Otherwise it runs inline.
            if (splashShown) {
                mainHandler.post(kw)
            } else {
                kw.run()
            }
        }
    }
    
    /**
     * These flags live for the whole process and are shared by every instance of this activity.
     * deepLinkHandled is never reset in this class.
     */
    companion object {
        @JvmField
        var firstLaunch = true
        @JvmField
        var pendingUri: Uri? = null
        @JvmField
        var deepLinkHandled = false
    }

    object Launcher {
        @JvmStatic
        fun launch(value: Int, context: Context?) {
            val background = !ActivityTracker.isForeground
            Logger.info(AppHelper.removeMarkers("Spl(ash)Act*ivi+ty"), AppHelper.removeMarkers("lau(nch) sp*las+h,b,ack-gro.und/=") + background)
            val intent = Intent(context, SplashActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(268468224)
            }
            intent.putExtra(AppHelper.removeMarkers("del(ete)_re*gre+t_p,eri-od"), value)
            if (context != null) {
                context.startActivity(intent)
            }
        }
    }
}
