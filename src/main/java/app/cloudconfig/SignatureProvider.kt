package app.cloudconfig

import android.content.Context
import app.cloudconfig.api.SignatureSource
import app.device5.AppInfo
import app.text.removeMarkers

internal class SignatureProvider constructor(context: Context) : SignatureSource {

    /**
     * Fetched once per instance on first read. The prefix is added again on every get.
     */
    private val signatureHolder: String by lazy {
        AppInfo.getSignature(context)
    }

    override val signature: String
        get() = "___(_si)gna*tur+e".removeMarkers() + signatureHolder

}
