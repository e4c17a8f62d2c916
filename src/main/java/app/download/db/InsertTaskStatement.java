/*
 * Room insertion adapter that writes one DownloadInfo as a row. createQuery returns the insert
 * text produced by AppHelper.removeMarkers, and bind fills positional parameters 1 to 20 from the
 * entity's getters. DownloadTaskDaoImpl.deleteAllTasksAndCursor calls insert with a task inside a
 * transaction, and insert binds and runs this statement. The request object is stored as JSON
 * text, which DownloadTaskDaoImpl's readers parse back with JsonUtils.fromJson.
 */
package app.download.db;

import com.google.gson.Gson;
import com.alnera.lib.downloader.db.DownloadDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;
import app.device5.JsonUtils;
import app.text.AppHelper;
import androidx.room.EntityInsertionAdapter;

public final class InsertTaskStatement extends EntityInsertionAdapter {
    public final DownloadTaskDaoImpl dao;

    public InsertTaskStatement(DownloadTaskDaoImpl dao, DownloadDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        String decrypted = AppHelper.removeMarkers("INS(ERT) OR* RE+PLA,CE -INT.O `/DbD0own1loa2dIn3fo`4 (`5tas6k_k7ey`8,`u9rl`:,`f;ile<_di=r`,>`fi?le_@namAe`,B`thCreaDd_cEounFt`,G`paHrt_IsupJporKt`,L`stMateN`,`OconPtenQt_lRengSth`T,`cUontVentW_tyXpe`Y,`eZrro[r_c\\ode]`,`^err_or_`reaasonb`,`ccredatee_tifme`g,`uhpdaite_jtimke`,l`remtryn_coountp`,`qdowrnlosad_tduruativon`w,`rxequyestz_ra{nge|_al}ign~`,` req!ues\"t_r#ang$e_l%eng&th`',`e(xt_)inf*o_d+ata,`,`-dow.nlo/ad_0sou1rce2`,`3ref4err5er`6) V7ALU8ES 9(?,:?,?;,?,<?,?=,?,>?,??,?,@?,?A,?,B?,?C,?,D?,?E,?,F?)");
        return decrypted;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        DownloadInfo value2 = (DownloadInfo) value;
        if (value2.getTaskKey() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value2.getTaskKey());
        }
        Gson gson = JsonUtils.gson;
        // The request is serialized with JsonUtils.toJson and bound with no null check, unlike the
        // other text fields.
        statement.bindString(2, JsonUtils.toJson(value2.getRequest()));
        if (value2.getFileDir() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value2.getFileDir());
        }
        if (value2.getFileName() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, value2.getFileName());
        }
        statement.bindLong(5, (long) value2.getThreadCount());
        // Booleans are written as 1 or 0, and the readers treat any non-zero value as true.
        statement.bindLong(6, (long) (value2.getResumable() ? 1 : 0));
        if (value2.getStatus() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, value2.getStatus());
        }
        statement.bindLong(8, value2.getContentLength());
        if (value2.getMimeType() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, value2.getMimeType());
        }
        statement.bindLong(10, (long) value2.getErrorCode());
        if (value2.getErrorMessage() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, value2.getErrorMessage());
        }
        statement.bindLong(12, value2.getCreateTime());
        statement.bindLong(13, value2.getStartTime());
        statement.bindLong(14, (long) value2.getRetryCount());
        statement.bindLong(15, value2.getRequestRangeStart());
        statement.bindLong(16, (long) (value2.getRangeSupported() ? 1 : 0));
        statement.bindLong(17, value2.getLastModified());
        if (value2.getExtMsg() == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, value2.getExtMsg());
        }
        if (value2.getSource() == null) {
            statement.bindNull(19);
        } else {
            statement.bindString(19, value2.getSource());
        }
        if (value2.getReferer() == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, value2.getReferer());
        }
    }
}
