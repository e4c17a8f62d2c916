/*
 * Defines a proto3 response message that holds a repeated list of GroupMemberInfo values, with a
 * Wire ProtoAdapter for it. Each member is sized, encoded and decoded through
 * GroupMemberInfo.ADAPTER as its own tag-1 length-delimited record, so the list order on the wire
 * is the list order in the message. Tags other than 1 are kept in unknownFields and written after
 * the members. equals and hashCode compare and combine only members and unknownFields.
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
import com.squareup.wire.internal.redactElements
import okio.ByteString

class GetGroupMembersRsp(
		members: List<GroupMemberInfo> = emptyList(),
		unknownFields: ByteString = ByteString.EMPTY
) : Message<GetGroupMembersRsp, Nothing>(ADAPTER, unknownFields) {

	@field:WireField(
			tag = 1,
			adapter = "com.alnera.lib.hiiu.api.chat_group.GroupMemberInfo#ADAPTER",
			label = WireField.Label.REPEATED,
			schemaIndex = 0
	)
	/**
	 * The immutable copy shields this message from later changes to the list passed in.
	 */
	val members: List<GroupMemberInfo> = immutableCopyOf(AppHelper.r("mem(ber)s"), members)

	override fun newBuilder() = throw AssertionError(AppHelper.r("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is GetGroupMembersRsp) return false
		if (unknownFields != other.unknownFields) return false
		if (members != other.members) return false
		return true
	}

	/**
	 * The hash is cached in super.hashCode, and a value of 0 forces recomputation.
	 */
	override fun hashCode(): Int {
		var result = super.hashCode
		if (result == 0) {
			result = unknownFields.hashCode()
			result = result * 37 + members.hashCode()
			super.hashCode = result
		}
		return result
	}

	override fun toString(): String {
		val result = mutableListOf<String>()
		// With an empty member list, the output is only the prefix and postfix joined.
		if (members.isNotEmpty()) result += "${AppHelper.r("mem(ber)s=")}$members"
		return result.joinToString(
				prefix = AppHelper.r("Get(Gro)upM*emb+ers,Rsp-{"),
				separator = AppHelper.r(", "),
				postfix = AppHelper.r("}"),
		)
	}

	companion object {
		private const val serialVersionUID: Long = 0L

		@JvmField
		val ADAPTER: ProtoAdapter<GetGroupMembersRsp> = object : ProtoAdapter<GetGroupMembersRsp>(
				FieldEncoding.LENGTH_DELIMITED,
				GetGroupMembersRsp::class,
				AppHelper.r("typ(e.g)oog*lea+pis,.co-m/a.pi./cha0t_g1rou2p.G3etG4rou5pMe6mbe7rsR8sp"),
				Syntax.PROTO_3,
				null,
				AppHelper.r("api(/ch)at_*gro+up.,pro-to"),
		) {
			// Each member adds its tag, length prefix and body through the repeated adapter, plus
			// the raw unknown-field bytes.
			override fun encodedSize(value: GetGroupMembersRsp) = value.unknownFields.size +
					GroupMemberInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.members)

			override fun encode(writer: ProtoWriter, value: GetGroupMembersRsp) {
				GroupMemberInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.members)
				writer.writeBytes(value.unknownFields)
			}

			override fun encode(writer: ReverseProtoWriter, value: GetGroupMembersRsp) {
				writer.writeBytes(value.unknownFields)
				// Reverse writing means unknownFields are written first here, so they still land
				// after the members in the final bytes.
				GroupMemberInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.members)
			}

			override fun decode(reader: ProtoReader): GetGroupMembersRsp {
				// Members are appended in arrival order. When no tag 1 is present, the message
				// ends up with an empty list.
				val members = mutableListOf<GroupMemberInfo>()
				val unknownFields = reader.forEachTag { tag -> when (tag) {
						1 -> members.add(GroupMemberInfo.ADAPTER.decode(reader))
						else -> reader.readUnknownField(tag)
					}
				}
				return GetGroupMembersRsp(
						members,
						unknownFields
				)
			}

			// Each member is redacted through GroupMemberInfo.ADAPTER, and unknown fields are
			// dropped.
			override fun redact(value: GetGroupMembersRsp): GetGroupMembersRsp = GetGroupMembersRsp(
					value.members.redactElements(GroupMemberInfo.ADAPTER),
					ByteString.EMPTY
			)
		}
	}
}
