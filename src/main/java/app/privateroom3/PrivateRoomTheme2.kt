/*
 * Holds a proto3 theme description for a private room: an enum theme type plus five strings for
 * icon URLs, a name and a description. The companion ADAPTER is passed to the Message superclass,
 * so serialization, size computation, decoding and redaction all go through it. Fields at their
 * identity value (the NONE theme or an empty string) are left off the wire. encodedSize and both
 * encode methods must apply the same checks so the sizes agree. decode keeps tags it does not
 * know, and theme numbers missing from the enum, as unknown field bytes, so a decode followed by
 * an encode reproduces them. Instances are immutable, and changed versions are built with copy.
 */
package app.privateroom3

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import app.text.AppHelper
import okio.ByteString

/**
 * The Wire field numbers run from 1 to 6 in declaration order; any other tag in decoded input is
 * retained only inside unknownFields.
 */
class PrivateRoomTheme2(
    @field:WireField(tag = 1, adapter = "com.alnera.lib.api.hiiu.PrivateRoomTheme#ADAPTER", label = WireField.Label.OMIT_IDENTITY, jsonName = "themeType", schemaIndex = 0)
    val themeType: PrivateRoomTheme = PrivateRoomTheme.PRIVATE_ROOM_THEME_NONE,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "themeIconUrl", schemaIndex = 1)
    val themeIconUrl: String = AppHelper.removeMarkers(""),
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "themeName", schemaIndex = 2)
    val themeName: String = AppHelper.removeMarkers(""),
    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "titleIconUrl", schemaIndex = 3)
    val titleIconUrl: String = AppHelper.removeMarkers(""),
    @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "infoOptionIconUrl", schemaIndex = 4)
    val infoOptionIconUrl: String = AppHelper.removeMarkers(""),
    @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "themeDesc", schemaIndex = 5)
    val themeDesc: String = AppHelper.removeMarkers(""),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<PrivateRoomTheme2, Nothing>(ADAPTER, unknownFields) {
    // Calling this throws AssertionError, so callers must use copy to obtain a modified instance.
    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PrivateRoomTheme2) return false
        // Preserved unknown bytes take part in equality, so messages with matching known fields
        // but different extra bytes compare unequal.
        if (unknownFields != other.unknownFields) return false
        if (themeType != other.themeType) return false
        if (themeIconUrl != other.themeIconUrl) return false
        if (themeName != other.themeName) return false
        if (titleIconUrl != other.titleIconUrl) return false
        if (infoOptionIconUrl != other.infoOptionIconUrl) return false
        if (themeDesc != other.themeDesc) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
        // a true hash of 0 is recomputed on every call. Each of the seven inputs is folded in as
        // result*37 + next. For example, unknown-field hash 1 followed by values 0, 0, 0, 0, 0 and
        // 2 gives 1*37^6 + 2 = 2565726411, which overflows Int and wraps to -1729240885 as
        // ordinary Int arithmetic.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + themeType.hashCode()
            result = result * 37 + themeIconUrl.hashCode()
            result = result * 37 + themeName.hashCode()
            result = result * 37 + titleIconUrl.hashCode()
            result = result * 37 + infoOptionIconUrl.hashCode()
            result = result * 37 + themeDesc.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Every field is listed, even at its default, and each string passes through Wire's
        // sanitize before the parts are joined inside the prefix and postfix.
        result += AppHelper.removeMarkers("the(me_)typ*e=") + themeType
        result += AppHelper.removeMarkers("the(me_)ico*n_u+rl=") + sanitize(themeIconUrl)
        result += AppHelper.removeMarkers("the(me_)nam*e=") + sanitize(themeName)
        result += AppHelper.removeMarkers("tit(le_)ico*n_u+rl=") + sanitize(titleIconUrl)
        result += AppHelper.removeMarkers("inf(o_o)pti*on_+ico,n_u-rl=") + sanitize(infoOptionIconUrl)
        result += AppHelper.removeMarkers("the(me_)des*c=") + sanitize(themeDesc)
        return result.joinToString(prefix = AppHelper.removeMarkers("Pri(vat)eRo*omT+hem,eIn-fo{"), separator = ", ", postfix = AppHelper.removeMarkers("}"))
    }

    // Omitted arguments keep this instance's values, unknownFields included, so a copy with one
    // field changed still carries the original extra bytes.
    fun copy(
        themeType: PrivateRoomTheme = this.themeType,
        themeIconUrl: String = this.themeIconUrl,
        themeName: String = this.themeName,
        titleIconUrl: String = this.titleIconUrl,
        infoOptionIconUrl: String = this.infoOptionIconUrl,
        themeDesc: String = this.themeDesc,
        unknownFields: ByteString = this.unknownFields
    ): PrivateRoomTheme2 = PrivateRoomTheme2(themeType, themeIconUrl, themeName, titleIconUrl, infoOptionIconUrl, themeDesc, unknownFields)

    companion object {
        @JvmField
        @Suppress("LEAKED_IN_PUBLIC_API_WARNING")
        val ADAPTER: ProtoAdapter<PrivateRoomTheme2> = object : ProtoAdapter<PrivateRoomTheme2>(
            FieldEncoding.LENGTH_DELIMITED,
            PrivateRoomTheme2::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.P1riv2ate3Roo4mTh5eme6Inf7o"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/pr)iva*te_+roo,m.p-rot.o")
        ) {
            override fun encodedSize(value: PrivateRoomTheme2): Int {
                var size = value.unknownFields.size
                // Each non-default field adds its tag, length prefix and payload bytes through
                // encodedSizeWithTag, starting from the raw size of the unknown bytes. For
                // example, a themeName of "ab" and nothing else adds 1 tag byte, 1 length byte and
                // 2 data bytes, so 4.
                if (value.themeType != PrivateRoomTheme.PRIVATE_ROOM_THEME_NONE) size += PrivateRoomTheme.ADAPTER.encodedSizeWithTag(1, value.themeType)
                if (value.themeIconUrl != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.themeIconUrl)
                if (value.themeName != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.themeName)
                if (value.titleIconUrl != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.titleIconUrl)
                if (value.infoOptionIconUrl != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.infoOptionIconUrl)
                if (value.themeDesc != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.themeDesc)
                return size
            }

            override fun encode(
                writer: ProtoWriter,
                value: PrivateRoomTheme2
            ) {
                // Fields are written in ascending tag order, skipping identity values, and the
                // preserved unknown bytes are appended at the end.
                if (value.themeType != PrivateRoomTheme.PRIVATE_ROOM_THEME_NONE) PrivateRoomTheme.ADAPTER.encodeWithTag(writer, 1, value.themeType)
                if (value.themeIconUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.themeIconUrl)
                if (value.themeName != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.themeName)
                if (value.titleIconUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.titleIconUrl)
                if (value.infoOptionIconUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.infoOptionIconUrl)
                if (value.themeDesc != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.themeDesc)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(
                writer: ReverseProtoWriter,
                value: PrivateRoomTheme2
            ) {
                // ReverseProtoWriter builds its output from the back. Writing the unknown bytes
                // first, then tags 6 down to 1, produces the same final byte order as the forward
                // encode above.
                writer.writeBytes(value.unknownFields)
                if (value.themeDesc != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.themeDesc)
                if (value.infoOptionIconUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.infoOptionIconUrl)
                if (value.titleIconUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.titleIconUrl)
                if (value.themeName != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.themeName)
                if (value.themeIconUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.themeIconUrl)
                if (value.themeType != PrivateRoomTheme.PRIVATE_ROOM_THEME_NONE) PrivateRoomTheme.ADAPTER.encodeWithTag(writer, 1, value.themeType)
            }

            override fun decode(reader: ProtoReader): PrivateRoomTheme2 {
                // These locals start at the same defaults as the constructor and change only when
                // their tag appears, so missing fields decode to the defaults.
                var themeType = PrivateRoomTheme.PRIVATE_ROOM_THEME_NONE
                var themeIconUrl = AppHelper.removeMarkers("")
                var themeName = AppHelper.removeMarkers("")
                var titleIconUrl = AppHelper.removeMarkers("")
                var infoOptionIconUrl = AppHelper.removeMarkers("")
                var themeDesc = AppHelper.removeMarkers("")
                // forEachTag visits every field and returns the bytes collected by
                // readUnknownField and addUnknownField. A tag that occurs twice leaves the later
                // value in place.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A number with no matching PrivateRoomTheme constant raises
                        // EnumConstantNotFoundException instead of failing the whole decode.
                        1 -> try {
                            themeType = PrivateRoomTheme.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // The raw number is stored as a VARINT unknown field under tag 1, so
                            // it is re-emitted on encode. themeType meanwhile keeps whatever value
                            // it held before this tag, which is NONE if tag 1 had not appeared
                            // yet.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        2 -> themeIconUrl = ProtoAdapter.STRING.decode(reader)
                        3 -> themeName = ProtoAdapter.STRING.decode(reader)
                        4 -> titleIconUrl = ProtoAdapter.STRING.decode(reader)
                        5 -> infoOptionIconUrl = ProtoAdapter.STRING.decode(reader)
                        6 -> themeDesc = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PrivateRoomTheme2(
                    themeType = themeType,
                    themeIconUrl = themeIconUrl,
                    themeName = themeName,
                    titleIconUrl = titleIconUrl,
                    infoOptionIconUrl = infoOptionIconUrl,
                    themeDesc = themeDesc,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are removed; the theme type and all five strings are kept
            // unchanged in the redacted copy.
            override fun redact(value: PrivateRoomTheme2): PrivateRoomTheme2 = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
