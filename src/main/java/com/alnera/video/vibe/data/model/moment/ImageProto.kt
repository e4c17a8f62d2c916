/*
 * Describes one image attachment (its type, URL and pixel size) and relies on @Parcelize to
 * generate its Parcel writing and CREATOR, which AttachmentsProto reaches through
 * parcelableCreator.
 */
package com.alnera.video.vibe.data.model.moment

import android.os.Parcelable
import androidx.appcompat.app.EW
import app.format.TaskFailureLogger
import app.moment.ImageType
import app.socket.MessageLogFilter
import app.text.AppHelper
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageProto(
    val imageType: ImageType? = null,
    val url: String? = null,
    val width: Int = 0,
    val height: Int = 0
) : Parcelable {

    /**
     * toString is overridden by hand, while the parcel code stays generated.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Ima(geP)rot*o(i+mag,eTy-pe="))
        builder.append(imageType)
        builder.append(AppHelper.decode(", u(rl="))
        MessageLogFilter.append(builder, url, ", w(idt)h=")
        EW.Fv(builder, width, ", h(eig)ht=")
        return TaskFailureLogger.appendIntAndClose(builder, height, ')')
    }
}
