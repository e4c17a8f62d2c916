/*
 * Defines a protobuf message with three optional nested decoration items, plus its Wire
 * ProtoAdapter for encoding, decoding, measuring and redacting it. The constructor hands the
 * companion ADAPTER to Message, so every instance serializes through it. Each nested field goes
 * through DecorationItem.ADAPTER under tags 1 to 3. Bytes for tags this message does not know are
 * kept in unknownFields and written back after the known fields.
 */
package app.decoration

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import app.text.StringDecoder
import okio.ByteString

/**
 * Each of the three fields is null when absent, and only non-null fields reach the wire.
 * unknownFields holds the raw bytes of unrecognized tags so that re-encoding keeps them.
 */
class PackageItem2(
    @WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.mcommon.DecorationItem#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "avatarFrame",
        schemaIndex = 0
    )
    val avatarFrame: DecorationItem? = null,
    @WireField(
        tag = 2,
        adapter = "com.alnera.lib.api.mcommon.DecorationItem#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "chatFrame",
        schemaIndex = 1
    )
    val chatFrame: DecorationItem? = null,
    @WireField(
        tag = 3,
        adapter = "com.alnera.lib.api.mcommon.DecorationItem#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "profileFrame",
        schemaIndex = 2
    )
    val profileFrame: DecorationItem? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PackageItem2, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws AssertionError, so instances can only be made through the constructor or
     * ADAPTER.decode.
     */
    public override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * unknownFields takes part in equality, so two messages with equal frames but different
     * unrecognized bytes are not equal.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PackageItem2) return false
        if (unknownFields != other.unknownFields) return false
        if (avatarFrame != other.avatarFrame) return false
        if (chatFrame != other.chatFrame) return false
        if (profileFrame != other.profileFrame) return false
        return true
    }

    /**
     * The hash is cached in super.hashCode, with 0 meaning "not computed yet", so a hash that
     * happens to be 0 is recomputed on every call. With only chatFrame set, the result is
     * ((u*37+0)*37+c)*37+0, where u is the unknownFields hash and c is the chatFrame hash.
     */
    public override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (avatarFrame?.hashCode() ?: 0)
            result = result * 37 + (chatFrame?.hashCode() ?: 0)
            result = result * 37 + (profileFrame?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Only non-null frames are listed; with all three null the output is just the prefix followed
     * by the postfix.
     */
    public override fun toString(): String = buildList<String> {
        avatarFrame?.let {
            add(StringDecoder.AppHelper.removeMarkers("ava(tar)_fr*ame+=") + it)
        }
        chatFrame?.let {
            add(StringDecoder.AppHelper.removeMarkers("cha(t_f)ram*e=") + it)
        }
        profileFrame?.let {
            add(StringDecoder.AppHelper.removeMarkers("pro(fil)e_f*ram+e=") + it)
        }
    }.joinToString(
        prefix = StringDecoder.AppHelper.removeMarkers("Pac(kag)eIt*em{"), separator = StringDecoder.AppHelper.removeMarkers(", "), postfix = StringDecoder.AppHelper.removeMarkers("}")
    )

    public companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        public val ADAPTER: ProtoAdapter<PackageItem2> = object : ProtoAdapter<PackageItem2>(
            FieldEncoding.LENGTH_DELIMITED, 
            PackageItem2::class, 
            StringDecoder.AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./mco0mmo1n.P2ack3age4Ite5m"), 
            Syntax.PROTO_3, 
            null, 
            StringDecoder.AppHelper.removeMarkers("api(/mc)omm*on.+pro,to")
        ) {
            // The result must equal the byte count written by both encode methods. Writers rely on
            // it for the length prefix when this message is nested inside another. It adds the raw
            // unknownFields size to the tagged size of each non-null frame.
            public override fun encodedSize(value: PackageItem2): Int {
                var size = value.unknownFields.size
                if (value.avatarFrame != null) size +=
                        DecorationItem.ADAPTER.encodedSizeWithTag(1, value.avatarFrame)
                if (value.chatFrame != null) size +=
                        DecorationItem.ADAPTER.encodedSizeWithTag(2, value.chatFrame)
                if (value.profileFrame != null) size +=
                        DecorationItem.ADAPTER.encodedSizeWithTag(3, value.profileFrame)
                return size
            }

            // Known fields go out in ascending tag order, followed by the preserved unknown bytes.
            public override fun encode(writer: ProtoWriter, `value`: PackageItem2) {
                if (value.avatarFrame != null) DecorationItem.ADAPTER.encodeWithTag(writer, 1,
                        value.avatarFrame)
                if (value.chatFrame != null) DecorationItem.ADAPTER.encodeWithTag(writer, 2,
                        value.chatFrame)
                if (value.profileFrame != null) DecorationItem.ADAPTER.encodeWithTag(writer, 3,
                        value.profileFrame)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter builds its output from the end backwards, so writing the unknown
            // bytes first and the tags in descending order yields the same byte layout as the
            // forward encode.
            public override fun encode(writer: ReverseProtoWriter, `value`: PackageItem2) {
                writer.writeBytes(value.unknownFields)
                if (value.profileFrame != null) DecorationItem.ADAPTER.encodeWithTag(writer, 3,
                        value.profileFrame)
                if (value.chatFrame != null) DecorationItem.ADAPTER.encodeWithTag(writer, 2,
                        value.chatFrame)
                if (value.avatarFrame != null) DecorationItem.ADAPTER.encodeWithTag(writer, 1,
                        value.avatarFrame)
            }

            // Tags may arrive in any order. If a tag repeats, the later item replaces the earlier
            // one. Any other tag is read raw and collected into the ByteString that forEachTag
            // returns.
            public override fun decode(reader: ProtoReader): PackageItem2 {
                var avatarFrame: DecorationItem? = null
                var chatFrame: DecorationItem? = null
                var profileFrame: DecorationItem? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> avatarFrame = DecorationItem.ADAPTER.decode(reader)
                        2 -> chatFrame = DecorationItem.ADAPTER.decode(reader)
                        3 -> profileFrame = DecorationItem.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PackageItem2(
                    avatarFrame = avatarFrame,
                    chatFrame = chatFrame,
                    profileFrame = profileFrame,
                    unknownFields = unknownFields
                )
            }

            // Each present frame is redacted by its own adapter and the unknown bytes are dropped,
            // so no unrecognized data survives redaction.
            public override fun redact(`value`: PackageItem2): PackageItem2 =
                    PackageItem2(
                profileFrame = value.profileFrame?.let(DecorationItem.ADAPTER::redact),
                chatFrame = value.chatFrame?.let(DecorationItem.ADAPTER::redact),
                avatarFrame = value.avatarFrame?.let(DecorationItem.ADAPTER::redact),
                unknownFields = ByteString.EMPTY)
        }
    }
}
