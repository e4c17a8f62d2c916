/*
 * Chooses where the app goes after login and handles a login result. handleLoginResult sends
 * analytics for anchor user types and starts a settings save when mid and uid are present. It then
 * pauses the post-login service, logs in to the IM client and, on code 200, routes through signer
 * or key. signer sends an anchor to the anchor info screen when the entrance check matches and
 * passes others to key. key starts the account entry, profile or main activity and then finishes
 * the caller.
 */
package app.vipcard

import app.user.UserManager as SPInfo
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.activity.ComponentActivity
import com.alnera.video.vibe.lib_commons.model.UserInfo
import app.audio2.ActivityTracker
import app.audio2.AppLogger
import app.audio2.FunctionEntrance as InitInfoProvider
import app.analytics2.EventRecord as AnalyticsEvent
import app.call12.NimLoginManager as ImLoginClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.call4.CallTextHelper as EventParams
import report.EventDispatcher
import app.coroutines.AppScopes as AppScope
import app.locator.Services as BSMarkerAware
import app.control.StateCallbacks as PostLoginService
import app.text.StringDecoder
import app.main.MainActivity as I06aoZfVoa3s
import app.main.MainActivity as AccountEntryActivity
import app.interests.ui.WebComInfoActivity as AnchorInfoActivity
import app.interests.ui.ProfileEditActivity as ProfileActivity

class LoginHelper {

