/*
 * Defines a proto3 request message that carries a group id and a packed list of 64-bit member ids,
 * with a Wire ProtoAdapter that sizes, encodes, decodes and redacts it. The constructor stores an
 * immutable copy of the member list. equals, hashCode and toString all read the same three values:
 * group_id, target_members and unknownFields. Encoding leaves out group_id when it is zero, and
 * decoding gives back zero when tag 1 is absent, so a default message survives a round trip equal
 * to itself. Tags other than 1 and 2 are collected into unknownFields on decode and written after
 * the known fields on encode.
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
import java.util.ArrayList

class GetGroupMembersReq(
		@field:WireField(
				tag = 1,
				adapter = "com.squareup.wire.ProtoAdapter#INT64",
				label = WireField.Label.OMIT_IDENTITY,
				jsonName = "groupId",
				schemaIndex = 0
		)
		val group_id: Long = 0L,

		target_members: List<Long> = emptyList(),

		unknownFields: ByteString = ByteString.EMPTY
) : Message<GetGroupMembersReq, Nothing>(ADAPTER, unknownFields) {

	@field:WireField(
			tag = 2,
			adapter = "com.squareup.wire.ProtoAdapter#INT64",
			label = WireField.Label.PACKED,
			jsonName = "targetMembers",
			schemaIndex = 1
	)
	/**
	 * Copying into an immutable list means later changes to the caller's list cannot reach this
	 * message. The string from AppHelper.r is passed to immutableCopyOf as the list's name.
	 */
	val target_members: List<Long> = immutableCopyOf(AppHelper.r("tar(get)_me*mbe+rs"), target_members)

	fun copy(unknownFields: ByteString): GetGroupMembersReq =
			GetGroupMembersReq(group_id, target_members, unknownFields)

	/**
	 * This always throws, so instances come only from the constructor or copy.
	 */
	override fun newBuilder() = throw AssertionError(AppHelper.r("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is GetGroupMembersReq) return false
		if (unknownFields != other.unknownFields) return false
		if (group_id != other.group_id) return false
		if (target_members != other.target_members) return false
		return true
	}

	/**
	 * The hash is cached in super.hashCode, with 0 meaning not yet computed. A message whose real
	 * hash is 0 is therefore recomputed on every call.
	 */
	override fun hashCode(): Int {
		var result = super.hashCode
		if (result == 0) {
			result = unknownFields.hashCode()
			result = result * 37 + group_id.hashCode()
			result = result * 37 + target_members.hashCode()
			super.hashCode = result
		}
		return result
	}

	override fun toString(): String {
		val result = mutableListOf<String>()
		result += "${AppHelper.r("gro(up_)id=")}$group_id"
		// group_id is always printed, while target_members is printed only when non-empty.
		if (target_members.isNotEmpty()) result += "${AppHelper.r("tar(get)_me*mbe+rs=")}$target_members"
		return result.joinToString(
				prefix = AppHelper.r("Get(Gro)upM*emb+ers,Req-{"),
				separator = AppHelper.r(", "),
				postfix = AppHelper.r("}"),
		)
	}

	companion object {
		private const val serialVersionUID: Long = 0L

		@JvmField
		val ADAPTER: ProtoAdapter<GetGroupMembersReq> = object : ProtoAdapter<GetGroupMembersReq>(
				FieldEncoding.LENGTH_DELIMITED,
				GetGroupMembersReq::class,
				AppHelper.r("typ(e.g)oog*lea+pis,.co-m/a.pi./cha0t_g1rou2p.G3etG4rou5pMe6mbe7rsR8eq"),
				Syntax.PROTO_3,
				null,
				AppHelper.r("api(/ch)at_*gro+up.,pro-to"),
		) {
			// The size must match what encode writes. For example, group_id 0 adds 0 bytes, while
			// group_id 5 adds 2 bytes: one for the tag and one for the varint.
			override fun encodedSize(value: GetGroupMembersReq) = value.unknownFields.size +
					(if (value.group_id != 0L) INT64.encodedSizeWithTag(1, value.group_id) else 0) +
					INT64.asPacked().encodedSizeWithTag(2, value.target_members)

			override fun encode(writer: ProtoWriter, value: GetGroupMembersReq) {
				if (value.group_id != 0L) INT64.encodeWithTag(writer, 1, value.group_id)
				INT64.asPacked().encodeWithTag(writer, 2, value.target_members)
				writer.writeBytes(value.unknownFields)
			}

			// A ReverseProtoWriter fills its buffer from the end, so fields are given in reverse
			// order. The resulting bytes match the forward encode: group_id, then members, then
			// unknown fields.
			override fun encode(writer: ReverseProtoWriter, value: GetGroupMembersReq) {
				writer.writeBytes(value.unknownFields)
				INT64.asPacked().encodeWithTag(writer, 2, value.target_members)
				if (value.group_id != 0L) INT64.encodeWithTag(writer, 1, value.group_id)
			}

			override fun decode(reader: ProtoReader): GetGroupMembersReq {
				var groupId: Long = 0L
				var targetMembers: MutableList<Long>? = null
				val unknownFields = reader.forEachTag { tag -> when (tag) {
						1 -> groupId = INT64.decode(reader)
						2 -> {
							if (targetMembers == null) {
								// Pre-size from the remaining field length, each element taking at least one byte
								val initialCapacity = (reader.nextFieldMinLengthInBytes() / 1)
										.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
								targetMembers = ArrayList(initialCapacity)
							}
							// Each visit of tag 2 adds one decoded value, keeping wire order. The
							// list is created only on the first such visit.
							targetMembers!!.add(INT64.decode(reader))
						}
						else -> reader.readUnknownField(tag)
					}
				}
				// When tag 2 never appeared, targetMembers is still null and becomes an empty
				// list.
				return GetGroupMembersReq(
						groupId,
						targetMembers ?: emptyList(),
						unknownFields
				)
			}

			// Redaction drops only unknownFields; the group id and member ids are kept unchanged.
			override fun redact(value: GetGroupMembersReq): GetGroupMembersReq = value.copy(
					unknownFields = ByteString.EMPTY
			)
		}
	}
}
