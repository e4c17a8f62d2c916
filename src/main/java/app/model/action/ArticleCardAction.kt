/*
 * Holds one push action that shows an article-style card: a cover style, an integer gradient
 * colour, a list of colour strings, a list of floats, title and content text with their colours, a
 * navigation string and link text. All ten properties take part in equals and hashCode. toString
 * writes them into one builder in declaration order.
 */
package app.model.action

import app.crash.launch.ListFieldFormatter
import app.socket.MessageLogFilter
import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import app.text.StringDecoder

class ArticleCardAction(
    val coverStyle: String?,
    val gradientColor: Int,
    val gradientColors: List<String>?,
    val backgroundImageUrls: List<Float>?,
    val title: String?,
    val titleColor: String?,
    val content: String?,
    val contentColor: String?,
    val navigation: String?,
    val linkText: String?
) : PushAction() {
    /**
     * Compares the ten properties in declared order and stops at the first mismatch. The two lists
     * compare by their contents through their own equals, and a null property equals only another
     * null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArticleCardAction) return false
        if (coverStyle != other.coverStyle) return false
        if (gradientColor != other.gradientColor) return false
        if (gradientColors != other.gradientColors) return false
        if (backgroundImageUrls != other.backgroundImageUrls) return false
        if (title != other.title) return false
        if (titleColor != other.titleColor) return false
        if (content != other.content) return false
        if (contentColor != other.contentColor) return false
        if (navigation != other.navigation) return false
        if (linkText != other.linkText) return false
        return true
    }

    /**
     * Folds each property in with 31*result + hash, using 0 for null and taking gradientColor as
     * is. For example, all nulls with gradientColor 2 give 0, then 2, then eight more steps of
     * 31*result, ending at 2*31^8. Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = coverStyle?.hashCode() ?: 0
        result = 31 * result + gradientColor
        result = 31 * result + (gradientColors?.hashCode() ?: 0)
        result = 31 * result + (backgroundImageUrls?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (titleColor?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (contentColor?.hashCode() ?: 0)
        result = 31 * result + (navigation?.hashCode() ?: 0)
        result = 31 * result + (linkText?.hashCode() ?: 0)
        return result
    }

    /**
     * Starts from a decoded prefix and passes the builder, each value and its label to helpers
     * picked by the value's type. The last call adds linkText and the closing parenthesis and
     * supplies the returned string.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Dee(pli)nkA*cti+onD,ata-(co.ver/Url0="))
        MessageLogFilter.appendValue(builder, coverStyle, ", c(ove)rSt*yle+=")
        EW.Fv(builder, gradientColor, ", b(gGr)adi*ent+Col,ors-=")
        ListFieldFormatter.appendValue(builder, gradientColors, ", b(gGr)adi*ent+Col,orO-ffs.ets/=")
        ListFieldFormatter.appendValue(builder, backgroundImageUrls, ", b(gEn)dIm*age+Url,=")
        MessageLogFilter.appendValue(builder, title, ", t(itl)e=")
        MessageLogFilter.appendValue(builder, titleColor, ", t(itl)eCo*lor+=")
        MessageLogFilter.appendValue(builder, content, ", c(ont)ent*=")
        MessageLogFilter.appendValue(builder, contentColor, ", c(ont)ent*Col+or=")
        MessageLogFilter.appendValue(builder, navigation, ", n(avi)gat*ion+Dee,pli-nk=")
        return cD5_2.zo(builder, linkText, ')')
    }
}
