package app.currency.request

import app.api4.ApplicationProvider
import app.locator.getService
import com.alnera.lib.ralratia.RalraTia
import com.alnera.video.vibe.repository.repo.coupon.CouponInfo
import coupon.CouponDetail

/**
 * Converts [CouponDetail] into [CouponInfo].
 */
object CouponMapper {
	/**
	 * Lazily resolved from the application's [RequestProvider].
	 */
	val lazyInstance = lazy {
		// Resolved only on the first read of lazyInstance; toCouponInfo never reads it.
		RalraTia.service<ApplicationProvider>()
			.application
			.getService(RequestProvider::class.java)
			.request()
	}

	/**
	 * Copies every field of [detail] into a new [CouponInfo].
	 *
	 * @param detail source coupon message
	 * @return [CouponInfo] with identical field values
	 */
	fun toCouponInfo(detail: CouponDetail): CouponInfo {
		// Straight field copy with no conversion, so validSeconds, createTime and expireTime keep
		// their source units; unknownFields is taken through the unknownFields() call.
		return CouponInfo(
			detail.couponId,
			detail.couponName,
			detail.couponDescription,
			detail.validSeconds,
			detail.countryCode,
			detail.amount,
			detail.currency,
			detail.currencySymbol,
			detail.unknownFields,
			detail.createTime.toLong(),
			detail.expireTime.toLong()
		)
	}

}
