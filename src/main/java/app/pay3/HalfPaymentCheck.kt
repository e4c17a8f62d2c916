/*
 * Tells whether an activity, possibly null, is a HalfPaymentActivity; a null activity yields
 * false.
 */
package app.pay3

import android.app.Activity
import com.alnera.video.vibe.internal.activity.pay.HalfPaymentActivity

object HalfPaymentCheck : (Activity?) -> Boolean {
    override fun invoke(activity: Activity?): Boolean {
        return activity is HalfPaymentActivity
    }
}
