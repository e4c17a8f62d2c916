/*
 * Carries a banner id, a list of CmsBannerInfo entries and a bannerFrom string for a banner web
 * view dialog through a Parcel. The items are written with writeParcelable, which stores each
 * entry's class name, so the reader must supply a class loader. bannerFrom is written after the
 * list and read last. The public constructor takes bannerFrom before items and forwards to the
 * private primary one.
 */
package com.alnera.video.vibe.live.dialog

import android.os.Parcel
import android.os.Parcelable
import com.alnera.video.vibe.lib_commons.model.CmsBannerInfo

data class CmsWebViewWithBannerDialogParams private constructor(
    val bannerId: Int,
    val items: List<CmsBannerInfo>,
    val bannerFrom: String
) : Parcelable {

    // Property order above drives equals, hashCode and toString
    constructor(bannerId: Int, bannerFrom: String, items: List<CmsBannerInfo>) : this(bannerId, items, bannerFrom)

    /**
     * The write order is bannerId, item count, the items, then bannerFrom. createFromParcel reads
     * in exactly this order, so any reordering here must be mirrored there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(bannerId)
        parcel.writeInt(items.size)
        items.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeString(bannerFrom)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CmsWebViewWithBannerDialogParams> =
            object : Parcelable.Creator<CmsWebViewWithBannerDialogParams> {
                override fun createFromParcel(parcel: Parcel): CmsWebViewWithBannerDialogParams {
                    val bannerId = parcel.readInt()
                    val itemSize = parcel.readInt()
                    val items = ArrayList<CmsBannerInfo>(itemSize).apply {
                        repeat(itemSize) {
                            // This class's loader resolves the class name stored with each entry.
                            val child = parcel.readParcelable<CmsBannerInfo>(
                                CmsWebViewWithBannerDialogParams::class.java.classLoader
                            )
                            // The !! requires every entry to read back non-null. A null entry
                            // raises NullPointerException and ends the whole read.
                            add(child!!)
                        }
                    }
                    // bannerFrom is read only after all itemSize entries have been consumed,
                    // because it was written after them.
                    val bannerFrom = parcel.readString().orEmpty()
                    return CmsWebViewWithBannerDialogParams(bannerId, bannerFrom, items)
                }

                override fun newArray(size: Int): Array<CmsWebViewWithBannerDialogParams?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
