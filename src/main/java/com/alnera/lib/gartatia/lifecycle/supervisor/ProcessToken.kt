package com.alnera.lib.gartatia.lifecycle.supervisor

import android.os.Parcel
import android.os.Parcelable

/**
 * One process's report of one of its lifecycle owners, as a process hands it to the supervisor:
 * the process ([pid], [processName]), the owner it speaks for ([ownerName], e.g. the explicit
 * background owner) and whether that owner now counts the process as in the background
 * ([isBackground]). Worked out from its callers: LifecycleTaskRunnable logs and queues tokens by
 * these four values and moves a token to the tail of the background queue by removing and adding
 * it again, so two reports of the same process and owner are equal whatever their state;
 * DispatchTask2 registers a process's tokens with the supervisor and CleanupRunnable reports its
 * kill outcome with one, both across processes, hence Parcelable.
 */
class ProcessToken(
    private val pid: Int,
    private val processName: String,
    private val ownerName: String,
    private val background: Boolean,
) : Parcelable {

    fun pid(): Int = pid

    fun processName(): String = processName

    fun ownerName(): String = ownerName

    fun isBackground(): Boolean = background

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProcessToken) return false
        return pid == other.pid && processName == other.processName && ownerName == other.ownerName
    }

    override fun hashCode(): Int = (pid * 31 + processName.hashCode()) * 31 + ownerName.hashCode()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pid)
        dest.writeString(processName)
        dest.writeString(ownerName)
        dest.writeByte(if (background) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProcessToken> = object : Parcelable.Creator<ProcessToken> {
            override fun createFromParcel(source: Parcel): ProcessToken = ProcessToken(
                source.readInt(),
                source.readString().orEmpty(),
                source.readString().orEmpty(),
                source.readByte().toInt() != 0,
            )

            override fun newArray(size: Int): Array<ProcessToken?> = arrayOfNulls(size)
        }
    }
}
