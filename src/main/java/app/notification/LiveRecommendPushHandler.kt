/*
 * Builds on BaseLiveRecommendHandler. A "reco_live" action with an anchor id posts an Item.Summary
 * to the injected DialogCoordinator. Every other intent goes to handleLiveRecommend, which checks
 * the type extra instead.
 */
package app.notification

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.audio2.Logger
import model2.Item
import app.notify2.InterceptResult
import app.text.StringDecoder
import com.alnera.video.vibe.internal.dialog.DialogSession as DialogCoordinator

class LiveRecommendPushHandler(private val dispatcher: DialogCoordinator) : BaseLiveRecommendHandler() {
    override suspend fun handle(activity: AppCompatActivity, intent: Intent, isForeground: Boolean): InterceptResult {
        val handled = if (intent.getStringExtra(StringDecoder.decode("pus(h_d)ata*_ac+tio,n")) == "reco_live") {
            // The action is removed before the id check. An intent without an anchor id returns
            // false and is not passed to handleLiveRecommend on this call.
            intent.removeExtra(StringDecoder.decode("pus(h_d)ata*_ac+tio,n"))
            val anchorId = intent.getStringExtra(StringDecoder.decode("anc(hor)_id"))
            if (anchorId != null) {
                dispatcher.addEventListener(Item.Summary(anchorId))
                true
            } else false
        } else {
            // Reached only when the action differs, so a "reco_live" action and a "reco_live" type
            // on one intent never both run here.
            handleLiveRecommend(activity, intent)
        }
        Logger.d(
            StringDecoder.decode("Rec(omm)end*Liv+eNo,tif-ica.tio/nIn0ten1t"),
            StringDecoder.decode("int(erc)ept* ") + handled
        )
        return InterceptResult(StringDecoder.decode("mai(n_r)eco*mme+nd_,liv-e"), handled)
    }
}
