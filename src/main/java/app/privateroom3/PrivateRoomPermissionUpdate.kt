/*
 * Holds a uid paired with a private-room permission and converts it to and from protobuf wire
 * format through the companion ADAPTER. Fields equal to their defaults (uid 0,
 * PRIVATE_ROOM_PERMISSION_NONE) are left out when encoding and come back as those defaults when
 * decoding. Tags the decoder does not recognise are kept in unknownFields and written back out
 * unchanged. Instances are immutable, and copy is the only way to get a variant, replacing just
 * the unknown fields.
 */
package app.privateroom3

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

class PrivateRoomPermissionUpdate(
        @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
        val uid: Long = 0,

        @field:WireField(tag = 2, adapter = "com.alnera.lib.api.hiiu.PrivateRoomPermission#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
        val permission: PrivateRoomPermission = PrivateRoomPermission.PRIVATE_ROOM_PERMISSION_NONE,

        unknownFields: ByteString = ByteString.EMPTY
) : Message<PrivateRoomPermissionUpdate, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws AssertionError, so this message has no builder; create instances with the
     * constructor or copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PrivateRoomPermissionUpdate) return false
        // Unknown fields take part in equality, so two updates with the same uid and permission
        // differ if only one was decoded with extra tags.
        if (unknownFields != other.unknownFields) return false
        if (uid != other.uid) return false
        if (permission != other.permission) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the base class field, with zero meaning not yet computed; a hash
        // that happens to come out as zero is recomputed on every call. Fields are folded in with
        // multiplier 37, in the same order that equals compares them.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + uid.hashCode()
            result = result * 37 + permission.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        // Builds one labelled entry per field, each label passed through AppHelper.removeMarkers,
        // then joins them with a prefix, separator and postfix handled the same way; unknown
        // fields are not shown.
        val result = mutableListOf<String>()
        result += AppHelper.removeMarkers("uid(=") + uid
        result += AppHelper.removeMarkers("per(mis)sio*n=") + permission
        return result.joinToString(prefix = AppHelper.removeMarkers("Pri(vat)eRo*omP+erm,iss-ion.Upd/ate0{"), separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
    }

    // Same values with the given unknown fields.
    fun copy(unknownFields: ByteString): PrivateRoomPermissionUpdate = PrivateRoomPermissionUpdate(uid, permission, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PrivateRoomPermissionUpdate> = object : ProtoAdapter<PrivateRoomPermissionUpdate>(
                FieldEncoding.LENGTH_DELIMITED,
                PrivateRoomPermissionUpdate::class,
                AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.P1riv2ate3Roo4mPe5rmi6ssi7onU8pda9te"),
                Syntax.PROTO_3,
                null,
                AppHelper.removeMarkers("api(/no)tif*y.p+rot,o")
        ) {
            // Must count exactly the bytes the two encode methods emit, so it uses the same
            // skip-if-default tests. For uid 5 the field costs 2 bytes: one key byte for tag 1 and
            // one varint byte. A negative uid costs 11 bytes, because an INT64 varint of a
            // negative number always takes 10 bytes.
            override fun encodedSize(value: PrivateRoomPermissionUpdate): Int {
                var size = value.unknownFields.size
                if (value.uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.uid)
                if (value.permission != PrivateRoomPermission.PRIVATE_ROOM_PERMISSION_NONE) size += PrivateRoomPermission.ADAPTER.encodedSizeWithTag(2, value.permission)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PrivateRoomPermissionUpdate) {
                if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
                if (value.permission != PrivateRoomPermission.PRIVATE_ROOM_PERMISSION_NONE) PrivateRoomPermission.ADAPTER.encodeWithTag(writer, 2, value.permission)
                // Unknown fields go after the known ones, so a decoded message re-encodes with its
                // extra tags kept.
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: PrivateRoomPermissionUpdate) {
                // ReverseProtoWriter fills its buffer from the end, so the steps run backwards:
                // unknown fields first, then tag 2, then tag 1. This yields the same byte order as
                // the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.permission != PrivateRoomPermission.PRIVATE_ROOM_PERMISSION_NONE) PrivateRoomPermission.ADAPTER.encodeWithTag(writer, 2, value.permission)
                if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
            }

            override fun decode(reader: ProtoReader): PrivateRoomPermissionUpdate {
                // Locals start at the defaults, so absent fields decode to them; if a tag appears
                // twice, the later value overwrites the earlier one.
                var uid: Long = 0
                var permission: PrivateRoomPermission = PrivateRoomPermission.PRIVATE_ROOM_PERMISSION_NONE
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> uid = ProtoAdapter.INT64.decode(reader)
                        2 -> try {
                            permission = PrivateRoomPermission.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // An enum number this build does not know is stored as a raw varint
                            // under tag 2 in unknownFields instead of failing the whole message.
                            // The permission then keeps whatever value it already held, NONE
                            // unless an earlier tag 2 was read.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PrivateRoomPermissionUpdate(
                        uid = uid,
                        permission = permission,
                        unknownFields = unknownFields
                )
            }

            // Clears only the unknown fields; uid and permission are returned unchanged.
            override fun redact(value: PrivateRoomPermissionUpdate): PrivateRoomPermissionUpdate = value.copy(ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}
