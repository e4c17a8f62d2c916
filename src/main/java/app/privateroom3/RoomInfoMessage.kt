/*
 * Defines a proto3 message with one optional nested room-info field under tag 1, plus the Wire
 * adapter that sizes, writes, reads and redacts it. Decoding builds an instance from a ProtoReader
 * and keeps unrecognized tags as unknown-field bytes, which encode writes back out. equals and
 * hashCode cover both the field and those unknown bytes, and the hash is cached on the instance
 * after it is first computed.
 */
package app.privateroom3

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import app.text.StringDecoder

class RoomInfoMessage(
	@field:WireField(
		tag = 1,
		adapter = "com.alnera.lib.api.hiiu.PrivateRoomInfo#ADAPTER",
		jsonName = "roomInfo",
		label = WireField.Label.OMIT_IDENTITY,
		schemaIndex = 0
	)
	val room_info: PrivateRoomInfo2? = null,
	unknownFields: ByteString = ByteString.EMPTY
) : Message<RoomInfoMessage, Nothing>(ADAPTER, unknownFields){
	companion object {
		private const val serialVersionUID: Long = 0L
		@JvmField
		val ADAPTER: ProtoAdapter<RoomInfoMessage> = object : ProtoAdapter<RoomInfoMessage>(
			FieldEncoding.LENGTH_DELIMITED,
			RoomInfoMessage::class, StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.G1etR2oom3Inf4oRs5p"),
			Syntax.PROTO_3,
			null,
			StringDecoder.decode("api(/pr)iva*te_+roo,m.p-rot.o")
		) {
			override fun encodedSize(value: RoomInfoMessage): Int {
				var size = value.unknownFields.size
				// The field is counted only when present, the same test encode uses, so the
				// computed size matches the bytes written; a null field adds nothing beyond the
				// unknown bytes.
				if (value.room_info != null)size += PrivateRoomInfo2.ADAPTER.encodedSizeWithTag(1, value.room_info)
				return size
			}
			override fun encode(writer: ProtoWriter, value: RoomInfoMessage) {
				if (value.room_info != null)PrivateRoomInfo2.ADAPTER.encodeWithTag(writer, 1, value.room_info)
				writer.writeBytes(value.unknownFields)
			}
			// ReverseProtoWriter fills its output from the end, so the unknown bytes are written
			// first here to land after the field, giving the same byte order as the forward
			// encode.
			override fun encode(writer: ReverseProtoWriter, value: RoomInfoMessage) {
				writer.writeBytes(value.unknownFields)
				if (value.room_info != null)PrivateRoomInfo2.ADAPTER.encodeWithTag(writer, 1, value.room_info)
			}
			override fun decode(reader: ProtoReader): RoomInfoMessage {
				var room_info: PrivateRoomInfo2? = null
				// forEachTag passes each tag to the block and returns the bytes of every tag
				// handed to readUnknownField; if tag 1 appears twice, the later value replaces the
				// earlier one instead of merging.
				val unknownFields = reader.forEachTag{tag->
					when (tag) {
						1 -> room_info = PrivateRoomInfo2.ADAPTER.decode(reader)
						else -> reader.readUnknownField(tag)
					}
				}
				return RoomInfoMessage(room_info, unknownFields)
			}
			override fun redact(value: RoomInfoMessage): RoomInfoMessage {
				// Redaction recurses into the nested info and drops all unknown fields, so the
				// redacted copy never carries unrecognized data.
				return RoomInfoMessage(
					value.room_info?.let(PrivateRoomInfo2.ADAPTER::redact),
					ByteString.EMPTY
				)
			}
		}
	}
	override fun equals(other: Any?): Boolean {
		if (other === this)return true
		if (other !is RoomInfoMessage)return false
		if (unknownFields != other.unknownFields) return false
		if (room_info != other.room_info) return false
		return true
	}
	override fun hashCode(): Int {
		// super.hashCode stays 0 until first computed; a computed result of exactly 0 is therefore
		// recomputed on every call.
		var result = super.hashCode
		if (result == 0) {
			result = unknownFields.hashCode() * 37 + (room_info?.hashCode() ?: 0)
			super.hashCode = result
		}
		return result
	}
	override fun toString(): String {
		return mutableListOf<String>().apply {
			if (room_info != null)add(StringDecoder.decode("roo(m_i)nfo*=") + room_info)
		}.joinToString(
			prefix = StringDecoder.decode("Get(Roo)mIn*foR+sp{"),
			separator = StringDecoder.decode(", "),
			postfix = StringDecoder.decode("}")
		)
	}
	/**
	 * Always throws, so instances can only be created through the constructor.
	 */
	override fun newBuilder() = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
}
