/*
 * Carries a group id and a list of invitee uids as a proto3 message, with ADAPTER converting
 * between instances and wire bytes. Construction copies the uid list into an immutable list. Tags
 * the adapter does not recognise are kept as unknownFields, so they survive a decode followed by a
 * re-encode. Encoding skips a zero group id, writes the uids as one packed field and appends the
 * unknown bytes. Decoding falls back to 0 and an empty list for absent fields, and hashCode caches
 * its result in the inherited hashCode field.
 */
package app.group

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
import okio.ByteString

class GroupInviteRequest(
    group_id: Long = 0L,
    invitee_uids: List<Long> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<GroupInviteRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * With OMIT_IDENTITY, 0 counts as unset and is never written, so after decoding an explicit 0
     * and an absent field look the same.
     */
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "groupId",
        schemaIndex = 0
    )
    val group_id: Long

    /**
     * Packed means all uids travel in one length-delimited field, holding their varints back to
     * back.
     */
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.PACKED,
        jsonName = "inviteeUids",
        schemaIndex = 1
    )
    val invitee_uids: List<Long>

    init {
        this.group_id = group_id
        // Copying into an immutable list means later changes to the caller's list never reach this
        // message.
        this.invitee_uids = immutableCopyOf(AppHelper.removeMarkers("inv(ite)e_u*ids"), invitee_uids)
    }

    /**
     * Keeps both fields and replaces only the unknown bytes; redact relies on it to strip them.
     */
    fun copy(unknownFields: ByteString): GroupInviteRequest =
        GroupInviteRequest(group_id, invitee_uids, unknownFields)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    override fun newBuilder() =
        throw
        AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true

        if (other !is GroupInviteRequest) return false
        // Unknown bytes count toward equality, so two requests with the same id and uids but
        // different retained unknown fields are not equal.
        return unknownFields == other.unknownFields &&
            group_id == other.group_id &&
            invitee_uids == other.invitee_uids
    }

    override fun hashCode(): Int {
        // A cached 0 means not yet computed, so a result that happens to be 0 is recomputed on
        // every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Multiplying by 37 before each addition makes the result depend on the order of the
            // three components.
            result = result * 37 + group_id.hashCode()
            result = result * 37 + invitee_uids.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += AppHelper.removeMarkers("gro(up_)id=") + group_id
        // An empty uid list is left out of the text, while group_id always appears, even when it
        // is 0.
        if (invitee_uids.isNotEmpty()) result += AppHelper.removeMarkers("inv(ite)e_u*ids+=") + invitee_uids
        return result.joinToString(
            prefix = AppHelper.removeMarkers("Inv(ite)Use*rRe+q{"),
            separator = AppHelper.removeMarkers(", "),
            postfix = AppHelper.removeMarkers("}")
        )
    }


    companion object {

        private const val serialVersionUID: Long = 0
        @JvmField
        val ADAPTER: ProtoAdapter<GroupInviteRequest> = object : ProtoAdapter<GroupInviteRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            GroupInviteRequest::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./cha0t_g1rou2p.I3nvi4teU5ser6Req"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/ch)at_*gro+up.,pro-to")
        ) {
            // With group_id 5 and uids [1, 300]: the id costs 2 bytes (tag plus a one-byte
            // varint). The uids cost 5 bytes: tag, length, then 1 and 2 varint bytes. With no
            // unknown bytes the total is 7.
            override fun encodedSize(value: GroupInviteRequest): Int {
                var size = value.unknownFields.size
                if (value.group_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(
                    1,
                    value.group_id
                )
                size += ProtoAdapter.INT64.asPacked().encodedSizeWithTag(
                    2,
                    value.invitee_uids
                )
                return size
            }

            override fun encode(writer: ProtoWriter, value: GroupInviteRequest) {
                // Uses the same zero check as encodedSize, so the computed size matches the bytes
                // actually written.
                if (value.group_id != 0L) ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    1,
                    value.group_id
                )
                ProtoAdapter.INT64.asPacked().encodeWithTag(writer, 2, value.invitee_uids)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills from the end, so writing unknown bytes, then tag 2, then
            // tag 1 gives the forward order: tag 1, tag 2, unknown bytes.
            override fun encode(writer: ReverseProtoWriter, value: GroupInviteRequest) {
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.INT64.asPacked().encodeWithTag(writer, 2, value.invitee_uids)
                if (value.group_id != 0L) ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    1,
                    value.group_id
                )
            }

            override fun decode(reader: ProtoReader): GroupInviteRequest {
                var group_id: Long = 0
                var invitee_uids: MutableList<Long>? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 appears more than once, each read overwrites the last, so the
                        // final value wins.
                        1 -> group_id = ProtoAdapter.INT64.decode(reader)
                        // Each pass through this branch reads one uid. The list is allocated only
                        // on the first one, so an absent field allocates nothing.
                        2 -> {
                            // Each packed INT64 takes at least one byte, so this bounds the element count.
                            if (invitee_uids == null) {
                                val initialCapacity = (reader.nextFieldMinLengthInBytes() / 1)
                                    .coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
                                invitee_uids = ArrayList(initialCapacity)
                            }
                            invitee_uids!!.add(ProtoAdapter.INT64.decode(reader))
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                // A missing tag 2 leaves the list null, which becomes an empty list here; a
                // missing tag 1 leaves group_id at 0.
                return GroupInviteRequest(
                    group_id = group_id,
                    invitee_uids = invitee_uids ?: emptyList(),
                    unknownFields = unknownFields
                )
            }

            // Keeps group_id and invitee_uids and clears only the retained unknown bytes.
            override fun redact(value: GroupInviteRequest): GroupInviteRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
