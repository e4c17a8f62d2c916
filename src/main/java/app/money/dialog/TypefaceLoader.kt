/*
 * A function object that loads a typeface from app assets at a decoded path, which throws if
 * CoreApplication.appInstance is null.
 */
package app.money.dialog

import android.graphics.Typeface
import app.core2.CoreApplication
import app.text.AppHelper
import app.util2.AppUtils

object TypefaceLoader : () -> Typeface {
    override fun invoke(): Typeface {
        return AppUtils.loadTypeface(CoreApplication.appInstance!!.assets, AppHelper.decode("fon(ts/)fon*t_b+old,.tt-f"))
    }
}
