package attachment

import app.message2.PromoBanner
import app.message2.TypedAttachment
import app.reflect.AttachJson

/**
 * Chat attachment carrying a promotion banner (title, link, scene) that RichLinkViewHolder shows;
 * whoever builds it passes its type code, as GiftMsgAttachment's builder does.
 */
class PromoAttachment(type: Int) : TypedAttachment(type) {
    /** The banner read from the attachment data; null until fromJson2 runs. */
    internal var banner: PromoBanner? = null
        private set

    private var payload: AttachJson? = null

    override fun fromJson2(data: AttachJson) {
        payload = data
        banner = PromoBanner(data)
    }

    override fun toPayload(): AttachJson? = payload

    override fun getSummary(): String = banner?.title ?: ""
}
