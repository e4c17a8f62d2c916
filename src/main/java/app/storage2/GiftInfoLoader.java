/*
 * Runs one Room query against the DAO's database and turns each result row into a GiftInfo,
 * returning them in an ArrayList in cursor order. All 25 column indexes are looked up by name
 * once, before any row is read, and then reused for every row. Text columns are checked with
 * isNull so that SQL NULL becomes a Java null, while numeric columns are read directly. One text
 * column is turned into a map by the DAO's converters. The cursor is closed and the query released
 * in a finally block, so the query object is used up by a single call.
 */
package app.storage2;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.text.StringDecoder;
import com.alnera.video.vibe.lib_commons.model.GiftInfo;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class GiftInfoLoader implements Callable {
    /**
     * Gives access to both the database to query and the converters used for one of the mapped
     * fields.
     */
    public final GiftInfoDaoImpl dao;
    /**
     * Query run by call; released in the finally block, so it must not be reused after call
     * returns.
     */
    public final RoomSQLiteQuery statement;


    public GiftInfoLoader(GiftInfoDaoImpl giftInfoDaoImpl, RoomSQLiteQuery statement) {
        this.dao = giftInfoDaoImpl;
        this.statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        String str;
        String str2;
        String str3;
        RoomDatabase imDatabase_Impl;
        GiftInfoDaoImpl giftInfoDaoImpl = this.dao;
        imDatabase_Impl = giftInfoDaoImpl.database;
        RoomSQLiteQuery sqlStmt = this.statement;
        // The false argument tells DBUtil not to copy the result into an in-memory cursor first,
        // so rows are read straight from the database cursor.
        Cursor copyWindowedCursor = DBUtil.query(imDatabase_Impl, sqlStmt, false);
        try {
            // Each column name goes through StringDecoder.decode before lookup;
            // getColumnIndexOrThrow throws IllegalArgumentException if the result set lacks that
            // column, which makes a schema mismatch fail before any row is mapped.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, StringDecoder.decode("coi(ns"));
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, StringDecoder.decode("dis(pla)yCo*ins"));
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, StringDecoder.decode("cti(me"));
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, StringDecoder.decode("gif(tRa)nk"));
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, StringDecoder.decode("gif(tNa)me"));
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, StringDecoder.decode("gif(tNa)mes"));
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, StringDecoder.decode("ico(nUr)l"));
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, StringDecoder.decode("gif(tId"));
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, StringDecoder.decode("ani(mat)ion*Dur+ati,onS-ec"));
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, StringDecoder.decode("ani(mat)ion*Fil+eTy,pe"));
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, StringDecoder.decode("ani(mat)ion*Fil+eUr,l"));
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, StringDecoder.decode("spe(cie"));
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, StringDecoder.decode("gif(tGr)oup"));
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, StringDecoder.decode("req(uir)edL*eve+l"));
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, StringDecoder.decode("gif(tGr)oup*Sor+t"));
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, StringDecoder.decode("gif(tGr)oup*Ico+n"));
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, StringDecoder.decode("cou(nt"));
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, StringDecoder.decode("gif(tPr)ope*rty"));
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, StringDecoder.decode("spe(cie)Typ*e"));
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, StringDecoder.decode("new(Com)bo"));
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, StringDecoder.decode("ext(Des)c"));
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, StringDecoder.decode("ico(nAn)imU*rl"));
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, StringDecoder.decode("ico(nAn)imT*ype"));
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, StringDecoder.decode("sou(ndU)rl"));
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(copyWindowedCursor, StringDecoder.decode("ext(Ani)mUr*l"));
            // Sized to the row count up front; a query with no rows yields an empty list, never
            // null.
            ArrayList arrayList = new ArrayList(copyWindowedCursor.getCount());
            // moveToNext starts before the first row, so the first call moves to row 0 and the
            // loop ends after the last row.
            while (copyWindowedCursor.moveToNext()) {
                GiftInfo giftInfo = new GiftInfo();
                // Integer columns are read without an isNull check, unlike the text columns
                // handled below.
                giftInfo.setCoins(copyWindowedCursor.getInt(columnIndexOrThrow));
                giftInfo.setDisplayCoins(copyWindowedCursor.getInt(columnIndexOrThrow2));
                // Only non-null text is read with getString, so a NULL column reaches the setter
                // as a Java null.
                if (copyWindowedCursor.isNull(columnIndexOrThrow3)) {
                    str = null;
                } else {
                    str = copyWindowedCursor.getString(columnIndexOrThrow3);
                }
                giftInfo.setCtime(str);
                giftInfo.setGiftRank(copyWindowedCursor.isNull(columnIndexOrThrow4) ? null : copyWindowedCursor.getString(columnIndexOrThrow4));
                giftInfo.setGiftName(copyWindowedCursor.isNull(columnIndexOrThrow5) ? null : copyWindowedCursor.getString(columnIndexOrThrow5));
                if (copyWindowedCursor.isNull(columnIndexOrThrow6)) {
                    str2 = null;
                } else {
                    str2 = copyWindowedCursor.getString(columnIndexOrThrow6);
                }
                // This column is stored as text and passed to stringToMap, which receives null
                // when the column is NULL.
                giftInfo.setGiftNames(giftInfoDaoImpl.converters.stringToMap(str2));
                giftInfo.setIconUrl(copyWindowedCursor.isNull(columnIndexOrThrow7) ? null : copyWindowedCursor.getString(columnIndexOrThrow7));
                giftInfo.setGiftId(copyWindowedCursor.isNull(columnIndexOrThrow8) ? null : copyWindowedCursor.getString(columnIndexOrThrow8));
                giftInfo.setAnimationDurationSec(copyWindowedCursor.getInt(columnIndexOrThrow9));
                giftInfo.setAnimationFileType(copyWindowedCursor.isNull(columnIndexOrThrow10) ? null : copyWindowedCursor.getString(columnIndexOrThrow10));
                giftInfo.setAnimationFileUrl(copyWindowedCursor.isNull(columnIndexOrThrow11) ? null : copyWindowedCursor.getString(columnIndexOrThrow11));
                giftInfo.setSpecie(copyWindowedCursor.getInt(columnIndexOrThrow12));
                giftInfo.setGiftGroup(copyWindowedCursor.isNull(columnIndexOrThrow13) ? null : copyWindowedCursor.getString(columnIndexOrThrow13));
                giftInfo.setRequiredLevel(copyWindowedCursor.getInt(columnIndexOrThrow14));
                if (copyWindowedCursor.isNull(columnIndexOrThrow15)) {
                    str3 = null;
                } else {
                    str3 = copyWindowedCursor.getString(columnIndexOrThrow15);
                }
                giftInfo.setGiftGroupSort(str3);
                giftInfo.setGiftGroupIcon(copyWindowedCursor.isNull(columnIndexOrThrow16) ? null : copyWindowedCursor.getString(columnIndexOrThrow16));
                giftInfo.setCount(copyWindowedCursor.getInt(columnIndexOrThrow17));
                giftInfo.setGiftProperty(copyWindowedCursor.getInt(columnIndexOrThrow18));
                giftInfo.setSpecieType(copyWindowedCursor.getInt(columnIndexOrThrow19));
                // Stored as an integer; any nonzero value, for example 1 or 2, maps to true and
                // only 0 maps to false.
                giftInfo.setNewCombo(copyWindowedCursor.getInt(columnIndexOrThrow20) != 0);
                giftInfo.setExtDesc(copyWindowedCursor.isNull(columnIndexOrThrow21) ? null : copyWindowedCursor.getString(columnIndexOrThrow21));
                giftInfo.setIconAnimUrl(copyWindowedCursor.isNull(columnIndexOrThrow22) ? null : copyWindowedCursor.getString(columnIndexOrThrow22));
                giftInfo.setIconAnimType(copyWindowedCursor.isNull(columnIndexOrThrow23) ? null : copyWindowedCursor.getString(columnIndexOrThrow23));
                giftInfo.setSoundUrl(copyWindowedCursor.isNull(columnIndexOrThrow24) ? null : copyWindowedCursor.getString(columnIndexOrThrow24));
                giftInfo.setExtAnimUrl(copyWindowedCursor.isNull(columnIndexOrThrow25) ? null : copyWindowedCursor.getString(columnIndexOrThrow25));
                arrayList.add(giftInfo);
            }
            return arrayList;
        } finally {
            // Closing the cursor before releasing the query keeps the query alive for as long as
            // its results are being read.
            copyWindowedCursor.close();
            sqlStmt.release();
        }
    }
}
