/*
 * Sends login and account analytics through static functions that Java can call. Most functions
 * pass an event name to track, which looks up a ReportBuilder in ServiceLocator, lets a lambda
 * fill its parameters and sends it. reportRegister builds an EventRecord and sends it directly.
 * reportEventMap builds an EventRecord and dispatches it through report and FlagDefaults. Null
 * strings are mostly replaced by a decoded default, but several parameters are passed on exactly
 * as received.
 */
package app.tracking

import app.analytics2.EventRecord
import app.call3.LoginFlags
import app.di3.ServiceLocator
import app.log3.FlagDefaults
import app.statistics.ReportBuilder
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.UserInfo

object EventReporter {

    @JvmStatic
    fun reportFastLogin(userInfo: UserInfo?, source: String?, status: Int) {
        // Event names go to track undecoded because track decodes them itself, while parameter
        // keys are decoded at each put.
        track("fas(t_l)ogi*n_s+uc") { info ->
            info.put(AppHelper.decode("uid"), userInfo?.uid ?: AppHelper.decode(""))
            // The device value is read from LoginFlags.getUserId() on every call, not cached here.
            info.put(AppHelper.decode("did(_cl)ien*t"), LoginFlags.getUserId())
            info.put(AppHelper.decode("sce(ne"), source ?: AppHelper.decode(""))
            // Numeric codes are turned into strings, so every value put is a String or null.
            info.put(AppHelper.decode("cod(e"), status.toString())
        }
    }

    @JvmStatic
    fun reportPhoneError(msg: String?) {
        track("pho(ne_)bin*d_e+rro,r") { info ->
            info.put(AppHelper.decode("msg"), msg ?: AppHelper.decode(""))
            info.put(AppHelper.decode("did(_cl)ien*t"), LoginFlags.getUserId())
        }
    }

    @JvmStatic
    fun reportGuestLoginError(code: Int, msg: String?, source: String?) {
        track("gue(st_)log*in_+err,or") { info ->
            info.put(AppHelper.decode("msg"), msg)
            info.put(AppHelper.decode("did(_cl)ien*t"), LoginFlags.getUserId())
            info.put(AppHelper.decode("sce(ne"), source ?: AppHelper.decode(""))
            info.put(AppHelper.decode("cod(e"), code.toString())
        }
    }

    @JvmStatic
    fun reportGuestLoginSuccess(userInfo: UserInfo?, source: String?, status: Int) {
        track("gue(st_)log*in_+suc") { info ->
            info.put(AppHelper.decode("uid"), userInfo?.uid ?: AppHelper.decode(""))
            info.put(AppHelper.decode("did(_cl)ien*t"), LoginFlags.getUserId())
            info.put(AppHelper.decode("sce(ne"), source ?: AppHelper.decode(""))
            info.put(AppHelper.decode("cod(e"), status.toString())
        }
    }

    @JvmStatic
    fun reportPhoneLoginSuccess(status: Int, source: String?) {
        // Unlike the fast and guest success reports, this sends no uid or device value.
        track("pho(ne_)log*in_+suc") { info ->
            info.put(AppHelper.decode("sce(ne"), source ?: AppHelper.decode(""))
            info.put(AppHelper.decode("cod(e"), status.toString())
        }
    }

    @JvmStatic
    fun reportThirdLoginSuccess(status: Int, source: String?) {
        track("thi(rd_)log*in_+suc") { info ->
            info.put(AppHelper.decode("sce(ne"), source ?: AppHelper.decode(""))
            info.put(AppHelper.decode("cod(e"), status.toString())
        }
    }

    @JvmStatic
    fun reportRegister(type: String?) {
        // Sent as an EventRecord instead of through track, so it does not go through ServiceLocator or
        // ReportBuilder.
        val event = EventRecord(AppHelper.decode("reg(ist)er"))
        event.putParam(AppHelper.decode("typ(e"), type)
        event.sendInternal(true, true, true, true)
    }

    @JvmStatic
    fun reportOneTapLogin(errorCode: Int, type: String?, msg: String?, source: String?) {
        // Compares a decoded constant with type; any other value, null included, goes to the
        // Facebook report, and both branches pass the same decoded info constant.
        if (AppHelper.decode("goo(gle") == type) {
            reportGoogleError(errorCode, AppHelper.decode(""), msg, AppHelper.decode("our(_ap)i_l*ogi+n"), source)
        } else {
            reportFacebookError(errorCode, msg, AppHelper.decode("our(_ap)i_l*ogi+n"), source)
        }
    }

    @JvmStatic
    fun reportFacebookError(code: Int, msg: String?, info: String?, source: String?) {
        track("fac(ebo)ok_*log+in_,err-or") { params ->
            params.put(AppHelper.decode("msg"), msg ?: AppHelper.decode(""))
            // info is passed without a null fallback.
            params.put(AppHelper.decode("ext(0"), info)
            params.put(AppHelper.decode("did(_cl)ien*t"), LoginFlags.getUserId())
            params.put(AppHelper.decode("sce(ne"), source ?: AppHelper.decode(""))
            params.put(AppHelper.decode("cod(e"), code.toString())
        }
    }

