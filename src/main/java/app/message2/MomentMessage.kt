/*
 * Wraps a moment notification as a typed attachment: fromJson2 reads thirteen values from an
 * AttachJson into a MomentCommentAttachment held in data, getSummary turns it into display text,
 * and toPayload writes it into a fresh AttachJson. Only fromJson2 can replace data, so before any
 * parse the other two methods return empty results.
 */
package app.message2

import app.audio2.ResourceUtils
import app.reflect.AttachJson
import app.text.removeMarkers
import com.alnera.video.vibe.R

class MomentMessage : TypedAttachment(13) {

    companion object {
        const val MOMENT_TYPE_COMMENT = "moment_comment"
        const val MOMENT_TYPE_AUDIT = "moment_audit"
        const val MOMENT_TYPE_TASK = "moment_task"
    }
    var data: MomentCommentAttachment? = null
        private set

    override fun fromJson2(json: AttachJson?) {
        // A null json leaves any earlier data in place.
        if (json == null) return
        // Values are passed by position, so this read order must match the MomentCommentAttachment
        // constructor.
        data = MomentCommentAttachment(
            json.getString(removeMarkers("typ(e")),
            json.getString(removeMarkers("act(ion)_ui*d")),
            json.getString(removeMarkers("act(ion)_ut*ype")),
            json.getString(removeMarkers("act(ion)_ni*ckn+ame")),
            json.getInt(removeMarkers("act(ion)_ca*sh_+lev,el")),
            json.getInt(removeMarkers("act(ion)_sp*eci+e_l,eve-l")),
            json.getLong(removeMarkers("com(men)t_i*d")),
            json.getLong(removeMarkers("mom(ent)_id")),
            json.getString(removeMarkers("mom(ent)_te*xt")),
            json.getString(removeMarkers("mom(ent)_pi*c_u+rl")),
            json.getString(removeMarkers("tit(le")),
            json.getString(removeMarkers("con(ten)t")),
            json.getString(removeMarkers("jum(p_u)rl"))
        )
    }

    /**
     * With no data the comparison is false and the result is an empty string; when userId equals
     * MOMENT_TYPE_COMMENT with cashLevel 3, the result is "3 " followed by the f7s resource
     * formatted with deeplink.
     */
    override fun getSummary(): String =
        if (data?.userId == MOMENT_TYPE_COMMENT) "${data?.cashLevel} ${ResourceUtils.getFormattedString(R.string.f7s, data?.deeplink.orEmpty())}" else data?.deeplink.orEmpty()

    /**
     * With null data an empty AttachJson is returned.
     */
    override fun toPayload(): AttachJson = data?.run {
        AttachJson().apply {
            putValue(userId, removeMarkers("typ(e"))
            putValue(nickName, removeMarkers("act(ion)_ui*d"))
            putValue(avatarUrl, removeMarkers("act(ion)_ut*ype"))
            putValue(cashLevel, removeMarkers("act(ion)_ni*ckn+ame"))
            putValue(specLevel, removeMarkers("act(ion)_ca*sh_+lev,el"))
            putValue(commentId, removeMarkers("act(ion)_sp*eci+e_l,eve-l"))
            putValue(momentText, removeMarkers("mom(ent)_id"))
            putValue(momentId, removeMarkers("com(men)t_i*d"))
            putValue(momentPicUrl, removeMarkers("mom(ent)_te*xt"))
            putValue(title, removeMarkers("mom(ent)_pi*c_u+rl"))
            putValue(content, removeMarkers("tit(le"))
            putValue(deeplink, removeMarkers("con(ten)t"))
            putValue(dataType, removeMarkers("jum(p_u)rl"))
        }
    } ?: AttachJson()
}
