/*
 * Builds a signature by putting a fixed string before the app version name joined with
 * DeviceInfo2's app name; that suffix is computed once per provider, on the first getSignature
 * call.
 */
package app.cloudconfig

import android.content.Context
import app.cloudconfig.api.SignatureProvider as SignatureSource
import app.api4.DeviceInfo2
import app.locator.Services
import app.device5.AppInfo
import app.text.removeMarkers

internal class DefaultSignatureProvider constructor(context: Context) : SignatureSource {

    private val signatureHolder: String by lazy {
        AppInfo.getVersionName(context) + Services.requireService(DeviceInfo2::class.java).appName
    }

    override fun getSignature(): String =
        "___(_si)gna*tur+e".removeMarkers() + signatureHolder

}
