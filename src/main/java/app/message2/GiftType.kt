package app.message2

import app.reflect.AttachJson
import com.alnera.video.vibe.lib_commons.model.ContentData

/**
 * Chat attachment for a user card (profile header, age and gender tag, preview list and a text
 * body) that CardPreviewViewHolder draws. The values are the ones it is built with; the data it is
 * parsed from is kept and written back as is. Whoever builds it passes its type code.
 */
class GiftType(
    type: Int,
    private val userId: String,
    private val nickname: String?,
    private val avatarUrl: String?,
    private val subtitle: String?,
    private val gender: Gender,
    private val age: Int?,
    private val contents: List<ContentData>,
    val content: String?
) : TypedAttachment(type) {

    /** The sender's gender as the card shows it. */
    enum class Gender {
        Male,
        Female,
        Unknown
    }

    private var payload: AttachJson? = null

    fun userId(): String = userId

    fun nickname(): String? = nickname

    fun avatarUrl(): String? = avatarUrl

    fun subtitle(): String? = subtitle

    fun gender(): Gender = gender

    fun age(): Int? = age

    fun contents(): List<ContentData> = contents

    override fun fromJson2(data: AttachJson) {
        payload = data
    }

    override fun toPayload(): AttachJson? = payload

    override fun getSummary(): String = content ?: ""
}
