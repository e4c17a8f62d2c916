/*
 * Defines a proto3 message with no declared fields, built on Wire's Message base class. Its
 * ADAPTER collects every incoming tag into unknownFields and writes those bytes back unchanged, so
 * the data survives a decode and encode round trip. Equality, hashing and encoded size all depend
 * on those preserved bytes alone.
 */
package app.audit

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class EmptyMessage(unknownFields: ByteString) : Message<EmptyMessage, Nothing>(ADAPTER, unknownFields) {

	constructor() : this(ByteString.EMPTY)

	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is EmptyMessage) return false

		// Unknown bytes are the only content, so two instances are equal exactly when their
		// preserved bytes match.
		if (unknownFields != other.unknownFields) return false
		return true
	}

	override fun hashCode(): Int {
		return unknownFields.hashCode()
	}

	/**
	 * Builders are not supported, and calling this always throws AssertionError.
	 */
	override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

	override fun toString(): String {
		return AppHelper.removeMarkers("Lis(tAu)dit*Rea+son,Req-{}")
	}

	companion object {
		@JvmField val ADAPTER: ProtoAdapter<EmptyMessage> = object : ProtoAdapter<EmptyMessage>(
				FieldEncoding.LENGTH_DELIMITED,
				EmptyMessage::class,
				AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./adm0in.1Lis2tAu3dit4Rea5son6Req"),
				Syntax.PROTO_3,
				null,
				AppHelper.removeMarkers("api(/ad)min*.pr+oto")
		) {
			override fun encodedSize(value: EmptyMessage): Int {
				// The size is just the preserved byte count, so five unknown bytes give 5.
				var size = value.unknownFields.size
				return size
			}

			public override fun encode(writer: ProtoWriter, value: EmptyMessage) {
				writer.writeBytes(value.unknownFields)
			}

			public override fun encode(writer: ReverseProtoWriter, value: EmptyMessage) {
				writer.writeBytes(value.unknownFields)
			}

			public override fun decode(reader: ProtoReader): EmptyMessage {
				// With no declared tags, each tag goes to readUnknownField, and forEachTag returns
				// the collected bytes as unknownFields.
				val unknownFields = reader.forEachTag { tag ->
					when (tag) {
						else -> reader.readUnknownField(tag)
					}
				}
				return EmptyMessage(
					unknownFields = unknownFields
				)
			}

			// Redaction drops all preserved bytes and gives an instance equal to EmptyMessage().
			public override fun redact(value: EmptyMessage): EmptyMessage = EmptyMessage(
				ByteString.EMPTY
			)
		}

		private const val serialVersionUID: Long = 0L
	}
}
