/*
 * Runs keyword searches over stored messages by building a raw SQL string and mapping the result
 * rows into NIMIndexRecord objects. Both public methods split the keyword text into tokens and
 * append one condition per token, each token passed through SqlUtils.escapeLike. They then append
 * the remaining decoded fragments and the row limit and pass the SQL to queryRecords.
 * searchBySession also restricts rows to one session id and session type, while searchByContent
 * adds an extra fragment before its closing fragments. queryRecords reads columns by position, so
 * each query's selected columns must keep the order it expects.
 */
package com.netease.nimlib.search;

import app.jsbridge.commands.BridgeLogHelper;

import android.database.Cursor;

import com.netease.nimlib.database.MessageDatabase;
import com.netease.nimlib.database.DatabaseManager;
import com.netease.nimlib.database.sql.SqlUtils;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.session.SessionMsgFilter;
import com.netease.nimlib.search.model.NIMIndexRecord;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchQuery {

    /**
     * Null keywords throw from trim() in splitKeywords. For two tokens, foo and bar, foo is
     * appended right after the opening fragments, and the loop, starting at index 1, appends the
     * decoded connector followed by bar.
     */
    public static List<NIMIndexRecord> searchByContent(String keywords, int limit) {
        String[] argsStr = splitKeywords(keywords);
        if (argsStr != null && argsStr.length >= 1) {
            StringBuilder sql = new StringBuilder();
            // Unlike searchBySession, the opening fragments go through BridgeLogHelper.appendPair
            // instead of the StringBuilder constructor; the first escaped keyword is appended
            // directly after them.
            BridgeLogHelper.appendPair("sel(ect) ms*gty+pe,,mes-sag.eid/,se0ssi1ont2ype3,id4,ti5me,6con7ten8t,c9oun:t(*;) f<rom= ms>ghi?sto@ry",
                    sql, " wh(ere) co*nte+nt ,lik-e ");
            // Token 0 is appended outside the loop because it follows the opening fragments rather
            // than the repeated connector, which is why the loop starts at 1.
            sql.append(SqlUtils.escapeLike(argsStr[0]));
            if (argsStr.length > 1) {
                for (int i = 1; i < argsStr.length; i++) {
                    sql.append(AppHelper.decode(" an(d c)ont*ent+ li,ke ")).append(SqlUtils.escapeLike(argsStr[i]));
                }
            }
            sql.append(AppHelper.decode(" gr(oup) by* id+ ha,vin-g m.ax(/tim0e)"))
                    .append(AppHelper.decode(" or(der) by* ti+me ,des-c"))
                    .append(AppHelper.decode(" li(mit) ")).append(limit);
            return queryRecords(sql.toString());
        }
        return null;
    }

    /**
     * Uses the same token handling as searchByContent. The session id is escaped with
     * SqlUtils.escape and placed between decoded quote fragments, and sessionTypeEnum.getValue()
     * is appended as is, so a null sessionTypeEnum throws before any query runs.
     */
    public static List<NIMIndexRecord> searchBySession(SessionTypeEnum sessionTypeEnum, String id, String keywords, int limit) {
        String[] argsStr = splitKeywords(keywords);
        if (argsStr != null && argsStr.length >= 1) {
            StringBuilder sql = new StringBuilder(AppHelper.decode("sel(ect) ms*gty+pe,,mes-sag.eid/,se0ssi1ont2ype3,id4,ti5me,6con7ten8t,19 fr:om ;msg<his=tor>y"));
            sql.append(AppHelper.decode(" wh(ere) id*='")).append(SqlUtils.escape(id)).append(AppHelper.decode("'"));
            sql.append(AppHelper.decode(" an(d s)ess*ion+typ,e='"))
                    .append(sessionTypeEnum.getValue())
                    .append(AppHelper.decode("'"));
            sql.append(AppHelper.decode(" an(d c)ont*ent+ li,ke ")).append(SqlUtils.escapeLike(argsStr[0]));
            if (argsStr.length > 1) {
                for (int i = 1; i < argsStr.length; i++) {
                    sql.append(AppHelper.decode(" an(d c)ont*ent+ li,ke ")).append(SqlUtils.escapeLike(argsStr[i]));
                }
            }
            sql.append(AppHelper.decode(" or(der) by* ti+me ,des-c")).append(AppHelper.decode(" li(mit) ")).append(limit);
            return queryRecords(sql.toString());
        }
        return null;
    }

    /**
     * Trims surrounding whitespace before splitting on a decoded delimiter; a null argument throws
     * NullPointerException.
     */
    private static String[] splitKeywords(String keywords) {
        return keywords.trim().split(AppHelper.decode(" "));
    }

    /**
     * Rows are mapped in cursor order, so the list keeps whatever order the SQL produced; a null
     * cursor yields an empty list, not null.
     */
    private static ArrayList<NIMIndexRecord> queryRecords(String sql) {
        Cursor cursor = getDatabase().rawQuery(sql);
        if (cursor == null) {
            return new ArrayList<>();
        }
        ArrayList<NIMIndexRecord> records = new ArrayList<>();
        while (cursor.moveToNext()) {
            NIMIndexRecord record = new NIMIndexRecord();
            // Every record gets the same fixed type value, and the per-row value from column 0
            // goes into subtype instead.
            record.type = 65536L;
            record.subtype = cursor.getInt(0);
            record.dataid = cursor.getLong(1);
            // Columns 2 and 3 are merged into one key: the integer session type is mapped through
            // SessionTypeEnum.typeOfValue and combined with the id string by
            // SessionMsgFilter.toSessionKey.
            record.id = SessionMsgFilter.toSessionKey(SessionTypeEnum.typeOfValue(cursor.getInt(2)), cursor.getString(3));
            record.time = cursor.getLong(4);
            record.content = cursor.getString(5);
            // Column 6 is read as the record's count, the last of the seven positional columns
            // this loop expects.
            record.count = cursor.getInt(6);
            records.add(record);
        }
        // The cursor is closed once all rows have been read; the check skips closing a cursor that
        // is already closed.
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return records;
    }

    private static MessageDatabase getDatabase() {
        return DatabaseManager.getInstance().getMsgDb();
    }
}
