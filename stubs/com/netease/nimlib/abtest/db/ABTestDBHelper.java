// Stand-in for the NetEase IM SDK's A/B test store com.netease.nimlib.abtest.db.ABTestDBHelper (vendored SDK; no
// registry serves it); written from its caller abtest.ABTestCache and the columns ExperimentConfig reads back
// (experiment key, scheme key, variables as JSON, timestamp).
package com.netease.nimlib.abtest.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.netease.nimlib.abtest.config.ExperimentConfig;
import com.netease.nimlib.sdk.msg.model.SearchOrderEnum;

import java.util.ArrayList;
import java.util.List;

/** The experiments the server last handed out, kept in a small SQLite database of the app. */
public final class ABTestDBHelper {
    private static final String DB_NAME = "nim_abtest.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "experiment";
    private static final String COL_EXPERIMENT_KEY = "experiment_key";
    private static final String COL_SCHEME_KEY = "scheme_key";
    private static final String COL_VARIABLES = "variables";
    private static final String COL_TIMESTAMP = "timestamp";

    private static final ABTestDBHelper INSTANCE = new ABTestDBHelper();

    private SQLiteOpenHelper helper;

    private ABTestDBHelper() {
    }

    public static ABTestDBHelper getInstance() {
        return INSTANCE;
    }

    /** Opens the database (once; later calls keep the open one). */
    public synchronized void open(Context context) {
        if (helper != null) {
            return;
        }
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (" + COL_EXPERIMENT_KEY + " TEXT, " + COL_SCHEME_KEY + " TEXT, "
                        + COL_VARIABLES + " TEXT, " + COL_TIMESTAMP + " INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE);
                onCreate(db);
            }
        };
    }

    /** Every stored experiment, by timestamp in the given order (null = newest first). */
    public synchronized List<ExperimentConfig> getAllExperimentOrderByTime(SearchOrderEnum order) {
        String direction = order == SearchOrderEnum.ASC ? " ASC" : " DESC";
        List<ExperimentConfig> configs = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE,
                new String[]{COL_EXPERIMENT_KEY, COL_SCHEME_KEY, COL_VARIABLES, COL_TIMESTAMP},
                null, null, null, null, COL_TIMESTAMP + direction);
        try {
            while (cursor.moveToNext()) {
                ExperimentConfig config = new ExperimentConfig();
                config.setExperimentKey(cursor.getString(0));
                config.setSchemeKey(cursor.getString(1));
                config.setVariablesFromJson(cursor.getString(2));
                config.setTimestamp(cursor.getLong(3));
                configs.add(config);
            }
        } finally {
            cursor.close();
        }
        return configs;
    }

    public synchronized void clearExperiment() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    /** Stores the experiments, in one transaction. */
    public synchronized void saveExperiment(List<ExperimentConfig> configs) {
        if (configs == null || configs.isEmpty()) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ExperimentConfig config : configs) {
                ContentValues values = new ContentValues();
                values.put(COL_EXPERIMENT_KEY, config.getExperimentKey());
                values.put(COL_SCHEME_KEY, config.getSchemeKey());
                values.put(COL_VARIABLES, config.variablesToJsonString());
                values.put(COL_TIMESTAMP, config.getTimestamp());
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
