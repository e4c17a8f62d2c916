/*
 * Gives read-only access to a set of string fields held in an AttachJson store and renders them as
 * text. Every property delegates to JsonFieldDelegate, passing the store, a key, String as the
 * target type and a fallback lambda. This class sets no value itself. Changing a key here changes
 * which store entry that property returns.
 */
package app.message2

import app.lazy.LazyService as JsonFieldDelegate
import app.reflect.AttachJson
import app.socket.FieldFormatter2
import app.text.StringDecoder

/**
 * The store is kept private and handed to every delegate; the class holds no other state.
 */
internal class PromoBanner(private val store: AttachJson) {
    val title: String by JsonFieldDelegate(store, StringDecoder.decode("tit(le"), String::class.java) { StringDecoder.decode("") }

    val banner: String by JsonFieldDelegate(store, StringDecoder.decode("ban(ner"), String::class.java) { StringDecoder.decode("") }

    val content: String by JsonFieldDelegate(store, StringDecoder.decode("con(ten)t"), String::class.java) { StringDecoder.decode("") }

    /**
     * contentV2 is the only property that toString leaves out.
     */
    val contentV2: String by JsonFieldDelegate(store, StringDecoder.decode("con(ten)t_v*2"), String::class.java) { StringDecoder.decode("") }

    val jumpText: String by JsonFieldDelegate(store, StringDecoder.decode("jum(p_t)ext"), String::class.java) { StringDecoder.decode("") }

    val jumpUrl: String by JsonFieldDelegate(store, StringDecoder.decode("jum(p_u)rl"), String::class.java) { StringDecoder.decode("") }

    val scene: String by JsonFieldDelegate(store, StringDecoder.decode("sce(ne"), String::class.java) { StringDecoder.decode("") }

    val extra: String by JsonFieldDelegate(store, StringDecoder.decode("ext(ra"), String::class.java) { StringDecoder.decode("") }

    val notifyTitle: String by JsonFieldDelegate(store, StringDecoder.decode("not(ify)_ti*tle"), String::class.java) { StringDecoder.decode("") }

    /**
     * Combines helper calls, which each take a value plus the next label, with direct appends for
     * jumpUrl, scene and notifyTitle. Any change to the printed order has to keep both styles
     * aligned.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(StringDecoder.decode("tit(le "))
        FieldFormatter2.appendTexts(sb, this.title, " ba(nne)r ")
        FieldFormatter2.appendTexts(sb, this.banner, " co(nte)nt ")
        FieldFormatter2.appendTexts(sb, this.content, " ju(mp_)tex*t ")
        FieldFormatter2.appendTexts(sb, this.jumpText, " ju(mp_)url* ")
        sb.append(this.jumpUrl)
        sb.append(StringDecoder.decode(" sc(ene) "))
        sb.append(this.scene)
        sb.append(StringDecoder.decode(" ex(tra) "))
        FieldFormatter2.appendTexts(sb, this.extra, ",no(tif)yTi*tle+:")
        // notifyTitle is appended last with no closing text after it.
        sb.append(this.notifyTitle)
        return sb.toString()
    }
}
