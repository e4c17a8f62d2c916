package app.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads the elements of a list written to a parcel one by one, as the Parcelable models do after
 * writing the list's size (AttachmentsProto, PublishMomentRecordContent).
 */
object ParcelReader {
    /**
     * Reads one element from [parcel] with [creator], adds it to [list] and returns the index the
     * caller's loop goes on with: [index] moved on by [step].
     */
    @JvmStatic
    fun <T> readInto(creator: Parcelable.Creator<T>, parcel: Parcel, list: MutableList<in T>, index: Int, step: Int): Int {
        list.add(creator.createFromParcel(parcel))
        return index + step
    }
}
