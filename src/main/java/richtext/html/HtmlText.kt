package richtext.html

import android.text.Html
import android.text.Spanned
import app.config9.HtmlTagHandler

/**
 * Parses this HTML text with [imageGetter] for images and [tagCallback] for the tags it claims.
 */
fun String.toHtml(imageGetter: Html.ImageGetter?, tagCallback: HtmlTagHandler.TagCallback): Spanned =
    HtmlTagHandler.HtmlConverter.fromHtml(this, imageGetter, tagCallback)
