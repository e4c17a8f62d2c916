/*
 * Carries a room settings change made of five proto3 fields, two strings and three enums, and
 * converts it to and from protobuf bytes through the Wire runtime. Each field is skipped on encode
 * while it equals its default: "" for the strings and a NONE constant for each enum. As a result,
 * only settings that differ from the default reach the wire. Sizing, both encoders and the decoder
 * all follow tags 1 to 5 and must be edited together. When decoding, an enum number with no
 * matching constant leaves that field unchanged and is kept in unknownFields, so it survives
 * re-encoding.
 */
package app.privateroom3

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Every parameter has a default, so named arguments can set only the settings that change.
 * Positional order follows tags 1 to 5.
 */
class RoomSettingsUpdate(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
    val title: String = StringDecoder.AppHelper.removeMarkers(""),

    @field:WireField(tag = 2, adapter = "com.alnera.lib.api.hiiu.PrivateRoomCallAbilityStatus#ADAPTER", label = WireField.Label.OMIT_IDENTITY, jsonName = "callAbilityStatus", schemaIndex = 1)
    val call_ability_status: PrivateRoomCallAbilityStatus = PrivateRoomCallAbilityStatus.PRIVATE_ROOM_CALL_ABILITY_NONE,

    @field:WireField(tag = 3, adapter = "com.alnera.lib.api.hiiu.PrivateRoomTheme#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2)
    val theme: PrivateRoomTheme = PrivateRoomTheme.PRIVATE_ROOM_THEME_NONE,

    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "updateFrom", schemaIndex = 3)
    val update_from: String = StringDecoder.AppHelper.removeMarkers(""),

    @field:WireField(tag = 5, adapter = "com.alnera.lib.api.hiiu.PrivateRoomPermission#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 4)
    val permission: PrivateRoomPermission = PrivateRoomPermission.PRIVATE_ROOM_PERMISSION_NONE,

    unknownFields: ByteString = ByteString.EMPTY,
) : Message<RoomSettingsUpdate, Nothing>(ADAPTER, unknownFields){
    /**
     * The builder type is Nothing, so this always throws AssertionError; use copy instead.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError(StringDecoder.AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }


    /**
     * Passes the same starting values as the parameter defaults and the decoder, with no unknown
     * bytes.
     */
    constructor() : this(StringDecoder.AppHelper.removeMarkers(""), PrivateRoomCallAbilityStatus.PRIVATE_ROOM_CALL_ABILITY_NONE, PrivateRoomTheme.PRIVATE_ROOM_THEME_NONE, StringDecoder.AppHelper.removeMarkers(""), PrivateRoomPermission.PRIVATE_ROOM_PERMISSION_NONE, ByteString.EMPTY)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RoomSettingsUpdate) return false
        // Unrecognised enum numbers end up in unknownFields. Two updates that both show NONE for a
        // field can therefore still be unequal here.
        if (unknownFields != other.unknownFields) return false
        if (title != other.title) return false
        if (call_ability_status != other.call_ability_status) return false
        if (theme != other.theme) return false
        if (update_from != other.update_from) return false
        if (permission != other.permission) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the inherited cache, where 0 means not yet computed. Enum hash codes come from
        // Object identity, so this value can differ between processes and should not be stored.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + title.hashCode()
            result = result * 37 + call_ability_status.hashCode()
            result = result * 37 + theme.hashCode()
            result = result * 37 + update_from.hashCode()
            result = result * 37 + permission.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // All five fields are always listed, even those at their defaults, unlike encode, which
        // skips them.
        result += StringDecoder.AppHelper.removeMarkers("tit(le=") + title
        result += StringDecoder.AppHelper.removeMarkers("cal(l_a)bil*ity+_st,atu-s=") + call_ability_status
        result += StringDecoder.AppHelper.removeMarkers("the(me=") + theme
        result += StringDecoder.AppHelper.removeMarkers("upd(ate)_fr*om=") + update_from
        result += StringDecoder.AppHelper.removeMarkers("per(mis)sio*n=") + permission
        return result.joinToString(StringDecoder.AppHelper.removeMarkers(", "), StringDecoder.AppHelper.removeMarkers("Upd(ate)Roo*mIn+foR,eq{"), StringDecoder.AppHelper.removeMarkers("}"))
    }

    /**
     * Omitted arguments keep the current values, including unknown bytes that may carry
     * unrecognised enum numbers.
     */
    fun copy(title: String = this.title, call_ability_status: PrivateRoomCallAbilityStatus = this.call_ability_status, theme: PrivateRoomTheme = this.theme, update_from: String = this.update_from, permission: PrivateRoomPermission = this.permission, unknownFields: ByteString = this.unknownFields): RoomSettingsUpdate = RoomSettingsUpdate(title, call_ability_status, theme, update_from, permission, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<RoomSettingsUpdate> = object : ProtoAdapter<RoomSettingsUpdate>(
            FieldEncoding.LENGTH_DELIMITED,
            RoomSettingsUpdate::class, StringDecoder.AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.U1pda2teR3oom4Inf5oRe6q"),
                Syntax.PROTO_3,
            null,
            StringDecoder.AppHelper.removeMarkers("api(/pr)iva*te_+roo,m.p-rot.o")
        ) {
            // Example: a title of "Hi" adds 1 tag byte + 1 length byte + 2 = 4 bytes, and each
            // non-NONE enum adds 1 tag byte plus the varint of its number. With every field at its
            // default and no unknown bytes, the size is 0.
            override fun encodedSize(value: RoomSettingsUpdate): Int {
                var size = value.unknownFields.size
                if (value.title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.title)
                // Enums are compared with their NONE constant rather than by number, so a constant
                // whose number is 0 under another name would still be written.
                if (value.call_ability_status != PrivateRoomCallAbilityStatus.PRIVATE_ROOM_CALL_ABILITY_NONE) size += PrivateRoomCallAbilityStatus.ADAPTER.encodedSizeWithTag(2, value.call_ability_status)
                if (value.theme != PrivateRoomTheme.PRIVATE_ROOM_THEME_NONE) size += PrivateRoomTheme.ADAPTER.encodedSizeWithTag(3, value.theme)
                if (value.update_from != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.update_from)
                if (value.permission != PrivateRoomPermission.PRIVATE_ROOM_PERMISSION_NONE) size += PrivateRoomPermission.ADAPTER.encodedSizeWithTag(5, value.permission)
                return size
            }

            // Writes tags 1 to 5 in order, then the preserved unknown bytes; the skip tests must
            // match encodedSize exactly.
            override fun encode(writer: ProtoWriter, value: RoomSettingsUpdate) {
                if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title)
                if (value.call_ability_status != PrivateRoomCallAbilityStatus.PRIVATE_ROOM_CALL_ABILITY_NONE) PrivateRoomCallAbilityStatus.ADAPTER.encodeWithTag(writer, 2, value.call_ability_status)
                if (value.theme != PrivateRoomTheme.PRIVATE_ROOM_THEME_NONE) PrivateRoomTheme.ADAPTER.encodeWithTag(writer, 3, value.theme)
                if (value.update_from != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.update_from)
                if (value.permission != PrivateRoomPermission.PRIVATE_ROOM_PERMISSION_NONE) PrivateRoomPermission.ADAPTER.encodeWithTag(writer, 5, value.permission)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: RoomSettingsUpdate) {
                // The reverse writer builds from the end, so it writes the unknown bytes and then
                // tags 5 down to 1 to produce the same layout as the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.permission != PrivateRoomPermission.PRIVATE_ROOM_PERMISSION_NONE) PrivateRoomPermission.ADAPTER.encodeWithTag(writer, 5, value.permission)
                if (value.update_from != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.update_from)
                if (value.theme != PrivateRoomTheme.PRIVATE_ROOM_THEME_NONE) PrivateRoomTheme.ADAPTER.encodeWithTag(writer, 3, value.theme)
                if (value.call_ability_status != PrivateRoomCallAbilityStatus.PRIVATE_ROOM_CALL_ABILITY_NONE) PrivateRoomCallAbilityStatus.ADAPTER.encodeWithTag(writer, 2, value.call_ability_status)
                if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title)
            }

            // Each local starts at the same value as its constructor default, so a missing tag
            // decodes to the default.
            override fun decode(reader: ProtoReader): RoomSettingsUpdate {
                var title: String = StringDecoder.AppHelper.removeMarkers("")
                var call_ability_status: PrivateRoomCallAbilityStatus = PrivateRoomCallAbilityStatus.PRIVATE_ROOM_CALL_ABILITY_NONE
                var theme: PrivateRoomTheme = PrivateRoomTheme.PRIVATE_ROOM_THEME_NONE
                var update_from: String = StringDecoder.AppHelper.removeMarkers("")
                var permission: PrivateRoomPermission = PrivateRoomPermission.PRIVATE_ROOM_PERMISSION_NONE
                // Enum values this build does not know are kept as unknown varint fields.
                val unknownFields = reader.forEachTag { tag -> when (tag) {
                    // For string tags, a later occurrence overwrites an earlier one.
                    1 -> title = ProtoAdapter.STRING.decode(reader)
                    // The catch only handles a number with no constant. The field keeps what it
                    // held before, which is NONE unless an earlier tag 2 set a constant. The raw
                    // number is stored under tag 2, so a later encode writes it back after the
                    // known fields rather than in its original place.
                    2 -> try { call_ability_status = PrivateRoomCallAbilityStatus.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                    3 -> try { theme = PrivateRoomTheme.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                    4 -> update_from = ProtoAdapter.STRING.decode(reader)
                    5 -> try { permission = PrivateRoomPermission.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                    else -> reader.readUnknownField(tag)
                } }
                // The unknown bytes returned by forEachTag include both unread tags and enum
                // numbers added by the catch blocks above.
                return RoomSettingsUpdate(
                    title = title,
                    call_ability_status = call_ability_status,
                    theme = theme,
                    update_from = update_from,
                    permission = permission,
                    unknownFields = unknownFields
                )
            }

            // Only unknown bytes are cleared, which also throws away any enum numbers the decoder
            // could not map; the five known fields stay as they are.
            override fun redact(value: RoomSettingsUpdate): RoomSettingsUpdate = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
