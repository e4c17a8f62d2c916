/*
 * Models a request message with no declared fields of its own. The companion Wire ProtoAdapter
 * reads every incoming field into unknownFields and writes those bytes back unchanged, so data the
 * message does not understand survives a round trip. Equality and hash depend only on those
 * retained bytes. Because newBuilder always throws, instances come only from the constructor.
 */
package coupon

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class CouponBagEmptyRequest(
	unknownFields: ByteString = ByteString.EMPTY,
) : Message<CouponBagEmptyRequest, Nothing>(ADAPTER, unknownFields) {
	override fun newBuilder(): Nothing = throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is CouponBagEmptyRequest) return false
		if (unknownFields != other.unknownFields) return false
		return true
	}

	override fun hashCode(): Int {
		return unknownFields.hashCode()
	}

	override fun toString(): String = AppHelper.decode("Get(Use)rCo*upo+nIn,Bag-Req.{}")

	public companion object {
		private const val serialVersionUID: Long = 0L

		@JvmField
		public val ADAPTER: ProtoAdapter<CouponBagEmptyRequest> = object : ProtoAdapter<CouponBagEmptyRequest>(
			FieldEncoding.LENGTH_DELIMITED,
			CouponBagEmptyRequest::class,
			AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./cou0pon1.Ge2tUs3erC4oup5onI6nBa7gRe8q"),
			Syntax.PROTO_3,
			null,
			AppHelper.decode("api(/co)upo*n.p+rot,o")
		) {
			// With no known fields, the size is just the retained unknown bytes, for example 0 for
			// a default instance.
			override fun encodedSize(`value`: CouponBagEmptyRequest): Int {
				var size = value.unknownFields.size
				return size
			}

			override fun encode(writer: ProtoWriter, `value`: CouponBagEmptyRequest) {
				writer.writeBytes(value.unknownFields)
			}

			override fun encode(writer: ReverseProtoWriter, `value`: CouponBagEmptyRequest) {
				writer.writeBytes(value.unknownFields)
			}

			override fun decode(reader: ProtoReader): CouponBagEmptyRequest {
				// Every tag falls into the else branch, so forEachTag gathers all fields as
				// unknown bytes. A payload with tags 1 and 5 decodes to an instance whose
				// unknownFields hold both.
				val unknownFields = reader.forEachTag { tag ->
					when (tag) {
						else -> reader.readUnknownField(tag)
					}
				}
				return CouponBagEmptyRequest(
					unknownFields = unknownFields
				)
			}

			// Redaction drops the retained bytes, so the result equals any default-constructed
			// instance.
			override fun redact(`value`: CouponBagEmptyRequest): CouponBagEmptyRequest = CouponBagEmptyRequest(
				unknownFields = ByteString.EMPTY
			)
		}
	}
}
