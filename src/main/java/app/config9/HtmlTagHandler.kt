/*
 * Lets a TagCallback see every element of parsed HTML. On the first handleTag call it replaces the
 * XML reader's content handler with itself and forwards each SAX event to the original handler.
 * Each start element is offered to the callback first. If the callback reports it handled, the
 * original handler never sees that element's start or end. tagStack keeps one Boolean per open
 * element so endElement knows whether to forward. HtmlConverter builds a new instance per
 * conversion, because the swap happens once per instance.
 */
package app.config9

import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.Spanned
import app.net.HtmlLocaleUtils
import app.text.AppHelper
import org.xml.sax.Attributes
import org.xml.sax.ContentHandler
import org.xml.sax.Locator
import org.xml.sax.SAXException
import org.xml.sax.XMLReader

class HtmlTagHandler(
    val callback: TagCallback
) : Html.TagHandler, ContentHandler {

    /**
     * Taken from the first handleTag call and passed to the callback for every later element.
     */
    var editable: Editable? = null
    var delegate: ContentHandler? = null
    /**
     * One entry per open element: true if the callback consumed its start, false if the original
     * handler got it.
     */
    val tagStack: ArrayDeque<Boolean> = ArrayDeque()

    override fun handleTag(
        opening: Boolean,
        tag: String?,
        output: Editable?,
        xmlReader: XMLReader?
    ) {
        // On the first tag, take over the parser's content handler and forward to the original
        if (delegate == null) {
            editable = output
            delegate = xmlReader!!.contentHandler
            xmlReader.contentHandler = this
            // The element whose handleTag triggered the swap was started before this handler was
            // installed, so a false entry lets its end be forwarded to the original handler.
            tagStack.addLast(false)
        }
    }

    @Throws(SAXException::class)
    override fun characters(ch: CharArray?, start: Int, length: Int) {
        delegate?.characters(ch, start, length)
    }

    @Throws(SAXException::class)
    override fun endDocument() {
        delegate?.endDocument()
    }

    @Throws(SAXException::class)
    override fun endElement(uri: String?, localName: String?, qName: String?) {
        val stack = tagStack
        // An empty stack yields null, so an unmatched end is not forwarded to the original
        // handler.
        val handled = if (stack.isEmpty()) null else stack.removeLast()
        if (handled == false) {
            delegate?.endElement(uri, localName, qName)
        }
        // The callback sees every end element, handled or not, with null attributes.
        callback.onTag(false, localName, editable, null)
    }

    @Throws(SAXException::class)
    override fun endPrefixMapping(prefix: String?) {
        delegate?.endPrefixMapping(prefix)
    }

    @Throws(SAXException::class)
    override fun ignorableWhitespace(ch: CharArray?, start: Int, length: Int) {
        delegate?.ignorableWhitespace(ch, start, length)
    }

    @Throws(SAXException::class)
    override fun processingInstruction(target: String?, data: String?) {
        delegate?.processingInstruction(target, data)
    }

    override fun setDocumentLocator(locator: Locator?) {
        delegate?.setDocumentLocator(locator)
    }

    @Throws(SAXException::class)
    override fun skippedEntity(name: String?) {
        delegate?.skippedEntity(name)
    }

    @Throws(SAXException::class)
    override fun startDocument() {
        delegate?.startDocument()
    }

    @Throws(SAXException::class)
    override fun startElement(
        uri: String?,
        localName: String?,
        qName: String?,
        attributes: Attributes?
    ) {
        // Returning true suppresses both this start and the matching end for the original handler.
        val handled = callback.onTag(true, localName, editable, attributes)
        tagStack.addLast(handled)
        if (!handled) {
            delegate?.startElement(uri, localName, qName, attributes)
        }
    }

    @Throws(SAXException::class)
    override fun startPrefixMapping(prefix: String?, uri: String?) {
        delegate?.startPrefixMapping(prefix, uri)
    }

    /**
     * Returns true when the callback has consumed the opening tag itself.
     */
    fun interface TagCallback {
        fun onTag(opening: Boolean, tag: String?, output: Editable?, attributes: Attributes?): Boolean
    }

    object HtmlConverter {
        fun fromHtml(
            html: String,
            imageGetter: Html.ImageGetter?,
            tagCallback: TagCallback
        ): Spanned {
            // A fixed tag from removeMarkers is put before the content; elements parsed before the
            // first handleTag call never reach the callback.
            val fullHtml = AppHelper.removeMarkers("<in(jec)t/>") + html
            // From API 24 conversion goes through HtmlLocaleUtils; older versions use
            // Html.fromHtml with the same getter and a fresh handler.
            return if (Build.VERSION.SDK_INT >= 24) {
                HtmlLocaleUtils.fromHtml(fullHtml, imageGetter, HtmlTagHandler(tagCallback))
            } else {
                Html.fromHtml(fullHtml, imageGetter, HtmlTagHandler(tagCallback))
            }
        }
    }
}
