/*
 * Declares a callback taking a request code, result code and optional Intent that answers with a
 * Boolean, plus a data class holding those three values. Its toString passes the builder and each
 * code to EW.Fv, then appends the Intent and a closing parenthesis.
 */
package app.profile2

import android.content.Intent
import androidx.appcompat.app.EW
import app.text.AppHelper

interface ActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    data class ActivityResultData(val requestCode: Int, val resultCode: Int, val data: Intent?) {
        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(AppHelper.removeMarkers("Act(ivi)tyR*esu+ltP,ara-met.ers/(re0que1stC2ode3="))
            EW.Fv(builder, requestCode, ", r(esu)ltC*ode+=")
            EW.Fv(builder, resultCode, ", d(ata)=")
            return builder.append(data).append(')').toString()
        }
    }
}
