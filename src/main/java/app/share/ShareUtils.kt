/*
 * Gathers static helpers behind a class that also implements IPushLog by passing its log calls on
 * to Logger. The main path is showShareDialog. It inflates a dialog and creates Ref.BooleanRef
 * flags that updateLabelVisibility reads, GroupMemberStatusLoader may fill in asynchronously, and
 * the click actions receive. The other helpers cover several jobs: building share parameter
 * Bundles from Facebook share models, sending reports and events through ServiceLocator, moving
 * the WorkManager database into no-backup storage, and resolving an application Context.
 * createShareBundle relies on buildParamsBundle for the keys that every content type has in
 * common.
 */
package app.share

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import activation.ActivationManager
import activatorimpl.ActivationImpl
import app.api4.ApplicationProvider
import app.audio2.ClickListeners
import app.audio2.DialogFactory
import app.audio2.Logger
import com.facebook.internal.Utility
import app.di3.EventCategory as ABTestRequest
import app.di3.ServiceLocator
import app.filter.LogConstants as LogConfig
import app.detect.EventTracker
import app.api4.RequestFactory
import app.logging.LogFormatter
import com.alnera.video.vibe.pusher.cmm_interface.PushLog as PusherLog
import app.report2.AnalyticsBase
import app.screen.ScreenContent
import com.facebook.share.internal.ShareInternalUtility
import app.statistics.ReportBuilder
import app.text.StringDecoder
import app.empty.ProvideTheme as AppTheme
import app.user.UserManager
import androidx.core.content.ContextCompat as CouponDetail
import app.workdb.HttpResult
import androidx.work.Logger as WorkLogger
import com.facebook.share.model.ShareContent
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareVideoContent
import com.alnera.lib.ralratia.RalraTia
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.DismissAndBanDialogAction
import com.alnera.video.vibe.internal.dialog.DismissAndInvokeCallback
import com.alnera.video.vibe.internal.dialog.DismissAndReportAction
import com.alnera.video.vibe.internal.dialog.DismissOnClickListener2
import com.alnera.video.vibe.internal.dialog.GroupMemberStatusLoader
import com.alnera.video.vibe.pusher.cmm_interface.IPushLog
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class ShareUtils : IPushLog {

    /**
     * Forwards d, e and i to Logger at the matching level.
     */
    override fun d(tag: String, message: String) {
        Logger.d(tag, message)
    }

    override fun e(tag: String, message: String) {
        Logger.e(tag, message)
    }

    override fun i(tag: String, message: String) {
        Logger.info(tag, message)
    }

    override fun saveLogToLocal(str: String) {

    }

    companion object {
        @JvmField
        var counter = 0

        /**
         * Builds and shows the dialog. It returns without doing anything when lifecycleScope is
         * null. The four flags are passed by reference to the label updater, the loader and the
         * ban action, so a value the loader writes is visible to a later click. isAdmin starts
         * equal to needBanTexts and the other three flags start false.
         */
        @JvmStatic
        fun showShareDialog(
            activity: FragmentActivity,
            lifecycleScope: LifecycleCoroutineScope?,
            videoUserId: String,
            videoUid: String,
            needBanTexts: Boolean,
            videoId: String,
            onDismiss: (String) -> Unit,
            onClick: (Boolean) -> Unit
        ) {
            if (lifecycleScope == null) {
                return
            }
            // Text that is not numeric becomes null. That skips the status load below, but the
            // click actions still receive both the raw strings and the possibly null longs.
            val videoUserId1 = videoUserId.toLongOrNull()
            val videoUid1 = videoUid.toLongOrNull()
            val layoutDialogView = LayoutInflaterHolder.from(activity).inflate(R.layout.d4g, null)
            val alertDialog = DialogFactory.createDialog(activity, layoutDialogView, true)
            val dialogBanner2 = layoutDialogView.findViewById<TextView>(R.id.gl0)
            val dialogBanner1 = layoutDialogView.findViewById<TextView>(R.id.ghs)
            val dialogBanner = layoutDialogView.findViewById<TextView>(R.id.gpy)
            val cancel = layoutDialogView.findViewById<TextView>(R.id.tvCancel)
            val isAdmin = Ref.BooleanRef().apply {
                element = needBanTexts
            }
            val isBlockedUser = Ref.BooleanRef()
            val isBan = Ref.BooleanRef()
            val isStatusLoaded = Ref.BooleanRef()
            // isStatusLoaded is still false at this point, so both ban-related labels start GONE
            // whatever value needBanTexts has.
            updateLabelVisibility(needBanTexts, dialogBanner2, dialogBanner1, isStatusLoaded, isAdmin, isBlockedUser, activity, isBan)
            // Status is fetched only when ban texts are wanted and both ids parsed. Otherwise the
            // flags keep their initial values.
            if (needBanTexts && videoUserId1 != null && videoUid1 != null) {
                // Runs on the main dispatcher inside the given lifecycle scope, so it is cancelled
                // together with that lifecycle.
                lifecycleScope.launch(
                    Dispatchers.Main,
                    block = GroupMemberStatusLoader(videoUserId1, videoUid1, alertDialog, isAdmin, isBlockedUser, isStatusLoaded, isBan, needBanTexts, dialogBanner2, dialogBanner1, activity)
                )
            }
            ClickListeners.setClickListener(
                dialogBanner2,
                DismissAndReportAction(alertDialog, needBanTexts, activity, videoId, videoUserId, videoUid, lifecycleScope, videoUserId1, videoUid1)
            )
            // This action holds the isStatusLoaded and isBan refs, so it acts on whatever the
            // loader has written by the time of the click.
            ClickListeners.setClickListener(
                dialogBanner1,
                DismissAndBanDialogAction(alertDialog, needBanTexts, isStatusLoaded, isBan, activity, videoId, videoUserId, videoUid, lifecycleScope, videoUserId1, videoUid1, onClick)
            )
            ClickListeners.setClickListener(dialogBanner, DismissAndInvokeCallback(alertDialog, onDismiss, videoUid))
            ClickListeners.setClickListener(cancel, DismissOnClickListener2(alertDialog))
            // Shown only after every listener is attached.
            alertDialog.show()
        }

        /**
         * Hides both labels unless needBanTexts is true and the status has loaded. After that, the
         * first label follows isAdmin and the second follows isBlockedUser, with its text chosen
         * by isBan. For example, with loaded, isAdmin false, isBlockedUser true and isBan true,
         * the first label is GONE and the second is VISIBLE with R.string.fd3.
         */
        @JvmStatic
        fun updateLabelVisibility(needBanTexts: Boolean, dialogBannerN: TextView, dialogBannerN1: TextView, isLoaded: Ref.BooleanRef, isAdmin: Ref.BooleanRef, isBlockedUser: Ref.BooleanRef, activity: Context, isBan: Ref.BooleanRef) {
            if (!needBanTexts) {
                dialogBannerN.visibility = View.GONE
                dialogBannerN1.visibility = View.GONE
                return
            }
            if (!isLoaded.element) {
                dialogBannerN.visibility = View.GONE
                dialogBannerN1.visibility = View.GONE
                return
            }
            dialogBannerN.visibility = if (isAdmin.element) View.VISIBLE else View.GONE
            dialogBannerN1.apply {
                visibility = if (isBlockedUser.element) View.VISIBLE else View.GONE
                // The text is set even when the label is GONE, so it is already correct if the
                // label is shown later.
                text = activity.getString(if (isBan.element) R.string.fd3 else R.string.fd_)
            }
        }

        @JvmStatic
        @JvmName("sendReport")
        fun sendReport(analyticsBase: AnalyticsBase) = runCatching {
            if (analyticsBase.isEnabled) {
                PusherLog.INSTANCE.d(
                    StringDecoder.decode("BiR(epo)rtM*ana+ger"),
                    StringDecoder.decode("act(ion)=") + analyticsBase.action + StringDecoder.decode(" ->( ") + analyticsBase.params
                )
                // The action string serves as the ServiceLocator key. A result that is not a
                // ReportBuilder throws ClassCastException, which the failure handler catches.
                val builder = ServiceLocator.lookup(analyticsBase.action) as ReportBuilder
                builder.putAll(analyticsBase.params)
                builder.send()
            }
        }.onFailure { e ->
            PusherLog.INSTANCE.e(StringDecoder.decode("BiR(epo)rtM*ana+ger"), e.stackTraceToString())
        }

        @JvmStatic
        @Composable
        fun ThemedContent(onClose: () -> Unit) {
            AppTheme {
                ScreenContent(onClose)
            }
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (ignored: IOException) {
            }
        }

        @JvmStatic
        fun createShareBundle(id: UUID, content: ShareContent<*, *>, dataErrorsFatal: Boolean): Bundle? {
            val params = when (content) {
                is ShareLinkContent -> content.buildParamsBundle(dataErrorsFatal)
                is SharePhotoContent -> {
                    // orEmpty means a null URL result still writes the key, with an empty list.
                    val attachments = ShareInternalUtility.getPhotoUrls(content, id).orEmpty()
                    content.buildParamsBundle(dataErrorsFatal).apply {
                        putStringArrayList(StringDecoder.decode("com(.fa)ceb*ook+.pl,atf-orm..ex/tra0.PH1OTO2S"), attachments.toCollection(
                            ArrayList()))
                    }
                }
                is ShareVideoContent -> {
                    null
                }
                else -> null
            } ?: return null
            return params
        }

        @JvmStatic
        fun ShareContent<*, *>.buildParamsBundle(dataErrorsFatal: Boolean): Bundle {
            val params = Bundle();
            val linkKey = StringDecoder.decode("com(.fa)ceb*ook+.pl,atf-orm..ex/tra0.LI1NK")
            val url = this.contentUrl
            if (url != null) {
                Utility.putNonEmptyString(params, linkKey, url.toString())
            }
            Utility.putNonEmptyString(params, StringDecoder.decode("com(.fa)ceb*ook+.pl,atf-orm..ex/tra0.PL1ACE"), placeId)
            Utility.putNonEmptyString(params, StringDecoder.decode("com(.fa)ceb*ook+.pl,atf-orm..ex/tra0.RE1F"), ref)
            params.putBoolean(StringDecoder.decode("com(.fa)ceb*ook+.pl,atf-orm..ex/tra0.DA1TA_2FAI3LUR4ES_5FAT6AL"), dataErrorsFatal)
            val peopleIds: Collection<String>? = this.peopleIds
            if (!peopleIds.isNullOrEmpty()) {
                params.putStringArrayList(StringDecoder.decode("com(.fa)ceb*ook+.pl,atf-orm..ex/tra0.FR1IEN2DS"), ArrayList(peopleIds))
            }
            return params
        }

        @JvmStatic
        fun createUniqueKey(name: String): String {
            return UserManager.getUserId() + "_" + name + "_" + System.currentTimeMillis()
        }

        @JvmStatic
        fun isValidJson(json: String) = when {
            json.isEmpty() -> false
            else -> try {
                JSONObject(json)
                true
            } catch (e: Exception) {
                false
            }
        }

        @JvmStatic
        fun migrateWorkDatabase(context: Context) {
            // Moves the WorkDatabase and its extra files to the no-backup directory
            if (context.getDatabasePath("androidx.work.workdb").exists()) {
                WorkLogger.get().info(HttpResult.tag, "Migrating WorkDatabase to the no-backup directory")
                val oldDbPath = context.getDatabasePath("androidx.work.workdb")
                val newDbPath = File(CouponDetail.getNoBackupFilesDir(context), "androidx.work.workdb")
                val migrationPaths = HttpResult.suffixes.map { suffix ->
                    File(oldDbPath.path + suffix) to File(newDbPath.path + suffix)
                } + listOf(oldDbPath to newDbPath)
                migrationPaths.forEach {
                    if (it.first.exists()) {
                        if (it.second.exists()) {
                            WorkLogger.get().warning(HttpResult.tag, "Over-writing contents of ${it.second}")
                        }
                        val res = it.first.renameTo(it.second)
                        val message = if (res) "Migrated ${it.first}" + "to ${it.second}" else "Renaming ${it.first} to ${it.second} failed"
                        WorkLogger.get().info(HttpResult.tag, message)
                    }
                }
            }
        }

        @JvmStatic
        fun logEvent(action: String, vararg params: Pair<String, Any?>) {
            // When two pairs share a key, toMap keeps the later one.
            val paramsMap = params.toMap()
            if (action.isEmpty()) return
            if (LogConfig.enabled)
                Log.d(EventTracker.TAG, "action -> $action params -> $paramsMap")
            (ServiceLocator.serviceHolder.value as RequestFactory).createRequest(action, ABTestRequest.TECHNOLOGY).run {
                putAll(paramsMap.mapValues { it.value.toString() })
                setPriority(1)
                send()
            }
        }

        /**
         * The context held by ActivationManager wins. Otherwise an ApplicationProvider is looked
         * up through RalraTia. If none is found, this throws IllegalStateException instead of
         * returning null.
         */
        @JvmStatic
        fun getAppContext(): Context {
            // The nullable cast lets an unset holder fall through, and a null context value falls
            // through the same way.
            val contextHolder = ActivationManager.instance.impl.value as ActivationImpl?
            if (contextHolder != null) {
                val context = contextHolder.context.value
                if (context != null) {
                    return context
                }
            }
            // Resolve the provider through RalraTia: cached instance first, then the registered implementation class
            val name = StringDecoder.decode("__a(pp_)joi*nt_+def,aul-t")
            var provider: ApplicationProvider? = null
            try {
                val ralraTia = RalraTia.Holder.INSTANCE
                var service = ralraTia.serviceCache()?.get(ApplicationProvider::class.java, name) as? ApplicationProvider
                if (service == null) {
                    val implClass = ralraTia.serviceRegistry().get(ApplicationProvider::class.java, name) as Class<*>?
                    service = implClass?.newInstance() as? ApplicationProvider
                    if (service != null) {
                        ralraTia.serviceCache()?.put(ApplicationProvider::class.java, name, service)
                    }
                }
                provider = service
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            if (provider == null) {
                val message = StringBuilder().apply { LogFormatter.appendValue("Nee(d i)mpl* ", this, ApplicationProvider::class.java, " in(ter)fac*e") }
                throw IllegalStateException(message.toString())
            }
            return provider.application
        }
    }
}
