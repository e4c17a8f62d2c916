/*
 * Runs one of several jobs chosen by mode, casting target and payload to the types that job needs.
 * Mode 0 saves an app event unless that event manager is on the crash-ignore list, and mode 1 puts
 * a failed event batch back in the buffer or drops it, based on the HTTP code. Mode 2 plays a gift
 * animation from a resolved file or a bundled asset, mode 3 queues a coin command and advances the
 * float animation, and mode 4 loads a URL into a web view. Any other mode starts a looping media
 * player for a path. The caller must pair mode with matching argument types, or run throws
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.live.task

import android.media.MediaPlayer
import app.audio2.Logger
import app.collections.ListJoiner
import app.crash.CrashLogger
import com.facebook.appevents.AccessTokenAppIdPair as CouponDetail
import app.live.task.AppEventQueue as LiveSidebarUseType
import app.live.task.AppEventsManager as ActionMessage
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests as EventBatch
import app.gameconfig.GameFloatAnimHolder
import app.game2.JDalraNex
import app.gift.model.GiftSpecieTextGroup
import app.live.command.LiveCoinCmd
import app.storage.ActivityUtils
import app.text.StringDecoder
import app.ui.util.ViewUtils
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView
import com.luck.picture.lib.PictureSelectorActivity
import com.opensource.svgaplayer.SVGAImageView
import java.io.File

class LiveTask(
    val mode: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {

    override fun run() {

        when (mode) {

            0 -> {

                val detail = target as CouponDetail

                val useType =
                    payload as LiveSidebarUseType


                // When the manager class is listed, the save is skipped entirely; otherwise any
                // Throwable from saving is reported under that class and swallowed, so run still
                // returns normally.
                if (!CrashLogger.ignoredClasses.contains(
                        ActionMessage::class.java
                    )
                ) {

                    try {

                        AppEventStore.saveEvent(
                            detail,
                            useType
                        )

                    } catch (e: Throwable) {

                        CrashLogger.logCrash(
                            ActionMessage::class.java,
                            e
                        )
                    }
                }
            }

            1 -> {

                val code = target as Int

                val list1 =
                    payload as List<Map<String, Any>>


                // A code counts as retryable only if it is in the retry list and not in the
                // acceptable list; for example, a code in both lists leaves the buffer and retry
                // count untouched.
                val containsFirst =

                    ListJoiner.containsCode(

                        EventBatch.ACCEPTABLE_HTTP_RESPONSE,
                        code
                    )


                val containsSecond =

                    ListJoiner.containsCode(

                        EventBatch.RETRY_EVENTS_HTTP_RESPONSE,
                        code
                    )


                if (

                    !containsFirst &&

                    containsSecond
                ) {


                    // After five prepended batches the buffer is cleared
                    if (EventBatch.currentRetryCount >= 5) {

                        // The !! requires the buffer to exist by now, or a NullPointerException is
                        // thrown; clearing drops both the buffered events and the failed batch.
                        EventBatch.transformedEvents!!
                            .clear()

                        EventBatch.currentRetryCount = 0

                    } else {

                        // Inserting at index 0 puts the failed events ahead of any events buffered
                        // since, so they are sent first on the next attempt.
                        EventBatch.transformedEvents!!
                            .addAll(

                                0,

                                list1
                            )

                        EventBatch.currentRetryCount++
                    }
                }
            }

            2 -> {
                val view = target as AnimEffectView
                val giftBanner = payload as GiftSpecieTextGroup?

                if (!ActivityUtils.isGone(ViewUtils.findActivity(view))) {
                    // The result for the banner's secondaryText picks the branch: only a non-null
                    // file that exists is played directly. A null banner passes null here.
                    val file: File? = kotlin.jvm.internal.EY_2.QV(giftBanner?.secondaryText)
                    // These settings are applied before either playback call, so they hold for
                    // both the file and the asset source.
                    view.svgView.setClearsAfterDetached(false)
                    view.svgView.setFillMode(SVGAImageView.FillMode.Forward)
                    if (file != null && file.exists()) {
                        Logger.debug(
                            StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                            StringDecoder.decode("sho(wSu)per*Luc+kyB,igW-in .fil/e=") + file
                        )
                        val str: String? = giftBanner?.secondaryText
                        // The playback key is the string form of secondaryText's hash, or "0" when
                        // it is null. The asset branch builds its key the same way from the asset
                        // path.
                        view.startPlayback(1, (str?.hashCode() ?: 0).toString(), giftBanner?.secondaryText, false)
                    } else {
                        Logger.debug(
                            StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                            StringDecoder.decode("sho(wSu)per*Luc+kyB,igW-in .pla/y l0oca1l b2ann3erU4pgr5ade6Url7:") + giftBanner?.secondaryText
                        )
                        // No cached file: fall back to the bundled asset animation
                        val assetKey = StringDecoder.decode("svg(a/s)upe*r_l+uck,y_w-in_.bg./svg0a").hashCode().toString()
                        view.startPlayback(
                            1,
                            assetKey,
                            AnimEffectView.AssetPaths.toAssetUrl(StringDecoder.decode("svg(a/s)upe*r_l+uck,y_w-in_.bg./svg0a")),
                            true
                        )
                    }
                    // The view is shown after playback has started, in both branches.
                    ViewUtils.show(view)
                }
            }

            3 -> {

                val holder = target as GameFloatAnimHolder

                val coin = payload as LiveCoinCmd


                // The !! requires the holder's float view to be set, or a NullPointerException is
                // thrown.
                val animView =
                    holder.floatAnimView!!


                // If roomParams or its anchorUid is null, the decoded default is used instead.
                animView.currentUserKey =

                    holder.roomParams?.anchorUid
                        ?: StringDecoder.decode("")


                // The command is queued before playNext is called, so it is already waiting when
                // playback advances.
                animView.pendingQueue.add(coin)


                Logger.debug(

                    StringDecoder.decode("Roo(mGa)me"),

                    StringDecoder.decode("add( wi)th *uid+ ")
                            +

                            coin.userInfo?.uid

                            + StringDecoder.decode(" an(d a)nch*orU+id ")
                            +

                            coin.anchorUid
                )


                animView.playNext()
            }

            4 -> {

                val bridge = target as JDalraNex

                val url = payload as String


                // The URL is loaded before it is logged under the bridge's own tag.
                bridge.webView.loadUrl(url)


                Logger.debug(

                    bridge.tag,

                    StringDecoder.decode("wal(let)Upd*ate+\uff1ast,r=")
                            +

                            url
                )
            }

            else -> {

                val activity = target as PictureSelectorActivity
                val path = payload as String


                // The player is stored in bpd before the try, so the field holds it even if
                // preparation fails.
                activity.bpd =
                    MediaPlayer()


                try {

                    activity.bpd.setDataSource(path)

                    // prepare is synchronous and blocks this thread until the source is ready. chz
                    // is reached only after data source, prepare and looping all succeed. Any
                    // exception is printed and swallowed.
                    activity.bpd.prepare()

                    activity.bpd.setLooping(true)

                    activity.chz()

                } catch (e: Exception) {

                    e.printStackTrace()
                }
            }
        }
    }

}
