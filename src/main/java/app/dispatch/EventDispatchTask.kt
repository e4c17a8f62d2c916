/*
 * A Runnable that carries a type code and two untyped slots; run picks one of twelve handlers by
 * the code and casts target and message to that handler's parameter types. A wrong type, or a null
 * in a slot cast to a non-null type, fails only when run executes. The indexing and event-sending
 * handlers are skipped once their class is in CrashLogger.crashingObjects, and they pass any
 * throwable to CrashLogger.handleThrowable. Type 0 undoes the registration made by SwitchTask type
 * 0, and type 4 hands its result to UiActionTask type 1 on the UI thread.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import android.view.Surface
import app.GooglePayManager
import app.audience.ChatFragment
import app.audio2.Logger
import androidx.camera.core.SurfaceRequest.Result as SurfaceResult
import app.empty.AppUtils
import app.game2.BsDalraNex
import app.privateroom2.PrivateRoomFragment3
import app.text.AppHelper
import androidx.activity.ComponentActivity as HostActivity
import com.facebook.appevents.AppEvent as AppEventRecord
import com.facebook.AccessToken
import com.facebook.FacebookButtonBase
import com.facebook.login.widget.LoginButton
import com.netease.nimlib.net.download.d
import com.netease.nimlib.net.download.e_2
import com.netease.nimlib.report.extension.LbsExtension
import com.netease.nimlib.report.LoginEventReporter
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import androidx.core.util.Consumer as SurfaceConsumer
import app.crash.CrashLogger
import kotlin.text.Charsets as TextCharsets
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager as EventBatchSender
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper as EventUploader
import com.facebook.appevents.codeless.ViewIndexer as IndexingSession
import listeners.UpdateListener
import adapter.ListItem
import com.facebook.internal.Utility as HashUtils
import com.facebook.internal.FetchedAppSettingsManager as ResponseCache
import java.util.Collections
import com.facebook.FacebookSdk

class EventDispatchTask(
    @JvmField val type: Int,
    @JvmField val target: Any?,
    @JvmField val message: Any?,
) : Runnable {
    override fun run() {
        // Codes 0 to 10 are mapped explicitly, and any other value, negatives included, reaches
        // bindVideoEntity. That handler alone reads message as the view and target as the entity.
        when (type) {
            0 -> uiTask(target as ListenerHub, message as UpdateListener?)
            1 -> surfaceAttached(target as SurfaceConsumer<SurfaceResult>, message as Surface?)
            2 -> asyncAppIndexing(target as String, message as IndexingSession)
            3 -> batchEventAsync(target as String, message as AppEventRecord)
            4 -> loginAsync(target as String, message as LoginButton)
            5 -> googlePayReady(target as HostActivity, message as GooglePayManager?)
            6 -> addAudienceChatMessageDeferred(target as ListItem?, message as ChatFragment)
            7 -> addPrivateChatMessageDeferred(target as PrivateRoomFragment3, message as ListItem?)
            8 -> updateWalletAsync(target as BsDalraNex, message as String)
            9 -> mapCreated(target as d?, message as e_2?)
            10 -> attachLbsExtension(target as LoginEventReporter?, message as LbsExtension?)
            else -> bindVideoEntity(message as SVGAImageView?, target as SVGAVideoEntity?)
        }
    }

    private fun uiTask(hub: ListenerHub, listener: UpdateListener?) {
        val registrations = hub.listeners
        // The listener is removed from both the item list and the executor map that
        // SwitchTask.post fills.
        registrations.items.remove(listener)
        registrations.executors.remove(listener)
    }

    private fun surfaceAttached(dispatcher: SurfaceConsumer<SurfaceResult>, surface: Surface?) {
        dispatcher.accept(SurfaceResult.of(4, surface))
    }

    private fun asyncAppIndexing(tree: String, session: IndexingSession) {
        if (!CrashLogger.crashingObjects.contains(IndexingSession::class.java)) {
            try {
                val algorithm = AppHelper.removeMarkers("MD5")
                // The digest is taken over the UTF-8 bytes of the tree text.
                val digest = HashUtils.hashWithAlgorithm(algorithm, tree.toByteArray(TextCharsets.UTF_8))
                val token = AccessToken.getCurrentAccessToken()
                // A request is built and processed when no digest could be made or when it differs
                // from session.previousDigest. An equal digest means the tree text is unchanged,
                // so nothing is sent.
                if (digest == null || digest != session.previousDigest) {
                    session.processRequest(
                        IndexingSession.buildAppIndexingRequest(
                            tree,
                            token,
                            FacebookSdk.getApplicationId(),
                            AppHelper.removeMarkers("app(_in)dex*ing"),
                        ),
                        digest,
                    )
                }
            } catch (e: Throwable) {
                CrashLogger.handleThrowable(IndexingSession::class.java, e)
            }
        }
    }

    private fun batchEventAsync(event: String, parameters: AppEventRecord) {
        val crashingObjects = CrashLogger.crashingObjects
        if (!crashingObjects.contains(EventBatchSender::class.java)) {
            try {
                val events = Collections.singletonList(parameters)
                // The two guards are nested. A throwable from the upload is attributed to
                // EventUploader and never reaches the outer catch, which covers building the
                // single-event list.
                if (!crashingObjects.contains(EventUploader::class.java)) {
                    try {
                        EventUploader.sendCustomEvents(event, events)
                    } catch (e: Throwable) {
                        CrashLogger.handleThrowable(EventUploader::class.java, e)
                    }
                }
            } catch (e: Throwable) {
                CrashLogger.handleThrowable(EventBatchSender::class.java, e)
            }
        }
    }

    private fun loginAsync(applicationId: String, button: LoginButton) {
        val base: FacebookButtonBase = button
        // Settings are queried on the running thread, then applied on the button's activity UI
        // thread through UiActionTask type 1.
        val settings = ResponseCache.queryAppSettings(applicationId, false)
        base.activity.runOnUiThread(UiActionTask(1, base, settings))
    }

    private fun googlePayReady(host: HostActivity, manager: GooglePayManager?) {
        // A null manager throws here, before any observer is attached to the lifecycle.
        AppUtils.attachNewJob(host.lifecycle, GooglePayManager.ActivityLifecycleObserver(host, manager!!))
    }

    private fun addAudienceChatMessageDeferred(message: ListItem?, fragment: ChatFragment) {
        val item = message
        if (item != null) {
            // A non-null item is inserted at position 0, and the list scrolls to itemCount whether
            // or not an item was added.
            fragment.chatAdapter.addData(0, item)
        }
        fragment.chatList?.smoothScrollToPosition(fragment.chatAdapter.itemCount)
    }

    private fun addPrivateChatMessageDeferred(fragment: PrivateRoomFragment3, message: ListItem?) {
        // Same body as UiActionTask's default case; it forwards a possibly null item.
        fragment.messageData.addItem(message)
    }

    private fun updateWalletAsync(bridge: BsDalraNex, js: String) {
        // The string is loaded into the web view as given, then logged under bridge.tag after a
        // marked prefix.
        bridge.webView.loadUrl(js)
        val logger = Logger.shared
        val text = AppHelper.removeMarkers("wal(let)Upd*ate+\uff1ast,r=") + js
        logger.d(bridge.tag, text)
    }

    private fun mapCreated(manager: d?, task: e_2?) {
        // This handler and the two below pass both slots, nulls included, straight to static
        // helpers.
        d.qD(manager, task)
    }

    private fun attachLbsExtension(reporter: LoginEventReporter?, extension: LbsExtension?) {
        LoginEventReporter.runAttachLbsExtension(reporter, extension)
    }

    private fun bindVideoEntity(view: SVGAImageView?, entity: SVGAVideoEntity?) {
        SVGAImageView.c3(view, entity)
    }
}
