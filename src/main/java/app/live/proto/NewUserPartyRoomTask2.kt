/*
 * Models a protocol message describing one task: an enum task code, an Int status and six strings,
 * with the ADAPTER in the companion object converting it to and from protobuf bytes. encodedSize
 * and both encode methods skip any field still at its identity value. decode starts from the
 * defaults, overwrites each field whose tag appears and keeps unrecognised tags in unknownFields,
 * so they are written back out on encode. equals and hashCode cover all eight fields plus
 * unknownFields, and toString prints all eight fields. newBuilder always throws, so values come
 * from the constructor, decode or copy.
 */
package app.live.proto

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
import app.text.StringDecoder
import app.room.model.NewUserPartyRoomTaskCode

/**
 * Each constructor property is a wire field, tags 1 to 8 in declaration order, all marked
 * OMIT_IDENTITY so a field at its identity value is left off the wire.
 */
class NewUserPartyRoomTask2(
    @WireField(tag = 1, adapter = "com.alnera.lib.api.live.NewUserPartyRoomTaskCode#ADAPTER", label = WireField.Label.OMIT_IDENTITY, jsonName = "taskCode", schemaIndex = 0)
    val taskCode: NewUserPartyRoomTaskCode = NewUserPartyRoomTaskCode.NEW_USER_PARTY_ROOM_TASK_CODE_NONE,
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "taskName", schemaIndex = 1)
    val taskName: String = StringDecoder.decode(""),
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "taskDesc", schemaIndex = 2)
    val taskDesc: String = StringDecoder.decode(""),
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "taskIcon", schemaIndex = 3)
    val taskIcon: String = StringDecoder.decode(""),
    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY, jsonName = "taskStatus", schemaIndex = 4)
    val taskStatus: Int = 0,
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "taskBgIcon", schemaIndex = 5)
    val taskBgIcon: String = StringDecoder.decode(""),
    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "taskButtonColor", schemaIndex = 6)
    val taskButtonColor: String = StringDecoder.decode(""),
    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "taskCodeStr", schemaIndex = 7)
    val taskCodeStr: String = StringDecoder.decode(""),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<NewUserPartyRoomTask2, Nothing>(ADAPTER, unknownFields) {
    // Every call throws AssertionError, so no builder exists for this type.
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is NewUserPartyRoomTask2) return false
        // Unknown bytes are compared first, so a message decoded with an extra unrecognised tag
        // differs from one built from the same eight values.
        if (unknownFields != other.unknownFields) return false
        if (taskCode != other.taskCode) return false
        if (taskName != other.taskName) return false
        if (taskDesc != other.taskDesc) return false
        if (taskIcon != other.taskIcon) return false
        if (taskStatus != other.taskStatus) return false
        if (taskBgIcon != other.taskBgIcon) return false
        if (taskButtonColor != other.taskButtonColor) return false
        if (taskCodeStr != other.taskCodeStr) return false
        return true
    }

    override fun hashCode(): Int {
        // Cached in super.hashCode with 0 meaning not yet computed; each step multiplies by 37 and
        // adds the next field's hash, taskStatus being added as its raw Int. Int arithmetic wraps
        // on overflow, so the result can land on 0, in which case it is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + taskCode.hashCode()
            result = result * 37 + taskName.hashCode()
            result = result * 37 + taskDesc.hashCode()
            result = result * 37 + taskIcon.hashCode()
            result = result * 37 + taskStatus
            result = result * 37 + taskBgIcon.hashCode()
            result = result * 37 + taskButtonColor.hashCode()
            result = result * 37 + taskCodeStr.hashCode()
            super.hashCode = result
        }
        return result
    }

    // All eight fields are printed even at their defaults; the six strings pass through sanitize
    // first, while taskCode and taskStatus are appended as they are.
    override fun toString(): String =
        buildList<String> {
            add(StringDecoder.decode("tas(k_c)ode*=") + taskCode)
            add(StringDecoder.decode("tas(k_n)ame*=") + sanitize(taskName))
            add(StringDecoder.decode("tas(k_d)esc*=") + sanitize(taskDesc))
            add(StringDecoder.decode("tas(k_i)con*=") + sanitize(taskIcon))
            add(StringDecoder.decode("tas(k_s)tat*us=") + taskStatus)
            add(StringDecoder.decode("tas(k_b)g_i*con+=") + sanitize(taskBgIcon))
            add(StringDecoder.decode("tas(k_b)utt*on_+col,or=") + sanitize(taskButtonColor))
            add(StringDecoder.decode("tas(k_c)ode*_st+r=") + sanitize(taskCodeStr))
        }.joinToString(prefix = StringDecoder.decode("New(Use)rPa*rty+Roo,mTa-skD.eta/il{"), separator = ", ", postfix = StringDecoder.decode("}"))

    // Only the unknown bytes can be replaced; all eight fields are carried over unchanged, which
    // redact relies on.
    fun copy(unknownFields: ByteString = this.unknownFields): NewUserPartyRoomTask2 =
        NewUserPartyRoomTask2(taskCode, taskName, taskDesc, taskIcon, taskStatus, taskBgIcon, taskButtonColor, taskCodeStr, unknownFields)

    companion object {
        // LENGTH_DELIMITED is the encoding used when this message is nested inside another;
        // PROTO_3 matches the identity-value skipping in the methods below.
        @JvmField
        val ADAPTER: ProtoAdapter<NewUserPartyRoomTask2> = object : ProtoAdapter<NewUserPartyRoomTask2>(
                FieldEncoding.LENGTH_DELIMITED, 
                NewUserPartyRoomTask2::class,
                StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.N1ewU2ser3Par4tyR5oom6Tas7kDe8tai9l"), 
                Syntax.PROTO_3, 
                null,
                StringDecoder.decode("api(/li)ve.*pro+to")
            ) 
        {
            // Adds the unknown bytes to the key and payload size of each non-identity field. For
            // example, taskName "abc" adds 5 bytes (key 18, length 3, then 3 bytes), and
            // taskStatus 5 adds 2, while a negative taskStatus adds 11 because INT32 writes
            // negatives as 10-byte varints. The skip tests must match the encode methods, or an
            // enclosing message's length prefix would disagree with the bytes written.
            override fun encodedSize(value: NewUserPartyRoomTask2): Int = 
                value.unknownFields.size +
                (if (value.taskCode != NewUserPartyRoomTaskCode.NEW_USER_PARTY_ROOM_TASK_CODE_NONE) NewUserPartyRoomTaskCode.ADAPTER.encodedSizeWithTag(1, value.taskCode) else 0) +
                (if (value.taskName != "") ProtoAdapter.STRING.encodedSizeWithTag(2, value.taskName) else 0) +
                (if (value.taskDesc != "") ProtoAdapter.STRING.encodedSizeWithTag(3, value.taskDesc) else 0) +
                (if (value.taskIcon != "") ProtoAdapter.STRING.encodedSizeWithTag(4, value.taskIcon) else 0) +
                (if (value.taskStatus != 0) ProtoAdapter.INT32.encodedSizeWithTag(5, value.taskStatus) else 0) +
                (if (value.taskBgIcon != "") ProtoAdapter.STRING.encodedSizeWithTag(6, value.taskBgIcon) else 0) +
                (if (value.taskButtonColor != "") ProtoAdapter.STRING.encodedSizeWithTag(7, value.taskButtonColor) else 0) +
                (if (value.taskCodeStr != "") ProtoAdapter.STRING.encodedSizeWithTag(8, value.taskCodeStr) else 0)

            // Fields go out in ascending tag order, followed by the retained unknown bytes, so
            // unrecognised data ends up after the known fields.
            override fun encode(writer: ProtoWriter, value: NewUserPartyRoomTask2) {
                if (value.taskCode != NewUserPartyRoomTaskCode.NEW_USER_PARTY_ROOM_TASK_CODE_NONE) NewUserPartyRoomTaskCode.ADAPTER.encodeWithTag(writer, 1, value.taskCode)
                if (value.taskName != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.taskName)
                if (value.taskDesc != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.taskDesc)
                if (value.taskIcon != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.taskIcon)
                if (value.taskStatus != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.taskStatus)
                if (value.taskBgIcon != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.taskBgIcon)
                if (value.taskButtonColor != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.taskButtonColor)
                if (value.taskCodeStr != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.taskCodeStr)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds output back to front, so the mirrored order (unknown
            // bytes, then tags 8 down to 1) produces the same bytes as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: NewUserPartyRoomTask2) {
                writer.writeBytes(value.unknownFields)
                if (value.taskCodeStr != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.taskCodeStr)
                if (value.taskButtonColor != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.taskButtonColor)
                if (value.taskBgIcon != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.taskBgIcon)
                if (value.taskStatus != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.taskStatus)
                if (value.taskIcon != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.taskIcon)
                if (value.taskDesc != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.taskDesc)
                if (value.taskName != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.taskName)
                if (value.taskCode != NewUserPartyRoomTaskCode.NEW_USER_PARTY_ROOM_TASK_CODE_NONE) NewUserPartyRoomTaskCode.ADAPTER.encodeWithTag(writer, 1, value.taskCode)
            }

            override fun decode(reader: ProtoReader): NewUserPartyRoomTask2 {
                // These starting values mirror the constructor defaults, so any tag missing from
                // the input leaves its field at the default.
                var taskCode = NewUserPartyRoomTaskCode.NEW_USER_PARTY_ROOM_TASK_CODE_NONE
                var taskName = StringDecoder.decode("")
                var taskDesc = StringDecoder.decode("")
                var taskIcon = StringDecoder.decode("")
                var taskStatus = 0
                var taskBgIcon = StringDecoder.decode("")
                var taskButtonColor = StringDecoder.decode("")
                var taskCodeStr = StringDecoder.decode("")
                // forEachTag reads keys until the message ends and returns the bytes gathered by
                // readUnknownField and addUnknownField; a repeated tag simply overwrites the
                // earlier value.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // An enum number that NewUserPartyRoomTaskCode does not define is kept as an
                        // unknown varint under tag 1, so re-encoding keeps it. taskCode itself
                        // stays at whatever it held before.
                        1 -> try { taskCode = NewUserPartyRoomTaskCode.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                        2 -> taskName = ProtoAdapter.STRING.decode(reader)
                        3 -> taskDesc = ProtoAdapter.STRING.decode(reader)
                        4 -> taskIcon = ProtoAdapter.STRING.decode(reader)
                        // The 10-byte varint that INT32 writes for a negative status decodes back
                        // to the same negative Int.
                        5 -> taskStatus = ProtoAdapter.INT32.decode(reader)
                        6 -> taskBgIcon = ProtoAdapter.STRING.decode(reader)
                        7 -> taskButtonColor = ProtoAdapter.STRING.decode(reader)
                        8 -> taskCodeStr = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return NewUserPartyRoomTask2(
                    taskCode = taskCode,
                    taskName = taskName,
                    taskDesc = taskDesc,
                    taskIcon = taskIcon,
                    taskStatus = taskStatus,
                    taskBgIcon = taskBgIcon,
                    taskButtonColor = taskButtonColor,
                    taskCodeStr = taskCodeStr,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are dropped; none of the eight fields is treated as redacted,
            // so task text, icons and colour stay in the result.
            override fun redact(value: NewUserPartyRoomTask2): NewUserPartyRoomTask2 = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
        
        // Fixes the Java serialization version of the message at 0.
        private const val serialVersionUID: Long = 0L
    }
}
