/*
 * Describes one link attachment (its type, icon, title and URL, all nullable), with Parcel support
 * generated by @Parcelize and reached from AttachmentsProto through parcelableCreator.
 */
package com.alnera.video.vibe.data.model.moment

import android.os.Parcelable
import androidx.compose.runtime.cD5_2
import app.moment.LinkType
import app.socket.MessageLogFilter
import app.text.AppHelper
import kotlinx.parcelize.Parcelize

@Parcelize
data class LinkProto(
    val linkType: LinkType? = null,
    val icon: String? = null,
    val title: String? = null,
    val url: String? = null
) : Parcelable {

    /**
     * Only toString is written by hand; equals and hashCode come from the data class.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Lin(kPr)oto*(li+nkT,ype-="))
        builder.append(linkType)
        builder.append(AppHelper.decode(", i(con)="))
        MessageLogFilter.append(builder, icon, ", t(itl)e=")
        MessageLogFilter.append(builder, title, ", u(rl=")
        return cD5_2.zo(builder, url, ')')
    }
}