    companion object {
        @JvmStatic
        fun signer(k: ComponentActivity, z: Boolean) {
            if (SPInfo.isAnchorRole()) {
                AppLogger.log(StringDecoder.removeMarkers("Log(inL)ogi*c"), StringDecoder.removeMarkers("toF(ini)shI*nfo+ is,Anc-hor.Cha/nne0l"))
                if (InitInfoProvider.matchesAny(6, 8, 7, 0, 40, 44)) {
                    AppLogger.d(StringDecoder.removeMarkers("Web(Com)Inf*oAc+tiv,ity"), StringDecoder.removeMarkers("sta(rt )web* co+m i,nfo"))
                    k.startActivity(Intent(k, AnchorInfoActivity::class.java))
                    k.finish()
                }
            } else {
                key(k, z)
            }
        }

        @JvmStatic
        fun key(k: ComponentActivity, z: Boolean) {
            AppLogger.log(StringDecoder.removeMarkers("Log(inL)ogi*c"), StringDecoder.removeMarkers("toM(ain) is* ne+w u,ser- ") + z)
            // contains is case-sensitive here, so only a local class name holding that exact text
            // takes the account entry path and its event.
            if (k.localClassName.contains("I06aoZfVoa3s", false)) {
                k.startActivity(Intent(k, AccountEntryActivity::class.java))
                AppLogger.log(StringDecoder.removeMarkers("Log(inL)ogi*c"), StringDecoder.removeMarkers("spl(ash) wa*y"))
                EventDispatcher.dispatchWithDefaults(AnalyticsEvent(StringDecoder.removeMarkers("spl(ash)_wa*y")), false, 3)
            } else {
                // Without current user info nothing is started in this branch, but the event is
                // still sent and the activity still finished.
                if (SPInfo.currentUserInfo() != null) {
                    try {
                        // A missing preference defaults to true and starts the main intent; only a
                        // stored false opens the profile screen.
                        val z2 = SPInfo.store.prefs.getBoolean(StringDecoder.removeMarkers("key(_ne)ed_*com+ple,te_-use.r_p/rof0ile"), true)
                        AppLogger.d(StringDecoder.removeMarkers("Log(inL)ogi*c"), StringDecoder.removeMarkers("che(ckU)ser*Pro+fil,e ") + z2)
                        if (!z2) {
                            val intent = Intent(k, ProfileActivity::class.java)
                            intent.putExtra(StringDecoder.removeMarkers("is_(new)_re*gis+ter,_us-er"), z)
                            k.startActivity(intent)
                        } else {
                            k.startActivity(I06aoZfVoa3s.IntentFactory.newIntent(k, z))
                        }
                    } catch (e: ActivityNotFoundException) {
                        val build = AnalyticsEvent(StringDecoder.removeMarkers("che(ck_)use*r_p+rof,ile"))
                        build.putParam(StringDecoder.removeMarkers("ext(0"), e.toString())
                        EventDispatcher.dispatchWithDefaults(build, false, 3)
                        val tag = StringDecoder.removeMarkers("Log(inL)ogi*c")
                        val label = StringDecoder.removeMarkers("vis(ibl)eAc*tiv+ity,=")
                        AppLogger.e(tag, label + ActivityTracker.current + StringDecoder.removeMarkers(",ch(eck)Use*rPr+ofi,le -err.:") + e)
                        val activity = ActivityTracker.current
                        if (activity != null) {
                            k.startActivity(I06aoZfVoa3s.IntentFactory.newIntent(activity, z))
                        }
                    }
                }
                AppLogger.log(StringDecoder.removeMarkers("Log(inL)ogi*c"), StringDecoder.removeMarkers("mai(n w)ay"))
                EventDispatcher.dispatchWithDefaults(AnalyticsEvent(StringDecoder.removeMarkers("mai(n_w)ay")), false, 3)
            }
            k.finish()
        }

        @JvmStatic
        suspend fun handleLoginResult(loginHelper: LoginHelper, zq: ComponentActivity, z: Boolean, userInfo: UserInfo) {
            // Only these two utype values send a type-specific event.
            if (userInfo.utype == "t_anchor") {
                EventDispatcher.dispatchWithDefaults(AnalyticsEvent(StringDecoder.removeMarkers("T_A(nch)or_*log+in")), false, 3)
            } else if (userInfo.utype == "c_anchor") {
                EventDispatcher.dispatchWithDefaults(AnalyticsEvent(StringDecoder.removeMarkers("C_A(nch)or_*log+in")), false, 3)
            }

            AppLogger.log(
                StringDecoder.removeMarkers("Log(inL)ogi*c"),
                StringDecoder.removeMarkers("sav(e u)ser*Inf+o s,afe-Lev.el /= ") + userInfo.safeLevel +
                    StringDecoder.removeMarkers(", n(ame)d_s*tat+us ,= ") + userInfo.namedStatus
            )

            AppLogger.d(StringDecoder.removeMarkers("Log(inL)ogi*c"), StringDecoder.removeMarkers("log(in )suc* an+d t,ry -2 d.o p/ay 0rep1ort"))
            val mid = userInfo.mid
            val uid = userInfo.uid
            // The save runs on the IO scope without being awaited, so it proceeds alongside the IM
            // login below. It starts only when both ids are non-empty.
            if (!mid.isNullOrEmpty() && !uid.isNullOrEmpty()) {
                AppLogger.d(StringDecoder.removeMarkers("Log(inL)ogi*c"), StringDecoder.removeMarkers("log(in )suc* an+d t,hen- do. pa/y r0epo1rt 2suc"))
                AppScope.ioScope.launch(block = SaveSettingAction(mid, uid, null) as suspend CoroutineScope.() -> Unit)
            }
            val service = BSMarkerAware.getService(PostLoginService::class.java) as PostLoginService
            userInfo.uid
            service.pause()
            EventDispatcher.dispatchWithDefaults(AnalyticsEvent(StringDecoder.removeMarkers("sha(re_)ref*er_+sig,n")), false, 3)
            // The IM client is created on first use and kept on the helper, so later results reuse
            // it.
            if (loginHelper.imClient == null) {
                loginHelper.imClient = ImLoginClient()
            }
            val imClient = loginHelper.imClient
            val code: Short? = if (imClient != null) imClient.performLogin(userInfo, true).toShort() else null
            // 200 is the success code of the IM login
            if (code != null && code.toInt() == 200) {
                // An unfinished base info goes through signer, which can send an anchor to the
                // anchor info screen; finished base info goes straight to key.
                if (!userInfo.isBaseInfoFinish) {
                    signer(zq, z)
                } else {
                    key(zq, z)
                }
            } else {
                // On any code other than 200 the method only logs and sends an event; no activity
                // is started or finished.
                AppLogger.e(StringDecoder.removeMarkers("Log(inL)ogi*c"), StringDecoder.removeMarkers("nim( lo)gin* er+ror, co-de=") + code)
                val build = AnalyticsEvent(StringDecoder.removeMarkers("act(ion)_ni*m_l+ogi,n"))
                build.putParam(EventParams.storeAndReturn("log(in", build, StringDecoder.removeMarkers("sub(_ac)tio*n"), "cod(e"), code.toString())
                EventDispatcher.dispatchWithDefaults(build, false, 3)
            }
        }
    }

    @JvmField
    var listener: LoginListener? = null

    @JvmField
    var imClient: ImLoginClient? = null
}
