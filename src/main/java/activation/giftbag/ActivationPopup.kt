/*
 * Defines an immutable proto3 message with a popup flag, an optional nested gift bag, several text
 * fields, a room type and a gift bag type, plus the Wire ProtoAdapter that turns it into protobuf
 * bytes and back. Both encoders and encodedSize skip any field holding its proto3 identity value
 * (0, "", null, ROOM_TYPE_COMMON or ACTIVATION_GIFTBAG_TYPE_NONE), so the computed size always
 * matches the bytes written. Decoding starts from those identity values, overwrites each field as
 * its tag arrives, and keeps unrecognised tags and unknown enum numbers as unknown fields, which
 * are written back out when the message is encoded again. Instances are changed through copy,
 * because newBuilder always throws.
 */
package activation.giftbag

import app.live.proto.RoomType
import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Properties map to wire tags 1 through 8 in declaration order; unknownFields holds the raw bytes
 * of tags this class does not model, so they survive a decode and re-encode round trip.
 */
class ActivationPopup(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY, jsonName = "showPopup", schemaIndex = 0)
    val showPopup: Int,
    @field:WireField(tag = 2, adapter = "com.alnera.lib.hiiu.api.activation_giftbag.Giftbag#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
    val giftbag: GiftbagContents?,
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "taskId", schemaIndex = 2)
    val taskId: String,
    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "popTitleUrl", schemaIndex = 3)
    val popTitleUrl: String,
    @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "popContent", schemaIndex = 4)
    val popContent: String,
    @field:WireField(tag = 6, adapter = "com.alnera.lib.api.live.RoomType#ADAPTER", label = WireField.Label.OMIT_IDENTITY, jsonName = "roomType", schemaIndex = 5)
    val roomType: RoomType,
    @field:WireField(tag = 7, adapter = "com.alnera.lib.hiiu.api.activation_giftbag.ActivationGiftbagType#ADAPTER", label = WireField.Label.OMIT_IDENTITY, jsonName = "giftbagType", schemaIndex = 6)
    val giftbagType: ActivationGiftbagType,
    @field:WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "popTitle", schemaIndex = 7)
    val popTitle: String,
    unknownFields: ByteString
) : Message<ActivationPopup, Nothing>(
    ADAPTER,
    unknownFields
) {

    companion object {
        /**
         * Single codec for this type, handed to the Message superclass and referenced by any
         * message that embeds this one; LENGTH_DELIMITED because an embedded copy is written as a
         * length-prefixed blob.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<ActivationPopup> = object : ProtoAdapter<ActivationPopup>(
            FieldEncoding.LENGTH_DELIMITED,
            ActivationPopup::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./act0iva1tio2n_g3ift4bag5.Ge6tAc7tiv8ati9onG:ift;bag<Rsp"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/ac)tiv*ati+on_,gif-tba.g.p/rot0o")
        ) {
            // Starts from the unknown-field byte count and adds tag plus value size only for
            // non-identity fields, mirroring the tests in both encode methods; if these drift
            // apart, an enclosing message's length prefix no longer matches its content. Example:
            // showPopup = 1 with every other field at its identity value and no unknown fields
            // gives 2, one tag byte plus one varint byte.
            override fun encodedSize(value: ActivationPopup): Int {
                var size = value.unknownFields.size
                if (value.showPopup != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.showPopup)
                // The nested message's size includes its own length prefix, which
                // encodedSizeWithTag adds.
                if (value.giftbag != null) size += GiftbagContents.ADAPTER.encodedSizeWithTag(2, value.giftbag)
                if (value.taskId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.taskId)
                if (value.popTitleUrl != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.popTitleUrl)
                if (value.popContent != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.popContent)
                if (value.roomType != RoomType.ROOM_TYPE_COMMON) size += RoomType.ADAPTER.encodedSizeWithTag(6, value.roomType)
                if (value.giftbagType != ActivationGiftbagType.ACTIVATION_GIFTBAG_TYPE_NONE) size += ActivationGiftbagType.ADAPTER.encodedSizeWithTag(7, value.giftbagType)
                if (value.popTitle != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.popTitle)
                return size
            }

            // Writes known fields in ascending tag order and appends the preserved unknown bytes
            // after them.
            override fun encode(writer: ProtoWriter, value: ActivationPopup) {
                if (value.showPopup != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.showPopup)
                if (value.giftbag != null) GiftbagContents.ADAPTER.encodeWithTag(writer, 2, value.giftbag)
                if (value.taskId != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.taskId)
                if (value.popTitleUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.popTitleUrl)
                if (value.popContent != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.popContent)
                if (value.roomType != RoomType.ROOM_TYPE_COMMON) RoomType.ADAPTER.encodeWithTag(writer, 6, value.roomType)
                if (value.giftbagType != ActivationGiftbagType.ACTIVATION_GIFTBAG_TYPE_NONE) ActivationGiftbagType.ADAPTER.encodeWithTag(writer, 7, value.giftbagType)
                if (value.popTitle != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.popTitle)
                writer.writeBytes(value.unknownFields)
            }

            // Reverse writer emits fields last to first.
            override fun encode(writer: ReverseProtoWriter, value: ActivationPopup) {
                // The reverse writer fills its buffer from the end, so writing unknown fields
                // first and tags 8 down to 1 produces the same byte order as the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.popTitle != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.popTitle)
                if (value.giftbagType != ActivationGiftbagType.ACTIVATION_GIFTBAG_TYPE_NONE) ActivationGiftbagType.ADAPTER.encodeWithTag(writer, 7, value.giftbagType)
                if (value.roomType != RoomType.ROOM_TYPE_COMMON) RoomType.ADAPTER.encodeWithTag(writer, 6, value.roomType)
                if (value.popContent != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.popContent)
                if (value.popTitleUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.popTitleUrl)
                if (value.taskId != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.taskId)
                if (value.giftbag != null) GiftbagContents.ADAPTER.encodeWithTag(writer, 2, value.giftbag)
                if (value.showPopup != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.showPopup)
            }

            // If a tag appears more than once, the last occurrence replaces earlier ones,
            // including the nested gift bag; fields never seen keep the identity values set here.
            override fun decode(reader: ProtoReader): ActivationPopup {
                var showPopup = 0
                var giftbag: GiftbagContents? = null
                var taskId = AppHelper.removeMarkers("")
                var popTitleUrl = AppHelper.removeMarkers("")
                var popContent = AppHelper.removeMarkers("")
                var roomType = RoomType.ROOM_TYPE_COMMON
                var giftbagType = ActivationGiftbagType.ACTIVATION_GIFTBAG_TYPE_NONE
                var popTitle = AppHelper.removeMarkers("")
                // The token from beginMessage must be passed to endMessageAndGetUnknownFields to
                // close this nesting level and collect the bytes of skipped tags.
                val token = reader.beginMessage()
                while (true) {
                    // nextTag returns -1 once the end of this message is reached, which ends the
                    // loop.
                    val tag = reader.nextTag()
                    when (tag) {
                        -1 -> break
                        1 -> showPopup = ProtoAdapter.INT32.decode(reader)
                        2 -> giftbag = GiftbagContents.ADAPTER.decode(reader)
                        3 -> taskId = ProtoAdapter.STRING.decode(reader)
                        4 -> popTitleUrl = ProtoAdapter.STRING.decode(reader)
                        5 -> popContent = ProtoAdapter.STRING.decode(reader)
                        // An enum number not defined in RoomType throws
                        // EnumConstantNotFoundException; the raw number is stored as a varint
                        // unknown field under tag 6 so it is re-emitted on encode, while roomType
                        // keeps ROOM_TYPE_COMMON.
                        6 -> try {
                            roomType = RoomType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        // Same handling as tag 6: an undefined gift bag type number is kept as an
                        // unknown field and giftbagType stays ACTIVATION_GIFTBAG_TYPE_NONE.
                        7 -> try {
                            giftbagType = ActivationGiftbagType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        8 -> popTitle = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Unknown bytes gathered during the loop become the new instance's unknownFields.
                return ActivationPopup(showPopup, giftbag, taskId, popTitleUrl, popContent, roomType, giftbagType, popTitle, reader.endMessageAndGetUnknownFields(token))
            }

            // Redacts the nested gift bag recursively and drops unknown fields; the scalar, string
            // and enum fields are kept unchanged.
            override fun redact(value: ActivationPopup) =
                value.copy(giftbag = value.giftbag?.let(GiftbagContents.ADAPTER::redact), unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID = 0L
    }

    // Builds an instance with zero, null, the identity enum constants and no unknown fields,
    // matching the starting values decode uses.
    constructor() : this(
        0,
        null,
        AppHelper.removeMarkers(""),
        AppHelper.removeMarkers(""),
        AppHelper.removeMarkers(""),
        RoomType.ROOM_TYPE_COMMON,
        ActivationGiftbagType.ACTIVATION_GIFTBAG_TYPE_NONE,
        AppHelper.removeMarkers(""),
        ByteString.EMPTY
    )

    // Unknown fields take part in equality, so two messages with identical known fields but
    // different preserved bytes are not equal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ActivationPopup) return false
        if (unknownFields != other.unknownFields) return false
        if (showPopup != other.showPopup) return false
        if (giftbag != other.giftbag) return false
        if (taskId != other.taskId) return false
        if (popTitleUrl != other.popTitleUrl) return false
        if (popContent != other.popContent) return false
        if (roomType != other.roomType) return false
        if (giftbagType != other.giftbagType) return false
        if (popTitle != other.popTitle) return false
        return true
    }

    // Cached in the message's hashCode field; 0 means not computed yet.
    override fun hashCode(): Int {
        // Combines the same fields equals compares with a multiplier of 37, so equal messages hash
        // equally; a combined result that is itself 0 is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + showPopup.hashCode()
            result = result * 37 + (giftbag?.hashCode() ?: 0)
            result = result * 37 + taskId.hashCode()
            result = result * 37 + popTitleUrl.hashCode()
            result = result * 37 + popContent.hashCode()
            result = result * 37 + roomType.hashCode()
            result = result * 37 + giftbagType.hashCode()
            result = result * 37 + popTitle.hashCode()
            hashCode = result
        }
        return result
    }

    // Always throws AssertionError; use copy to derive a changed instance.
    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    // giftbag is left out when null, every other field is always listed even at its identity
    // value, and string fields pass through sanitize before being joined.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += AppHelper.removeMarkers("sho(w_p)opu*p=") + showPopup
        if (null != giftbag) result += AppHelper.removeMarkers("gif(tba)g=") + giftbag
        result += AppHelper.removeMarkers("tas(k_i)d=") + sanitize(taskId)
        result += AppHelper.removeMarkers("pop(_ti)tle*_ur+l=") + sanitize(popTitleUrl)
        result += AppHelper.removeMarkers("pop(_co)nte*nt=") + sanitize(popContent)
        result += AppHelper.removeMarkers("roo(m_t)ype*=") + roomType
        result += AppHelper.removeMarkers("gif(tba)g_t*ype+=") + giftbagType
        result += AppHelper.removeMarkers("pop(_ti)tle*=") + sanitize(popTitle)
        return result.joinToString(prefix = AppHelper.removeMarkers("Get(Act)iva*tio+nGi,ftb-agR.sp{"), separator = ", ", postfix = AppHelper.removeMarkers("}"))
    }

    // Any argument left out keeps the current value, including unknownFields, so preserved bytes
    // carry over unless explicitly replaced.
    fun copy(
        showPopup: Int = this.showPopup,
        giftbag: GiftbagContents? = this.giftbag,
        taskId: String = this.taskId,
        popTitleUrl: String = this.popTitleUrl,
        popContent: String = this.popContent,
        roomType: RoomType = this.roomType,
        giftbagType: ActivationGiftbagType = this.giftbagType,
        popTitle: String = this.popTitle,
        unknownFields: ByteString = this.unknownFields
    ) = ActivationPopup(showPopup, giftbag, taskId, popTitleUrl, popContent, roomType, giftbagType, popTitle, unknownFields)
}
