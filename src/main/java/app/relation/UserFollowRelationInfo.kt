/*
 * Holds a proto3 message with one follow-relation enum field, plus the unknown-field bytes it was
 * read with, and the adapter that sizes, writes, reads and redacts it. Data comes in through
 * ADAPTER.decode, which builds the message with its constructor, and goes out through ADAPTER with
 * either a forward or a reverse writer. The enum is written only when it is not
 * USER_FOLLOW_RELATION_NONE, so a default message encodes to its unknown bytes alone. The hashCode
 * function stores its result in the hashCode field inherited from Message.
 */
package app.relation

import app.decoration.FollowRelation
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

class UserFollowRelationInfo(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.mcommon.UserFollowRelation#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "followRelation",
        schemaIndex = 0
    )
    val followRelation: FollowRelation = FollowRelation.USER_FOLLOW_RELATION_NONE,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<UserFollowRelationInfo, Nothing>(ADAPTER, unknownFields) {
    /**
     * This always throws, so a changed copy must be made with the constructor or
     * withUnknownFields.
     */
    override fun newBuilder(): Nothing = throw AssertionError(
        AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
    )

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UserFollowRelationInfo) return false
        // Unknown bytes take part in equality, so two messages with the same followRelation but
        // different unknown fields are not equal.
        if (unknownFields != other.unknownFields) return false
        return followRelation == other.followRelation
    }

    override fun hashCode(): Int {
        // Zero means the hash has not been computed yet. A hash that really comes out as 0 is
        // therefore computed again on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // The hash is unknownFields.hashCode() * 37 + followRelation.hashCode(). For example,
            // 5 and 2 give 187.
            result = result * 37 + followRelation.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += AppHelper.removeMarkers("fol(low)_re*lat+ion,=") + "$followRelation"
        return result.joinToString(
            AppHelper.removeMarkers(", "),
            AppHelper.removeMarkers("Get(Use)rFo*llo+wRe,lat-ion.Rsp/{"),
            AppHelper.removeMarkers("}")
        )
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<UserFollowRelationInfo> = object : ProtoAdapter<UserFollowRelationInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            UserFollowRelationInfo::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Get3Use4rFo5llo6wRe7lat8ion9Rsp"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/re)lat*ion+.pr,oto")
        ) {
            override fun encodedSize(`value`: UserFollowRelationInfo): Int {
                var size = value.unknownFields.size
                // The default enum value is left out of the size, to match encode, which does not
                // write it.
                if (value.followRelation != FollowRelation.USER_FOLLOW_RELATION_NONE) size +=
                    FollowRelation.ADAPTER.encodedSizeWithTag(1, value.followRelation)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: UserFollowRelationInfo) {
                // The known field is written before the unknown bytes, so a decode followed by an
                // encode keeps the field order.
                if (value.followRelation != FollowRelation.USER_FOLLOW_RELATION_NONE) FollowRelation.ADAPTER.encodeWithTag(
                    writer,
                    1,
                    value.followRelation
                )
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its output from the end, so the unknown bytes go first here
            // to end up after field 1, as in the forward encode.
            override fun encode(writer: ReverseProtoWriter, `value`: UserFollowRelationInfo) {
                writer.writeBytes(value.unknownFields)
                if (value.followRelation != FollowRelation.USER_FOLLOW_RELATION_NONE) FollowRelation.ADAPTER.encodeWithTag(
                    writer,
                    1,
                    value.followRelation
                )
            }

            override fun decode(reader: ProtoReader): UserFollowRelationInfo {
                var followRelation: FollowRelation = FollowRelation.USER_FOLLOW_RELATION_NONE
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> try {
                            // If tag 1 appears more than once, the last value read wins.
                            followRelation = FollowRelation.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // An enum number this build does not know is kept as a varint unknown
                            // field, so re-encoding preserves it instead of dropping it.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }

                        else -> reader.readUnknownField(tag)
                    }
                }
                return UserFollowRelationInfo(
                    followRelation = followRelation,
                    unknownFields = unknownFields
                )
            }

            // Redaction only removes the unknown bytes and keeps followRelation as it is.
            override fun redact(`value`: UserFollowRelationInfo): UserFollowRelationInfo =
                withUnknownFields(value, ByteString.EMPTY)
        }

        /** Returns a copy of [info] that carries [unknownFields] instead of its own. */
        @JvmStatic
        fun withUnknownFields(info: UserFollowRelationInfo, unknownFields: ByteString): UserFollowRelationInfo =
            UserFollowRelationInfo(info.followRelation, unknownFields)
    }
}
