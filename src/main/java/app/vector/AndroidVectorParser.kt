/*
 * Keeps an XML pull parser together with an OR-ed mask of configuration-change flags. Each
 * readFloat merges the typed array's changing configurations into config, so the mask grows as
 * attributes are read, and equality and hashing use the parser and that mask.
 */
package app.vector

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import graphics.path.TimeRange
import org.xmlpull.v1.XmlPullParser
import androidx.core.content.res.TypedArrayUtils as XmlAttributes

class AndroidVectorParser(
    parser: XmlResourceParser
) {
    @JvmField
    val parser: XmlPullParser = parser

    @JvmField
    val buffer = TimeRange()

    // Accumulated changing-configuration flags of the typed arrays read so far
    @JvmField
    var config = 0

    fun addConfigChanges(changes: Int) {
        config = config or changes
    }

    fun readFloat(typedArray: TypedArray, name: String, index: Int, defValue: Float): Float {
        // Presence is checked on the parser by attribute name; when the attribute is absent,
        // defValue is returned, but the typed array's flags are still merged.
        val value = if (XmlAttributes.hasAttribute(parser, name)) {
            typedArray.getFloat(index, defValue)
        } else defValue
        addConfigChanges(typedArray.changingConfigurations)
        return value
    }

    override fun toString(): String =
        "AndroidVectorParser(xmlParser=$parser, config=$config)"

    override fun hashCode(): Int =
        parser.hashCode() * 31 + config

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false

        if (parser != other.parser) return false
        return config == other.config
    }
}
