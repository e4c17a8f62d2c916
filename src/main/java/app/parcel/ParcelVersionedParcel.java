/*
 * Adapts an Android Parcel to the VersionedParcel format, storing each field as a block. A block
 * is a header of a size int and a field id int, followed by the field's value. On write,
 * setOutputField opens a block and writeBlockSize later fills in the previous block's size. On
 * read, readField walks block headers from cursor up to dataEnd until the wanted id turns up,
 * leaving the parcel positioned at that field's value. Sub-parcels share the parcel and the method
 * caches but keep their own range and field bookkeeping.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

import collection.SmallMap;

import java.lang.reflect.Method;

public final class ParcelVersionedParcel extends VersionedParcel {
    public final Parcel parcel;
    /**
     * Start of the byte range this instance reads.
     */
    public final int dataStart;
    /**
     * Exclusive end of the range, since readField stops once cursor reaches it.
     */
    public final int dataEnd;
    public final String indent;
    /**
     * Maps each written field id to the offset of its block header, so writeBlockSize can return
     * there and patch the size.
     */
    public final SparseIntArray fieldPositions;
    /**
     * Id of the block now being written, or -1 while no block is open.
     */
    public int currentField;
    /**
     * Offset of the next block header that readField will examine.
     */
    public int cursor;
    /**
     * Id from the last header that readField read, or -1 before any header is read.
     */
    public int nextFieldId;

    public ParcelVersionedParcel(Parcel parcel) {
        // Covers the parcel from its current position to its full data size, using empty caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "",
            new SmallMap<>(), new SmallMap<>(), new SmallMap<>());
    }

    public ParcelVersionedParcel(Parcel parcel, int start, int end, String indent,
                                  SmallMap<String, Method> readCache,
                                  SmallMap<String, Method> writeCache,
                                  SmallMap<String, Class> readFieldCache) {
        super(readCache, writeCache, readFieldCache);
        this.fieldPositions = new SparseIntArray();
        this.currentField = -1;
        this.nextFieldId = -1;
        this.parcel = parcel;
        this.dataStart = start;
        this.dataEnd = end;
        this.cursor = start;
        this.indent = indent;
    }

    @Override
    public final <T extends Parcelable> T readParcelable() {
        // Resolves the parcelable's class through this class's loader.
        return parcel.readParcelable(ParcelVersionedParcel.class.getClassLoader());
    }
    @Override
    public final void writeParcelable(Parcelable value) {
        parcel.writeParcelable(value, 0);
    }
    @Override
    public final void writeString(String value) {
        parcel.writeString(value);
    }
    @Override
    public final String readString() {
        return parcel.readString();
    }

    /** Writes the field header: a block size placeholder followed by the field id. */
    @Override
    public final void setOutputField(int fieldId) {
        // Closes the previous block first; on the first call currentField is -1, so nothing is
        // patched.
        writeBlockSize();
        currentField = fieldId;
        fieldPositions.put(fieldId, parcel.dataPosition());
        /* Write blockSize placeholder */
        writeInt(0);
        writeInt(fieldId);
    }

    /** Patches the size of the current field's block into its header. */
    public final void writeBlockSize() {
        if (currentField < 0) return;
        int position = fieldPositions.get(currentField);
        int value = parcel.dataPosition();
        parcel.setDataPosition(position);
        // The size runs from the header start to the current end, so it includes the 8-byte
        // header: a header at 100 with data ending at 120 stores 20.
        parcel.writeInt(value - position);
        // Restores the write position so that later writes append after the field.
        parcel.setDataPosition(value);
    }
    /**
     * Skips forward through field blocks until the requested field id is reached;
     * ids are compared by their decimal strings.
     * */
    @Override
    public final boolean readField(int fieldId) {
        while (cursor < dataEnd) {
            // A match left over from an earlier call returns at once without moving the parcel.
            if (nextFieldId == fieldId) return true;
            // With nextFieldId 3 and fieldId 12, "3" sorts after "12", so this returns false. The
            // initial -1 sorts before any non-negative id because '-' precedes the digits.
            if (String.valueOf(nextFieldId).compareTo(String.valueOf(fieldId)) > 0) return false;

            parcel.setDataPosition(cursor);
            int blockSize = parcel.readInt();
            nextFieldId = parcel.readInt();
            // After the header is read, the parcel sits at this field's value, and cursor moves on
            // to the next header because the size includes the header.
            cursor += blockSize;
        }
        // Once the range is used up, this reports whether the last header read matched.
        return nextFieldId == fieldId;
    }

    @Override
    public final void writeByteArray(byte[] value) {
        // Null is written as length -1, which readByteArray turns back into null.
        if (value != null) {
            parcel.writeInt(value.length);
            parcel.writeByteArray(value);
        } else parcel.writeInt(-1);
    }

    @Override
    public final int readInt() {
        return parcel.readInt();
    }

    @Override
    public final void writeInt(int value) {
        parcel.writeInt(value);
    }

    @Override
    public final CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public final ParcelVersionedParcel createSubParcel() {
        // The child starts at the current position. It ends where the block readField last stepped
        // past ends, or at this parcel's dataEnd if no header has been read. Indent grows by two
        // spaces per nesting level.
        return new ParcelVersionedParcel(parcel, parcel.dataPosition(),
            cursor == dataStart ? dataEnd : cursor, indent + "  ",
            mReadCache, mWriteCache, mParcelizerCache);
    }

    @Override
    public final byte[] readByteArray() {
        int len = parcel.readInt();
        if (len < 0) return null;

        byte[] res = new byte[len];
        parcel.readByteArray(res);
        return res;
    }

    @Override
    public final void writeCharSequence(CharSequence value) {
        TextUtils.writeToParcel(value, parcel, 0);
    }

    @Override
    public final boolean readBoolean() {
        // Any nonzero int reads as true, while writeBoolean writes only 0 or 1.
        return parcel.readInt() != 0;
    }

    @Override
    public final void writeBoolean(boolean yes) {
        parcel.writeInt(yes ? 1 : 0);
    }
}
