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

    /**
     * Two cards built from the same values are equal, so sendUserCard leaves the list alone when a
     * rebuilt card has not changed.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is GiftType && type == other.type && userId == other.userId &&
            nickname == other.nickname && avatarUrl == other.avatarUrl && subtitle == other.subtitle &&
            gender == other.gender && age == other.age && contents == other.contents && content == other.content
    }

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + userId.hashCode()
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + gender.hashCode()
        result = 31 * result + (age ?: 0)
        result = 31 * result + contents.hashCode()
        result = 31 * result + (content?.hashCode() ?: 0)
        return result
    }
}
