/*
 * Shows a modal notice that the account is blocked and checks the account's status with the server
 * before showing it. BlockChecker.checkBlock first stores the message, then skips the request
 * while the app has no foreground activity, and otherwise asks the account API on an IO coroutine.
 * On the main thread, a successful response whose user status is "block" shows a BlockDialog on
 * the current foreground activity. The dialog closes either when confirm is tapped or after a
 * five-second timer, and both paths request a login. The shared dialogSuppressed flag decides
 * whether a later call may replace the stored message.
 */
package app.blockdialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.api3.LoginAccountApi
import app.audio2.ActivityTracker
import app.audio2.AppLogger
import app.audio2.DensityUtils
import app.empty.AppUtils
import app.logging.ServiceFactory
import app.net4.BaseResponse
import app.session2.SessionManager
import app.text.StringDecoder
import app.ui6.LifecycleCallbacks
import app.upload3.StatusViews
import app.view.util.ScreenMetrics
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.UserData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The activity is both the dialog's context and the lifecycle watched in init, and userName is
 * inserted into the formatted message string.
 */
class BlockDialog(val activity: Activity, val userName: String) : Dialog(activity) {

    /**
     * Holds the auto-close coroutine started in show; the confirm click cancels it so the timer
     * cannot dismiss the dialog and request login a second time.
     */
    var job: Job? = null

    /**
     * Registration happens only for a FragmentActivity; with a plain Activity nothing closes the
     * dialog when the activity is destroyed.
     */
    init {
        if (activity is FragmentActivity) {
            // Dismiss the dialog when the hosting activity is destroyed
            AppUtils.attachNewJob(
                activity.lifecycle,
                object : LifecycleCallbacks {
                    override fun onStart() {
                    }

                    override fun onResume() {
                    }

                    override fun onPause() {
                    }

                    override fun onCreate() {
                    }

                    override fun onStop() {
                    }

                    override fun onDestroy(owner: LifecycleOwner) {
                        // The check skips dismiss when the dialog was never shown or is already
                        // closed.
                        if (isShowing) {
                            AppLogger.ErrorLogger.debug(
                                StringDecoder.decode("Blo(ckD)ial*og"),
                                StringDecoder.decode("act(ivi)ty *des+tro,y d-ism.iss/ bl0ock1 di2alo3g")
                            )

                            dismiss()
                        }
                    }


                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.d9m)
        this.setCanceledOnTouchOutside(false)
        this.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // If any of these views is missing, onCreate returns early and the dialog stays up with no
        // message and no confirm handler.
        val constraintLayout = findViewById<ConstraintLayout>(R.id.nk0) ?: return
        val messageTextView = findViewById<TextView>(R.id.g4l) ?: return
        val confirmButton = findViewById<TextView>(R.id.tvConfirm) ?: return
        val layoutParams = constraintLayout.layoutParams
        // The width is the screen width minus 60dp, e.g. on a 1080 px screen at density 3: 1080 -
        // 180 = 900 px.
        layoutParams.width = ScreenMetrics.screenWidth - DensityUtils.dpToPx(activity, 60f)
        constraintLayout.layoutParams = layoutParams
        messageTextView.text = StatusViews.getFormattedString(R.string.ina, userName)
        confirmButton.setOnClickListener {
            // Disabling the button before dismissing blocks repeated taps, and the button is
            // re-enabled 600 ms later through postDelayed.
            confirmButton.isClickable = false
            job?.cancel(null)
            this@BlockDialog.dismiss()
            SessionManager.requestLogin(StringDecoder.decode("blo(ck"))
            confirmButton.postDelayed({
                confirmButton.isClickable = true
            }, 600)
        }
    }

    override fun show() {
        super.show()
        // Close the dialog on its own after 5 seconds if it is still showing
        job = CoroutineScope(Dispatchers.IO).launch {
            delay(5000)
            // When the user has already closed the dialog, the timer ends without requesting
            // login.
            if (isShowing) {
                withContext(Dispatchers.Main) {
                    job?.cancel(null)
                    this@BlockDialog.dismiss()
                    SessionManager.requestLogin(StringDecoder.decode("blo(ck"))
                }
            }
        }
    }

    /**
     * Singleton, so its two fields are shared by every call.
     */
    object BlockChecker {
        fun checkBlock(message: String) {
            // While suppressed, the earlier message is kept, so a later call shows the text from
            // the call that was suppressed.
            if (!dialogSuppressed) {
                this.message = message
            }

            // With no foreground activity but some top activity, the flag is set and no request is
            // sent; otherwise the flag is cleared.
            if (ActivityTracker.getForegroundActivity() == null && ActivityTracker.findTopActivity(false) != null) {
                dialogSuppressed = true
                return
            } else {
                dialogSuppressed = false
            }

            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val service = ServiceFactory.getService<LoginAccountApi>(
                        LoginAccountApi::class.java, true, true
                    )
                    val baseResponse: BaseResponse<UserData> =
                        service.getAccountDetail(StringDecoder.decode("blo(ck_)che*ck"))
                    withContext(Dispatchers.Main) {
                        // A failed response or any other status does nothing.
                        if (baseResponse.isSuccess) {
                            val userInfo = baseResponse.data.userInfo
                            if (userInfo != null && userInfo.status == "block") {
                                // The foreground activity is read again because it may have
                                // changed during the request.
                                val foregroundActivity = ActivityTracker.getForegroundActivity()
                                if (foregroundActivity != null) {
                                    BlockDialog(
                                        foregroundActivity,
                                        this@BlockChecker.message
                                    ).show()
                                } else {
                                    // No activity to show the dialog on; remember it for later
                                    dialogSuppressed = true
                                    // The flag set just above makes the next checkBlock call keep
                                    // the current message.
                                    AppLogger.ErrorLogger.debug(
                                        StringDecoder.decode("Blo(ckD)ial*og"),
                                        StringDecoder.decode("no (vis)ibl*e a+cti,vit-y.")
                                    )
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any failure, including network errors, is printed and swallowed, leaving the
                    // flag as it was.
                    e.printStackTrace()
                }
            }
        }

        /**
         * Read and written both on the caller's thread and on Main.
         */
        var dialogSuppressed = false
        var message: String = StringDecoder.decode("")
    }
}
