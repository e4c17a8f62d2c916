package app.game2

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import app.audio2.DialogFactory
import app.audio2.Logger
import app.config8.GameType
import app.game.GameLauncher
import app.live.dialog.ConfirmClickListener
import app.live.dialog.ConfirmDismissClickListener
import app.live.dialog.ConfirmResultCallback
import app.notify.PassthroughScene
import app.notify.PassthroughScenesMessage
import app.text.AppHelper
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Every GameEventSink method forwards unchanged to delegate. Gem clicks, recharge and closing act
 * on the activity here.
 */
class GemPurchaseController(
    val activity: FragmentActivity,
    val mode: Int,
    val gameType: GameType,
    val delegate: GameEventSink,
    lifecycleOwner: LifecycleCoroutineScope
) : GameEventSink {
    var enabled: Boolean = false
    var offsetX: Float = 0f
    var offsetY: Float = 0f
    val lifecycleOwner: LifecycleCoroutineScope = lifecycleOwner

    /** Set once the game page reports through its JS bridge that it has finished loading. */
    var isLoaded: Boolean = false

    override fun notifyWeb(event: String, payload: String) {
        delegate.notifyWeb(event, payload)
    }

    override fun onError(code: Int, message: String) {
        delegate.onError(code, message)
    }

    override fun sendLog(event: String, param1: String, param2: String, flag: Boolean) {
        delegate.sendLog(event, param1, param2, flag)
    }

    /**
     * NormalGem goes straight to recharge, and FreeGem shows a confirm dialog. Any other gem type
     * does nothing.
     */
    fun handleGemClick(gemType: GemType, hintFlag: Boolean) {
        when (gemType) {
            GemType.NormalGem -> openRechargePage()
            GemType.FreeGem -> {
                val onResult = object : Lambda<Unit>(1), ConfirmResultCallback {
                    override fun invoke(confirmed: Boolean) {
                        // A false result falls back to the normal gem dialog. showGemDialog
                        // forwards it to the delegate, not to this class.
                        if (!confirmed) {
                            this@GemPurchaseController.showGemDialog(GemType.NormalGem)
                        }
                    }
                }
                val inflater = LayoutInflaterHolder.getInflater(activity)
                val dialogView = inflater.inflate(R.layout.d_q, null, false)
                val textHolder = dialogView.findViewById<TextView>(R.id.g4l)
                if (textHolder != null) {
                    // hintFlag picks the dialog text. The same flag is also handed to the confirm
                    // listener.
                    val stringRes = if (hintFlag) R.string.f11 else R.string.f1c
                    textHolder.setText(stringRes)
                }
                val midDialog = DialogFactory.createCenteredDialog(activity, dialogView)
                // Back press and outside taps both close the dialog.
                midDialog.setCancelable(true)
                midDialog.setCanceledOnTouchOutside(true)
                val dismissButton = dialogView.findViewById<View>(R.id.nr5)
                if (dismissButton != null) {
                    dismissButton.setOnClickListener(ConfirmDismissClickListener(dismissButton, midDialog))
                }
                val confirmButton = dialogView.findViewById<View>(R.id.n4p)
                if (confirmButton != null) {
                    confirmButton.setOnClickListener(
                        ConfirmClickListener(confirmButton, onResult, hintFlag, midDialog)
                    )
                }
                midDialog.show()
            }
            else -> {}
        }
    }

    override fun reload() {
        delegate.reload()
    }

    /**
     * The game is left (GameEventListener.onStart and LingXianJsInterface.closeGame when the page
     * asks to close outside mode 2, GameLoader when the game reports its audio while the host plays
     * music): it no longer counts as loaded. Each caller then posts the close event that minimizes it.
     */
    fun exitGame() {
        isLoaded = false
    }

    fun closeIfFullscreen() {
        // Only mode 2 finishes the activity. DeepLinkOpener also keys its type tag on mode 2.
        if (mode == 2) {
            activity.finish()
        }
    }

    override fun scrollTo(x: Float, y: Float) {
        delegate.scrollTo(x, y)
    }

    fun openRechargePage() {
        val tag = AppHelper.removeMarkers("BSG(AME")
        val msg = AppHelper.removeMarkers("get( ga)meR*ech+arg,e")
        Logger.d(tag, msg)
        GameLauncher.isLaunchBlocked(activity)
    }

    override fun showGemDialog(gemType: GemType) {
        delegate.showGemDialog(gemType)
    }

    override fun sendResult(code: Int, result: String) {
        delegate.sendResult(code, result)
    }

    /**
     * A passthrough message for all scenes goes to the page as it is. A scene-limited one goes
     * only to a BaiShun game, and only when it lists the BaiShun scene; other games drop it.
     */
    fun handleMessage(message: PassthroughScenesMessage) {
        if (message.all_scenes) {
            sendPassthrough(message.type, message.data_)
        } else if (gameType == GameType.BaiShun && message.scenes.contains(PassthroughScene.PASSTHROUGH_SCENE_BS)) {
            sendPassthrough(message.type, message.data_)
        }
    }

    /** Hands a passthrough of the given type to the page, the type standing as the event name. */
    fun sendPassthrough(type: Int, data: String) {
        delegate.notifyWeb(type.toString(), data)
    }
}