    @JvmStatic
    fun reportGoogleError(errorCode: Int, code: String?, msg: String?, info: String?, source: String?) {
        track("goo(gle)_lo*gin+_er,ror") { params ->
            params.put(AppHelper.decode("cod(e"), code)
            params.put(AppHelper.decode("msg"), msg ?: AppHelper.decode(""))
            params.put(AppHelper.decode("ext(0"), info)
            params.put(AppHelper.decode("did(_cl)ien*t"), LoginFlags.getUserId())
            params.put(AppHelper.decode("sce(ne"), source ?: AppHelper.decode(""))
            params.put(AppHelper.decode("cod(e"), errorCode.toString())
        }
    }

    @JvmStatic
    fun reportSkipBind(from: String?) {
        track("bin(d_p)hon*e_s+kip,_bt-n") { info ->
            info.put(AppHelper.decode("fro(m"), from ?: AppHelper.decode(""))
        }
    }

    @JvmStatic
    fun reportAgreementClick(contentPath: String?, behavior: String?) {
        track("log(in_)agr*eem+ent,_di-alo.g_b/tn") { info ->
            info.put(AppHelper.decode("pat(h"), contentPath ?: AppHelper.decode(""))
            // behavior may be null and is sent as given.
            info.put(AppHelper.decode("beh(avi)or"), behavior)
        }
    }

    @JvmStatic
    fun reportCheckRestore(from: String?) {
        // The scene is a fixed decoded constant, the same one LoginPresenter records before
        // fetching a captcha.
        track("log(in_)get*_co+de_,btn") { info ->
            info.put(AppHelper.decode("fro(m"), from)
            info.put(AppHelper.decode("sce(ne"), AppHelper.decode("che(ck_)res*tor+e"))
        }
    }

    @JvmStatic
    fun reportLoginPage(from: String?, loginMod: String?) {
        track("log(in_)pag*e_c+rea,te") { info ->
            info.put(AppHelper.decode("fro(m"), from ?: AppHelper.decode(""))
            // loginMod has no null fallback, unlike from.
            info.put(AppHelper.decode("log(in_)mod*e"), loginMod)
        }
    }

    @JvmStatic
    fun reportOtpAgain(from: String?) {
        track("otp(_ag)ain*_bt+n") { info ->
            info.put(AppHelper.decode("fro(m"), from)
        }
    }

    @JvmStatic
    fun reportOtpBack(from: String?) {
        track("otp(_ba)ck_*btn") { info ->
            info.put(AppHelper.decode("fro(m"), from)
        }
    }

    @JvmStatic
    fun reportPhoneLoginError(statusCode: Int, msg: String?, source: String?) {
        track("pho(ne_)log*in_+err,or") { info ->
            info.put(AppHelper.decode("msg"), msg ?: AppHelper.decode(""))
            info.put(AppHelper.decode("did(_cl)ien*t"), LoginFlags.getUserId())
            info.put(AppHelper.decode("sce(ne"), source ?: AppHelper.decode(""))
            info.put(AppHelper.decode("cod(e"), statusCode.toString())
        }
    }

    @JvmStatic
    fun reportFastLoginError(errorCode: Int, msg: String?, source: String?) {
        track("fas(t_l)ogi*n_e+rro,r") { info ->
            info.put(AppHelper.decode("msg"), msg)
            info.put(AppHelper.decode("did(_cl)ien*t"), LoginFlags.getUserId())
            info.put(AppHelper.decode("sce(ne"), source ?: AppHelper.decode(""))
            info.put(AppHelper.decode("cod(e"), errorCode.toString())
        }
    }

    /** Sends the named event with each entry of [params] as a parameter. */
    @JvmStatic
    fun reportEventMap(name: String, params: Map<String, String?>) {
        val record = EventRecord(name)
        // Entries are added in the map's iteration order, and null values are handed to putParam
        // as they are.
        for ((key, value) in params) {
            record.putParam(key, value)
        }
        // Uses report's default flag and mask.
        report(record)
    }

    /** Sends [record]; bit 2 of [mask] means [flag] was left out and counts as false. */
    @JvmStatic
    @JvmOverloads
    fun report(record: EventRecord, flag: Boolean = false, mask: Int = 1) {
        // This function does not read mask itself; it passes the record, flag and mask on
        // unchanged.
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, flag, mask)
    }

    // Creates the named event, lets the caller fill its parameters and commits it.
    private inline fun track(name: String, fill: (ReportBuilder) -> Unit) {
        // A lookup result that is not a ReportBuilder throws ClassCastException before any
        // parameter is set.
        val report = ServiceLocator.lookup(AppHelper.decode(name)) as ReportBuilder
        fill(report)
        // send runs only after fill returns, so an exception inside fill leaves the report unsent.
        report.send()
    }
}
