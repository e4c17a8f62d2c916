/*
 * Holds a live room owner's profile, with each field mapped by Gson from a snake_case JSON key and
 * left nullable so absent keys are tolerated.
 */
package app.live.message

import app.text.StringDecoder
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem
import java.io.Serializable

/**
 * Being Serializable, it needs a serializable BagResItem whenever avatarFrame is set.
 */
data class LiveOwnerInfo(
    @SerializedName("uid") val uid: String? = StringDecoder.decode(""),
    @SerializedName("avatar_frame") val avatarFrame: BagResItem? = null,
    @SerializedName("anchor_type") val anchorType: String? = null,
    @SerializedName("interest_tag") val interestTag: String? = null,
    @SerializedName("anchor_label_icon") val anchorLabelIcon: String? = null,
) : Serializable {

    /**
     * Writes every field after a decoded label in declaration order, printing absent values as
     * null.
     */
    override fun  toString(): String {
        return buildString {
            append(StringDecoder.decode("Liv(eOw)ner*Inf+o(u,id=")).append(uid)
            append(StringDecoder.decode(", a(vat)arF*ram+e=")).append(avatarFrame)
            append(StringDecoder.decode(", a(nch)orT*ype+=")).append(anchorType)
            append(StringDecoder.decode(", i(nte)res*tTa+g=")).append(interestTag)
            append(StringDecoder.decode(", a(nch)orL*abe+lIc,on=")).append(anchorLabelIcon)
            append(')')
        }
    }
}
