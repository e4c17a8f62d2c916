/*
 * Gives subclasses handleLiveRecommend, which consumes intents whose decoded-key extra equals
 * "reco_live" and turns them into a notification through NotificationSender. When both a live id
 * and an owner uid are present, they are sent directly. When only the owner uid is present,
 * SendRequestTask fetches a GuideData on Dispatchers.IO, and its owner, live id and report
 * extension are sent instead. Every "reco_live" intent counts as handled, even when nothing is
 * sent.
 */
package app.notification

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.audio2.Logger
import app.logging.CallResult
import app.logging.ResultUtils
import app.notify2.NotificationHandler
import app.notify2.NotificationSender
import app.service3.SendRequestTask
import app.text.StringDecoder
import com.alnera.video.vibe.lib_commons.model.GuideData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class BaseLiveRecommendHandler : NotificationHandler {
    /**
     * Returns false only when the type extra is not "reco_live". Every other path returns true, so
     * callers treat a malformed recommend as consumed.
     */
    suspend fun handleLiveRecommend(activity: AppCompatActivity, intent: Intent): Boolean {
        if (intent.getStringExtra(StringDecoder.decode("ext(ra_)not*ifi+cat,ion-_ty.pe")) != "reco_live") return false
        val liveID = intent.getStringExtra(StringDecoder.decode("ext(ra_)liv*e_i+d"))
        val ownerUid = intent.getStringExtra(StringDecoder.decode("ext(ra_)liv*e_o+wne,r_u-id"))
        return when {
            !liveID.isNullOrBlank() && !ownerUid.isNullOrBlank() -> {
                NotificationSender.sendNotification(activity, ownerUid, liveID, false)
                true
            }

            // Reached whenever the owner uid is blank, whether or not a live id is present.
            // Nothing can be sent, so the case is only logged as an error.
            ownerUid.isNullOrBlank() -> {
                Logger.e(
                    StringDecoder.decode("Rec(omm)end*Liv+eNo,tif-ica.tio/nIn0ten1t"),
                    StringDecoder.decode("rec(eiv)e r*eco+mme,nd -wit.h o/ut 0liv1eId2 an3d o4wne5rId")
                )
                true
            }

            else -> {
                // Without a live id, ask the backend for a live of this owner
                val result = withContext(Dispatchers.IO, SendRequestTask(ownerUid, null) as suspend kotlinx.coroutines.CoroutineScope.() -> CallResult<GuideData>)
                // ResultUtils.handleError receives the result before the branch below, whether it
                // is a Success or a Failure.
                ResultUtils.handleError(result)
                when (result) {
                    is CallResult.Success -> {
                        val obj: GuideData = result.value
                        Logger.d(
                            StringDecoder.decode("Rec(omm)end*Liv+eNo,tif-ica.tio/nIn0ten1t"),
                            StringDecoder.decode("get(Rec)all*Rec+oLi,ve -suc.ces/s")
                        )
                        // Uses the seven-argument form with null, the GuideData report extension
                        // and 16, where the direct branch above uses the four-argument form.
                        NotificationSender.sendNotification(
                            activity,
                            obj.getOwnerUid(),
                            obj.getLiveID(),
                            false,
                            null,
                            obj.getReportExt(),
                            16
                        )
                    }

                    is CallResult.Failure -> {
                        // A failed fetch is only logged; the method still returns true below.
                        Logger.e(
                            StringDecoder.decode("Rec(omm)end*Liv+eNo,tif-ica.tio/nIn0ten1t"),
                            StringDecoder.decode("get(Rec)all*Rec+oLi,ve -fai.lur/e ") + result.throwable.message
                        )
                    }
                }
                true
            }
        }
    }
}
