/*
 * Holds one proto3 message with two repeated lists of nested messages, imported under local
 * aliases, plus an integer status, and carries the Wire adapter that encodes and decodes it. Both
 * lists are copied into immutable lists at construction, so later changes to a caller's list do
 * not reach the message. Encoding writes each list element as its own tag 1 or tag 2 record and
 * skips the status when it is zero. Decoding appends elements in the order they arrive and keeps
 * unrecognised tags in unknownFields. Equality, hashing and copy all cover the three fields plus
 * unknownFields, and the hash is cached in the Message base.
 */
package app.live.proto

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString
import java.io.IOException
import app.live.proto.NewUserPartyRoomTask2 as NewUserPartyRoomTaskDetail
import app.live.proto.NewUserPartyRoomReward as NewUserPartyRoomTaskReward

/**
 * The two list parameters are the caller's lists; the properties below, with the same names, hold
 * the immutable copies.
 */
class NewUserPartyRoomTask(
    list: List<NewUserPartyRoomTaskDetail> = emptyList(),
    reward_list: List<NewUserPartyRoomTaskReward> = emptyList(),
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "taskStatus",
        schemaIndex = 2
    )
    val task_status: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<NewUserPartyRoomTask, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.live.NewUserPartyRoomTaskDetail#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 0
    )
    /**
     * Wire's immutableCopyOf rejects null elements and uses the name string in its error message;
     * an already immutable or empty list is kept as is.
     */
    val list: List<NewUserPartyRoomTaskDetail> = immutableCopyOf(AppHelper.removeMarkers("lis(t"), list)

    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.api.live.NewUserPartyRoomTaskReward#ADAPTER",
        label = WireField.Label.REPEATED,
        jsonName = "rewardList",
        schemaIndex = 1
    )
    /**
     * The same copy and null check apply here, reported under this property's own name string.
     */
    val reward_list: List<NewUserPartyRoomTaskReward> = immutableCopyOf(AppHelper.removeMarkers("rew(ard)_li*st"), reward_list)

    public override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Lists compare element by element in order, so the same rewards in a different order make two
     * messages unequal.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is NewUserPartyRoomTask) return false
        if (unknownFields != other.unknownFields) return false
        if (list != other.list) return false
        if (reward_list != other.reward_list) return false
        if (task_status != other.task_status) return false
        return true
    }

    /**
     * The value is computed once and stored in the Message base field, and zero means not yet
     * computed. List hashes depend on element order, the same way equality does.
     */
    public override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + list.hashCode()
            result = result * 37 + reward_list.hashCode()
            result = result * 37 + task_status.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Empty lists are left out of the text, but task_status is always shown, even when it is zero.
     */
    public override fun toString(): String {
        val result = mutableListOf<String>()
        if (list.isNotEmpty()) result += AppHelper.removeMarkers("lis(t=") + list
        if (reward_list.isNotEmpty()) result += AppHelper.removeMarkers("rew(ard)_li*st=") + reward_list
        result += AppHelper.removeMarkers("tas(k_s)tat*us=") + task_status
        return result.joinToString(
            prefix = AppHelper.removeMarkers("New(Use)rPa*rty+Roo,mTa-sk{"),
            separator = AppHelper.removeMarkers(", "),
            postfix = AppHelper.removeMarkers("}")
        )
    }

    public fun copy(
        list: List<NewUserPartyRoomTaskDetail> = this.list,
        reward_list: List<NewUserPartyRoomTaskReward> = this.reward_list,
        task_status: Int = this.task_status,
        unknownFields: ByteString = this.unknownFields
    ): NewUserPartyRoomTask = NewUserPartyRoomTask(list, reward_list, task_status, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<NewUserPartyRoomTask> = object : ProtoAdapter<NewUserPartyRoomTask>(
            FieldEncoding.LENGTH_DELIMITED, 
            NewUserPartyRoomTask::class, 
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.N1ewU2ser3Par4tyR5oom6Tas7k"), 
            Syntax.PROTO_3, 
            null, 
            AppHelper.removeMarkers("api(/li)ve.*pro+to")
        ) {
            // The repeated adapters size every element with its own tag and length prefix, and an
            // empty list adds zero bytes. The status check must match the one in encode.
            public override fun encodedSize(value: NewUserPartyRoomTask): Int {
                var size = value.unknownFields.size
                size += NewUserPartyRoomTaskDetail.ADAPTER.asRepeated().encodedSizeWithTag(1, value.list)
                size += NewUserPartyRoomTaskReward.ADAPTER.asRepeated().encodedSizeWithTag(2, value.reward_list)
                if (value.task_status != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.task_status)
                return size
            }

            @Throws(IOException::class)
            public override fun encode(writer: ProtoWriter, value: NewUserPartyRoomTask) {
                // One tag-1 record is written per element, in list order; nothing is written for
                // an empty list.
                NewUserPartyRoomTaskDetail.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
                NewUserPartyRoomTaskReward.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.reward_list)
                if (value.task_status != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.task_status)
                writer.writeBytes(value.unknownFields)
            }

            @Throws(IOException::class)
            public override fun encode(writer: ReverseProtoWriter, value: NewUserPartyRoomTask) {
                // The reverse writer fills its buffer from the end, so the steps run backwards:
                // unknown bytes, status, rewards, then details. The final bytes then match the
                // forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.task_status != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.task_status)
                NewUserPartyRoomTaskReward.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.reward_list)
                NewUserPartyRoomTaskDetail.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
            }

            @Throws(IOException::class)
            public override fun decode(reader: ProtoReader): NewUserPartyRoomTask {
                // Mutable lists collect the elements during the read; the constructor then copies
                // them into immutable lists.
                val list = mutableListOf<NewUserPartyRoomTaskDetail>()
                val reward_list = mutableListOf<NewUserPartyRoomTaskReward>()
                var task_status: Int = 0
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each tag-1 record appends one element, so elements interleaved with
                        // other tags still end up in arrival order.
                        1 -> list.add(NewUserPartyRoomTaskDetail.ADAPTER.decode(reader))
                        2 -> reward_list.add(NewUserPartyRoomTaskReward.ADAPTER.decode(reader))
                        // If tag 3 appears more than once, the last value read wins.
                        3 -> task_status = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return NewUserPartyRoomTask(
                    list = list,
                    reward_list = reward_list,
                    task_status = task_status,
                    unknownFields = unknownFields
                )
            }

            // Every element of both lists is redacted through its own type's adapter, so nested
            // redacted fields are cleared too. task_status is kept as it is, and the unknown bytes
            // are dropped.
            public override fun redact(value: NewUserPartyRoomTask): NewUserPartyRoomTask = value.copy(
                list = value.list.redactElements(NewUserPartyRoomTaskDetail.ADAPTER),
                reward_list = value.reward_list.redactElements(NewUserPartyRoomTaskReward.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0
    }
}
