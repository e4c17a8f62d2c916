/*
 * Carries an empty request message whose companion ProtoAdapter has no field cases. Whatever
 * arrives on the wire is kept verbatim in unknownFields and re-emitted on encode. equals and
 * hashCode look only at those bytes. newBuilder always throws an AssertionError, which leaves the
 * constructor as the only way to create an instance.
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

public class CouponEmptyRequest(
	unknownFields: ByteString = ByteString.EMPTY,
) : Message<CouponEmptyRequest, Nothing>(ADAPTER, unknownFields) {
	override fun newBuilder(): Nothing = throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is CouponEmptyRequest) return false
		if (unknownFields != other.unknownFields) return false
		return true
	}

	/**
	 * Unlike the messages with fields, this hash is not cached and is recomputed from the unknown
	 * bytes on every call.
	 */
	override fun hashCode(): Int {
		return unknownFields.hashCode()
	}

	override fun toString(): String = AppHelper.decode("Get(Use)rCo*upo+nRe,q{}")

	public companion object {
		private const val serialVersionUID: Long = 0L

		@JvmField
		public val ADAPTER: ProtoAdapter<CouponEmptyRequest> = object : ProtoAdapter<CouponEmptyRequest>(
			FieldEncoding.LENGTH_DELIMITED,
			CouponEmptyRequest::class,
			AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./cou0pon1.Ge2tUs3erC4oup5onR6eq"),
			Syntax.PROTO_3,
			null,
			AppHelper.decode("api(/co)upo*n.p+rot,o")
		) {
			override fun encodedSize(`value`: CouponEmptyRequest): Int {
				var size = value.unknownFields.size
				return size
			}

			override fun encode(writer: ProtoWriter, `value`: CouponEmptyRequest) {
				writer.writeBytes(value.unknownFields)
			}

			// Both writers emit only the unknown bytes, so forward and reverse encoding give
			// identical output.
			override fun encode(writer: ReverseProtoWriter, `value`: CouponEmptyRequest) {
				writer.writeBytes(value.unknownFields)
			}

			override fun decode(reader: ProtoReader): CouponEmptyRequest {
				// A payload with no tags yields empty unknownFields, so the decoded instance
				// equals a default-constructed one.
				val unknownFields = reader.forEachTag { tag ->
					when (tag) {
						else -> reader.readUnknownField(tag)
					}
				}
				return CouponEmptyRequest(
					unknownFields = unknownFields
				)
			}

			override fun redact(`value`: CouponEmptyRequest): CouponEmptyRequest = CouponEmptyRequest(
				unknownFields = ByteString.EMPTY
			)
		}
	}
}
