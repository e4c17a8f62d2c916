/*
 * Implements AuthClient on top of app services. requestLogin shows a confirm/cancel dialog over
 * the top activity and reports only a confirm to the callback. The getters read tokens and ids
 * from services located through ResourceHelper, or from app resources and manifest metadata.
 * logout and setHandler hand work off to a coroutine launcher and a fragment launcher. No state is
 * kept between calls, and each getter looks up its source again.
 */
package app.bootstrap

import android.app.Application
import android.widget.TextView
import profile2.ProfileDataSource
import app.api4.DeviceInfo2
import app.context2.AppContextHolder
import app.audio2.ActivityTracker
import app.audio2.DialogFactory
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.FeedbackFragment
import app.locator.ResourceHelper
import app.login.phone.ThirdPartyLoginActivity as PhoneLoginView
import app.login6.AuthClient
import app.login6.ResultCallback
import app.text.StringDecoder
import app.upload3.FeedbackHelper
import app.storage.AppUtils as StorageUtils
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class LoginPresenter : AuthClient {

    override fun requestLogin(callback: ResultCallback?) {
        // With no tracked top activity, the request ends quietly and the callback is never
        // invoked.
        val activity = ActivityTracker.getTopActivity() ?: return
        val contentView = LayoutInflaterHolder.from(activity)
            .inflate(R.layout.d48, null)
        // Both buttons are looked up null-safely, so a layout lacking either id gives a dialog
        // without that action.
        val cancelButton = contentView?.findViewById<TextView>(R.id.tvCancel)
        val confirmButton = contentView?.findViewById<TextView>(R.id.tvConfirm)
        val dialog = DialogFactory.createCustomDialog(activity, contentView)
        cancelButton?.setOnClickListener { dialog.dismiss() }
        confirmButton?.setOnClickListener {
            // The dialog is dismissed before the callback runs, so the dialog does not cover
            // anything the callback shows; cancel only dismisses.
            dialog.dismiss()
            callback?.onResult()
        }
        dialog.show()
    }

    override fun getAccessToken(): String {
        // The service is fetched again on every call rather than cached in a field.
        val accountService = ResourceHelper.requireService(ProfileDataSource::class.java)
        return accountService.getToken()
    }

    override fun getUserId(): String {
        val accountService = ResourceHelper.requireService(ProfileDataSource::class.java)
        return accountService.getUid()
    }

    override fun getSessionId(): String {
        // Unlike the two getters above, the session id comes from DeviceInfo2, not
        // ProfileDataSource.
        val accountService = ResourceHelper.requireService(DeviceInfo2::class.java)
        return accountService.getSessionId()
    }
    
    override fun getServerClientId(): String {
        // The web client id is the string resource the Google services setup adds; without that
        // resource the id is empty and the credential request fails where GoogleLoginHandler
        // catches it.
        val context = AppContextHolder.getAppContext()
        // getIdentifier resolves the name at runtime and returns 0 when no such resource exists.
        val resId = context.resources.getIdentifier("default_web_client_id", "string", context.packageName)
        return if (resId != 0) context.getString(resId) else ""
    }

    /**
     * Index 0 is the app id and index 1 the client token, so the returned array must hold at least
     * two entries or these getters throw; each call reads the metadata again.
     */
    override fun getDefaultAppId(): String = facebookMetaData()[0]

    override fun getDefaultAccessToken(): String = facebookMetaData()[1]

    /** The manifest's Facebook app id and client token, read as PurchaseTracker reads them. */
    private fun facebookMetaData(): Array<String> {
        // The cast requires the holder's applicationContext to be an Application instance.
        val application = AppContextHolder.getAppContext().applicationContext as Application
        return StorageUtils.readMetaData(application, application.packageManager)
    }

    override fun logout() {
        // A fresh IO scope is created and not kept, so nothing here can cancel the launched work.
        FeedbackHelper.launch(CoroutineScope(Dispatchers.IO))
    }
    
    override fun setHandler(loginView: PhoneLoginView) {
        FeedbackFragment.Launcher.launch(loginView, StringDecoder.decode("log(in"))
    }
}
