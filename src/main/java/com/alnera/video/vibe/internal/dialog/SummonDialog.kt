/*
 * Dialog fragment whose whole body is Compose content built from the dialog and its context. Its
 * Params (a user id, a back flag and an icon URL) travel in the fragment arguments through a
 * delegate. Params parcels the flag as an int and reads it back as non-zero. equals and hashCode
 * cover all three fields.
 */
package com.alnera.video.vibe.internal.dialog

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.cD5_2
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import app.delegate.ArgumentDelegate
import app.socket.FieldFormatter2
import app.text.StringDecoder
import app.ui6.BaseDialogFragment
import app.format.BooleanAppender

class SummonDialog : BaseDialogFragment() {

    val paramsHolder = ArgumentDelegate<Params?>(Params::class.java, null)

    /**
     * Declared var, so callers can set params before the dialog is shown, and the delegate stores
     * them for later reads.
     */
    var params: Params? by paramsHolder

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns null when the fragment has no context; otherwise it returns a ComposeView that
        // hosts the dialog content.
        return context?.let { ctx ->
            ComposeView(ctx).apply {
                setContent {
                    SummonDialogContent(dialog = this@SummonDialog, context = ctx)(currentComposer, 0)
                }
            }
        }
    }

    class Params(
        val uid: String,
        val isBack: Boolean,
        val iconUrl: String
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Params> {

                // Null strings become empty, and any non-zero int reads back as true, matching the
                // 1/0 written by writeToParcel.
                override fun createFromParcel(parcel: Parcel): Params {
                    return Params(
                        uid = parcel.readString().orEmpty(),
                        isBack = parcel.readInt() != 0,
                        iconUrl = parcel.readString().orEmpty(),
                    )
                }

                override fun newArray(size: Int): Array<Params?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(uid)
            // The Boolean is written as the int 1 or 0, so it can be read back with readInt.
            dest.writeInt(if (isBack) 1 else 0)
            dest.writeString(iconUrl)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Params) {
                return false
            }
            if (uid != other.uid) {
                return false
            }
            if (isBack != other.isBack) {
                return false
            }
            if (iconUrl != other.iconUrl) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            // 1231 and 1237 are the values that java.lang.Boolean.hashCode gives for true and
            // false. With isBack=true and a uid hash h, the result is (h*31+1231)*31 plus the
            // iconUrl hash.
            val i = (uid.hashCode() * 31 + (if (isBack) 1231 else 1237)) * 31
            return iconUrl.hashCode() + i
        }

        /**
         * Builds the text in field order (uid, isBack, iconUrl), and the last helper call returns
         * the finished string.
         */
        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(StringDecoder.decode("Par(ams)(ui*d="))
            FieldFormatter2.appendField(builder, uid, ", i(sBa)ck=")
            BooleanAppender.appendField(builder, isBack, ", i(con)Url*=")
            return cD5_2.zo(builder, iconUrl, ')')
        }
    }
}
