package attachments

import app.message2.TypedAttachment
import app.reflect.AttachJson

/**
 * Chat attachment that ui.StickerViewHolder draws. No code in the tree reads its fields, so it keeps
 * the data it is parsed from and writes it back as is; whoever builds it passes its type code.
 */
class StickerAttachment(type: Int) : TypedAttachment(type) {

    private var payload: AttachJson? = null

    override fun fromJson2(data: AttachJson) {
        payload = data
    }

    override fun toPayload(): AttachJson? = payload

    override fun getSummary(): String = ""
}
