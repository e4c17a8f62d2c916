/*
 * Parcelable value that holds a free card check flag and optional custom title and content, with
 * parceling, equality, hashing and text written out by hand. The read and write sides must keep
 * the same order: an int for the flag, an int presence marker, then, only if the marker is 1, the
 * nested info's two strings. Changing either side alone would misread every later field.
 */
package com.alnera.video.vibe.internal.dialog.freecard

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.cD5_2
import app.format.BooleanAppender
import app.socket.FieldFormatter2 as TextAppender
import app.text.AppHelper

data class GuideFreeCardInfo(
    val checkFreeCardInfo: Boolean,
    val customDisplayInfo: CustomDisplayInfo?
) : Parcelable {

    companion object {

        const val KEY = "guide_free_card_info"

        @JvmField
        val CREATOR: Parcelable.Creator<GuideFreeCardInfo> = object :
            Parcelable.Creator<GuideFreeCardInfo> {

            override fun createFromParcel(parcel: Parcel): GuideFreeCardInfo {
                return GuideFreeCardInfo(
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else CustomDisplayInfo.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }

            override fun newArray(size: Int): Array<GuideFreeCardInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (checkFreeCardInfo) 1 else 0)
        // The let block yields Unit, which is non-null, so the elvis branch writes 0 only when
        // customDisplayInfo is null.
        customDisplayInfo?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GuideFreeCardInfo) return false

        return checkFreeCardInfo == other.checkFreeCardInfo
                && customDisplayInfo == other.customDisplayInfo
    }

    override fun hashCode(): Int {
        // Uses the same constants as java.lang.Boolean.hashCode. For example, true with null info
        // gives 1231 * 31 + 0 = 38161.
        return (if (checkFreeCardInfo) 1231 else 1237) * 31 + (customDisplayInfo?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Gui(deF)ree*Car+dIn,fo(-che.ckF/ree0Car1dIn2fo="))
        BooleanAppender.append(builder, checkFreeCardInfo, ", c(ust)omD*isp+lay,Inf-o=")
        return builder.append(customDisplayInfo).append(')').toString()
    }

    /**
     * 自定义展示信息
     */
    data class CustomDisplayInfo(
        val title: String?,
        val content: String?
    ) : Parcelable {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<CustomDisplayInfo> = object :
                Parcelable.Creator<CustomDisplayInfo> {

                override fun createFromParcel(parcel: Parcel): CustomDisplayInfo {
                    // Reads title and then content, the same order writeToParcel writes them;
                    // either one may come back null.
                    return CustomDisplayInfo(parcel.readString(), parcel.readString())
                }

                override fun newArray(size: Int): Array<CustomDisplayInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(content)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CustomDisplayInfo) return false

            return title == other.title && content == other.content
        }

        override fun hashCode(): Int {
            // Null fields hash to 0, so an info with both fields null hashes to 0.
            return (title?.hashCode() ?: 0) * 31 + (content?.hashCode() ?: 0)
        }

        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(AppHelper.decode("Cus(tom)Dis*pla+yIn,fo(-tit.le="))
            TextAppender.appendTexts(builder, title, ", c(ont)ent*=")
            return cD5_2.zo(builder, content, ')')
        }
    }
}
