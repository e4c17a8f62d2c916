/*
 * Holds a response with one repeated CouponDetail field at tag 1, plus any unrecognised fields.
 * The companion ProtoAdapter delegates each element to CouponDetail.ADAPTER when sizing, writing
 * and reading. decode collects the elements into a mutable list and passes it to the constructor.
 * equals, the cached hashCode and toString all cover both the list and the unknown bytes.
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
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import okio.ByteString

public class ObtainableCouponResponse(
	couponDetailList: List<CouponDetail> = emptyList(),
	unknownFields: ByteString = ByteString.EMPTY,
) : Message<ObtainableCouponResponse, Nothing>(ADAPTER, unknownFields) {

	@field:WireField(
		tag = 1,
		declaredName = "coupon_detail_list",
		adapter = "com.alnera.lib.hiiu.api.coupon.CouponDetail#ADAPTER",
		label = WireField.Label.REPEATED,
		jsonName = "couponDetailList",
		schemaIndex = 0,
	)
	/**
	 * The list goes through immutableCopyOf, so the message does not hold the mutable list built
	 * in decode or any list a caller later changes.
	 */
	public val couponDetailList: List<CouponDetail> = immutableCopyOf(AppHelper.decode("cou(pon)_de*tai+l_l,ist"), couponDetailList)

	override fun newBuilder(): Nothing = throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is ObtainableCouponResponse) return false
		if (unknownFields != other.unknownFields) return false
		if (couponDetailList != other.couponDetailList) return false
		return true
	}

	override fun hashCode(): Int {
		// hashCode is the cache slot inherited from Message, where 0 means not yet computed. For
		// example, an unknown-bytes hash of 2 and a list hash of 5 give 2*37+5 = 79, which is
		// stored for later calls. A result of exactly 0 is recomputed on every call.
		var result = hashCode
		if (result == 0) {
			result = unknownFields.hashCode()
			result = result * 37 + couponDetailList.hashCode()
			hashCode = result
		}
		return result
	}

	override fun toString(): String {
		val result = mutableListOf<String>()
		// An empty list is left out entirely, so a default instance prints only the prefix and
		// postfix.
		if (couponDetailList.isNotEmpty()) result += AppHelper.decode("cou(pon)_de*tai+l_l,ist-=") + couponDetailList
		return result.joinToString(
			prefix = AppHelper.decode("Get(Obt)ain*abl+eCo,upo-nRs.p{"),
			separator = AppHelper.decode(", "),
			postfix = AppHelper.decode("}")
		)
	}

	public companion object {
		private const val serialVersionUID: Long = 0L

		@JvmField
		public val ADAPTER: ProtoAdapter<ObtainableCouponResponse> = object : ProtoAdapter<ObtainableCouponResponse>(
			FieldEncoding.LENGTH_DELIMITED,
			ObtainableCouponResponse::class,
			AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./cou0pon1.Ge2tOb3tai4nab5leC6oup7onR8sp"),
			Syntax.PROTO_3,
			null,
			AppHelper.decode("api(/co)upo*n.p+rot,o")
		) {
			override fun encodedSize(`value`: ObtainableCouponResponse): Int {
				var size = value.unknownFields.size
				size += CouponDetail.ADAPTER.asRepeated().encodedSizeWithTag(1, value.couponDetailList)
				return size
			}

			override fun encode(writer: ProtoWriter, `value`: ObtainableCouponResponse) {
				CouponDetail.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.couponDetailList)
				writer.writeBytes(value.unknownFields)
			}

			// ReverseProtoWriter fills its buffer from the end, so this method writes the unknown
			// bytes first and the list last. That produces the same byte order as the forward
			// encode.
			override fun encode(writer: ReverseProtoWriter, `value`: ObtainableCouponResponse) {
				writer.writeBytes(value.unknownFields)
				CouponDetail.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.couponDetailList)
			}

			override fun decode(reader: ProtoReader): ObtainableCouponResponse {
				val couponDetailList = mutableListOf<CouponDetail>()
				val unknownFields = reader.forEachTag { tag ->
					when (tag) {
						// Each tag-1 occurrence appends one element in wire order, so entries
						// split across the payload still end up in one list.
						1 -> couponDetailList.add(CouponDetail.ADAPTER.decode(reader))
						else -> reader.readUnknownField(tag)
					}
				}
				return ObtainableCouponResponse(
					couponDetailList = couponDetailList,
					unknownFields = unknownFields
				)
			}

			override fun redact(`value`: ObtainableCouponResponse): ObtainableCouponResponse = ObtainableCouponResponse(
				couponDetailList = value.couponDetailList.redactElements(CouponDetail.ADAPTER),
				unknownFields = ByteString.EMPTY
			)
		}
	}
}
