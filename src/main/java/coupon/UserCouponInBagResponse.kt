/*
 * Represents a response that sorts CouponDetail entries into three repeated fields (tags 1, 2 and
 * 3) and carries a rules string at tag 100, along with any unrecognised fields. In the companion
 * ProtoAdapter, encodedSize and the forward encode walk the fields in ascending tag order, and the
 * reverse encode walks them in the opposite order. decode fills three mutable lists and a string
 * before handing them to the constructor. copy replaces everything except rules, and redact relies
 * on it. Since newBuilder always throws, instances come only from the constructor, copy or decode.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

public class UserCouponInBagResponse(
	unusedCouponDetailList: List<CouponDetail> = emptyList(),
	usedDetailList: List<CouponDetail> = emptyList(),
	expireDetailList: List<CouponDetail> = emptyList(),

	/**
	 * 通用使用规则
	 */
	@field:WireField(
		tag = 100,
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
		label = WireField.Label.OMIT_IDENTITY,
		schemaIndex = 3,
	)
	public val rules: String = AppHelper.decode(""),
	unknownFields: ByteString = ByteString.EMPTY,
) : Message<UserCouponInBagResponse, Nothing>(ADAPTER, unknownFields) {

	/**
	 * 未使用
	 */
	@field:WireField(
		tag = 1,
		declaredName = "unused_coupon_detail_list",
		adapter = "com.alnera.lib.hiiu.api.coupon.CouponDetail#ADAPTER",
		label = WireField.Label.REPEATED,
		jsonName = "unusedCouponDetailList",
		schemaIndex = 0,
	)
	/**
	 * This list is stored through immutableCopyOf like the other two, so the message does not
	 * share the list that was passed in.
	 */
	public val unusedCouponDetailList: List<CouponDetail> = immutableCopyOf(AppHelper.decode("unu(sed)_co*upo+n_d,eta-il_.lis/t"), unusedCouponDetailList)

	/**
	 * 已使用
	 */
	@field:WireField(
		tag = 2,
		declaredName = "used_detail_list",
		adapter = "com.alnera.lib.hiiu.api.coupon.CouponDetail#ADAPTER",
		label = WireField.Label.REPEATED,
		jsonName = "usedDetailList",
		schemaIndex = 1,
	)
	public val usedDetailList: List<CouponDetail> = immutableCopyOf(AppHelper.decode("use(d_d)eta*il_+lis,t"), usedDetailList)

	/**
	 * 已过期
	 */
	@field:WireField(
		tag = 3,
		declaredName = "expire_detail_list",
		adapter = "com.alnera.lib.hiiu.api.coupon.CouponDetail#ADAPTER",
		label = WireField.Label.REPEATED,
		jsonName = "expireDetailList",
		schemaIndex = 2,
	)
	public val expireDetailList: List<CouponDetail> = immutableCopyOf(AppHelper.decode("exp(ire)_de*tai+l_l,ist"), expireDetailList)

	override fun newBuilder(): Nothing = throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is UserCouponInBagResponse) return false
		// unknownFields are compared first, so two responses with the same lists and rules but
		// different retained bytes are unequal.
		if (unknownFields != other.unknownFields) return false
		if (unusedCouponDetailList != other.unusedCouponDetailList) return false
		if (usedDetailList != other.usedDetailList) return false
		if (expireDetailList != other.expireDetailList) return false
		if (rules != other.rules) return false
		return true
	}

	/**
	 * Folds five part hashes with multiplier 37 into the cached Message hash. For example, part
	 * hashes 1, 2, 3, 4 and 5 give 39, then 1446, then 53506, then 1979727. A final value of 0
	 * leaves the cache unset, so it is recomputed on every call.
	 */
	override fun hashCode(): Int {
		var result = hashCode
		if (result == 0) {
			result = unknownFields.hashCode()
			result = result * 37 + unusedCouponDetailList.hashCode()
			result = result * 37 + usedDetailList.hashCode()
			result = result * 37 + expireDetailList.hashCode()
			result = result * 37 + rules.hashCode()
			hashCode = result
		}
		return result
	}

	override fun toString(): String {
		val result = mutableListOf<String>()
		if (unusedCouponDetailList.isNotEmpty()) result += AppHelper.decode("unu(sed)_co*upo+n_d,eta-il_.lis/t=") + unusedCouponDetailList
		if (usedDetailList.isNotEmpty()) result += AppHelper.decode("use(d_d)eta*il_+lis,t=") + usedDetailList
		if (expireDetailList.isNotEmpty()) result += AppHelper.decode("exp(ire)_de*tai+l_l,ist-=") + expireDetailList
		// rules is always appended, even when empty, whereas each list appears only when
		// non-empty. The rules text goes through sanitize before joining.
		result += AppHelper.decode("rul(es=") + sanitize(rules)
		return result.joinToString(
			prefix = AppHelper.decode("Get(Use)rCo*upo+nIn,Bag-Rsp.{"),
			separator = ", ",
			postfix = AppHelper.decode("}")
		)
	}

	/**
	 * Copies this message with the given lists and unknown fields, keeping [rules].
	 */
	public fun copy(
		unused_coupon_detail_list: List<CouponDetail>,
		used_detail_list: List<CouponDetail>,
		expire_detail_list: List<CouponDetail>,
		unknownFields: ByteString,
	): UserCouponInBagResponse {
		// Arguments are passed by position in constructor order: unused, used, expired, rules,
		// unknownFields. Swapping two list parameters here would silently move coupons between
		// categories.
		return UserCouponInBagResponse(
			unused_coupon_detail_list,
			used_detail_list,
			expire_detail_list,
			rules,
			unknownFields
		)
	}

	public companion object {
		private const val serialVersionUID: Long = 0L

		@JvmField
		public val ADAPTER: ProtoAdapter<UserCouponInBagResponse> = object : ProtoAdapter<UserCouponInBagResponse>(
			FieldEncoding.LENGTH_DELIMITED,
			UserCouponInBagResponse::class,
			AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./cou0pon1.Ge2tUs3erC4oup5onI6nBa7gRs8p"),
			Syntax.PROTO_3,
			null,
			AppHelper.decode("api(/co)upo*n.p+rot,o")
		) {
			override fun encodedSize(`value`: UserCouponInBagResponse): Int {
				var size = value.unknownFields.size
				size += CouponDetail.ADAPTER.asRepeated().encodedSizeWithTag(1, value.unusedCouponDetailList)
				size += CouponDetail.ADAPTER.asRepeated().encodedSizeWithTag(2, value.usedDetailList)
				size += CouponDetail.ADAPTER.asRepeated().encodedSizeWithTag(3, value.expireDetailList)
				// rules is counted only when it differs from "", mirroring both encode methods so
				// the computed size matches the bytes actually written.
				if (value.rules != "") size += ProtoAdapter.STRING.encodedSizeWithTag(100, value.rules)
				return size
			}

			override fun encode(writer: ProtoWriter, `value`: UserCouponInBagResponse) {
				CouponDetail.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.unusedCouponDetailList)
				CouponDetail.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.usedDetailList)
				CouponDetail.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.expireDetailList)
				if (value.rules != "") ProtoAdapter.STRING.encodeWithTag(writer, 100, value.rules)
				writer.writeBytes(value.unknownFields)
			}

			// The reverse writer prepends, so fields go in descending tag order (unknown bytes,
			// then 100, 3, 2, 1) to match the forward encode's ascending output.
			override fun encode(writer: ReverseProtoWriter, `value`: UserCouponInBagResponse) {
				writer.writeBytes(value.unknownFields)
				if (value.rules != "") ProtoAdapter.STRING.encodeWithTag(writer, 100, value.rules)
				CouponDetail.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.expireDetailList)
				CouponDetail.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.usedDetailList)
				CouponDetail.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.unusedCouponDetailList)
			}

			override fun decode(reader: ProtoReader): UserCouponInBagResponse {
				val unusedCouponDetailList = mutableListOf<CouponDetail>()
				val usedDetailList = mutableListOf<CouponDetail>()
				val expireDetailList = mutableListOf<CouponDetail>()
				// Starts from the same expression as the constructor default, so a payload without
				// tag 100 yields the default rules.
				var rules = AppHelper.decode("")
				val unknownFields = reader.forEachTag { tag ->
					when (tag) {
						1 -> unusedCouponDetailList.add(CouponDetail.ADAPTER.decode(reader))
						2 -> usedDetailList.add(CouponDetail.ADAPTER.decode(reader))
						3 -> expireDetailList.add(CouponDetail.ADAPTER.decode(reader))
						// A repeated tag 100 overwrites rules, so the last occurrence wins, while
						// the list tags append every occurrence.
						100 -> rules = ProtoAdapter.STRING.decode(reader)
						else -> reader.readUnknownField(tag)
					}
				}
				return UserCouponInBagResponse(
					unusedCouponDetailList = unusedCouponDetailList,
					usedDetailList = usedDetailList,
					expireDetailList = expireDetailList,
					rules = rules,
					unknownFields = unknownFields
				)
			}

			// Each list element is redacted through CouponDetail.ADAPTER and the unknown bytes are
			// dropped. rules is carried over unchanged because copy passes it through.
			override fun redact(`value`: UserCouponInBagResponse): UserCouponInBagResponse = value.copy(
				unused_coupon_detail_list = value.unusedCouponDetailList.redactElements(CouponDetail.ADAPTER),
				used_detail_list = value.usedDetailList.redactElements(CouponDetail.ADAPTER),
				expire_detail_list = value.expireDetailList.redactElements(CouponDetail.ADAPTER),
				unknownFields = ByteString.EMPTY
			)
		}
	}
}
