package com.netease.nimlib.database.sql;

import static app.text.AppHelper.removeMarkers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.netease.nimlib.database.Database;
import com.netease.nimlib.log.desensitize.LogDesensitizationHelper;

import java.io.File;

/**
 * SQL数据库的顶级父类，封装了必要的数据库操作接口
 */
public abstract class SqlDatabase implements Database {

    // 监听器
    private DbListener listener;

    /**
     * 设置监听器
     *
     * @param lister 监听器
     */
    public void setListener(DbListener lister) {
        this.listener = lister;
    }

    /**
     * 通知监听器数据库发生变化
     *
     * @param db    发生变化的数据库
     * @param count 变化的记录数
     */
    public void notifyListener(SqlDatabase db, int count) {
        // The field is read once into a local so that a concurrent setListener between the null
        // check and the call cannot lead to a null dereference.
        DbListener listener = this.listener;
        if (listener != null) {
            listener.notifyListener(db, count);
        }
    }

    /**
     * 通知监听器数据库发生变化
     *
     * @param db    发生变化的数据库
     * @param start 起始值
     * @param count 变化的记录数
     */
    public void notifyListenerRange(SqlDatabase db, int start, int count) {
        // Reads the field into a local once, for the same reason as notifyListener.
        DbListener listener = this.listener;
        if (listener != null) {
            listener.notifyListenerRange(db, start, count);
        }
    }

    /**
     * 获取数据库存放的路径
     *
     * @param ctx    当前环境的上下文
     * @param dbName 数据库名
     * @return 数据库路径
     */
    public static String getDatabasePath(Context ctx, String dbName) {
        // The path sits under the application's private data directory and ends with dbName.
        String path = ctx.getApplicationInfo().dataDir + removeMarkers("/") + dbName;

        File file = new File(path);
        // Only the parent directories are created here; the database file itself is left to the
        // concrete open(). The mkdirs result is ignored, so a failure only surfaces when opening.
        if (!file.exists()) {
            // 创建文件目录
            file.getParentFile().mkdirs();
        }
        // The full path is logged only when the global console log switch is on.
        if (LogDesensitizationHelper.isGlobalConsoleLogEnabled()) {
            Log.i(removeMarkers("db"), removeMarkers("rea(dy )to *ope+n d,b, -pat.h=") + path);
        }
        return path;
    }

    /**
     * Returns whether opening succeeded. conditions and version are handed to the implementation
     * unchanged.
     */
    public abstract boolean open(Context ctx, String name, String password, QueryCondition[] conditions, int version);

    public abstract boolean isOpen();

    public abstract void beginTransaction();

    public abstract void endTransaction();

    public abstract void setTransactionSuccessful();

    public abstract void close();

    /**
     * 执行原生SQL语句
     *
     * @param sql SQL语句
     */
    public abstract void execSql(String sql);

    /**
     * 执行SQL语句，支持参数化写法
     *
     * @param sql  SQL语句
     * @param args 参数
     */
    public abstract void execSqlWithArgs(String sql, Object[] args);

    /**
     * 自定义原生SQL语句查询
     *
     * @param sql SQL语句
     * @return 查询结果指针
     */
    public abstract Cursor rawQuery(String sql);

    /**
     * 自定义原生SQL语句查询，支持参数化写法
     *
     * @param sql           SQL语句
     * @param selectionArgs 参数
     * @return 查询结果指针
     */
    public abstract Cursor query(String sql, String[] selectionArgs);

    /**
     * 插入数据
     *
     * @param table          表名
     * @param nullColumnHack null
     * @param values         插入数据
     * @return 插入的id
     */
    public abstract long insert(String table, String nullColumnHack, ContentValues values);

    /**
     * 插入数据或抛出异常
     *
     * @param table          表名
     * @param nullColumnHack null
     * @param values         插入数据
     * @return 插入的id
     */
    public abstract long insertOrThrow(String table, String nullColumnHack, ContentValues values);

    /**
     * 替换数据
     *
     * @param table          表名
     * @param nullColumnHack null
     * @param values         替换数据
     * @return 替换的id
     */
    public abstract long replace(String table, String nullColumnHack, ContentValues values);

    /**
     * 更新数据
     *
     * @param table 表名
     * @param value 更新数据
     * @param where 更新条件
     * @param args  条件参数
     * @return 更新的结果
     */
    public abstract long update(String table, ContentValues value, String where, String[] args);

    /**
     * 删除数据
     *
     * @param table       表名
     * @param whereClause 删除条件
     * @return 删除记录的条数
     */
    public abstract int delete(String table, String whereClause);

    /**
     * 删除数据，支持参数
     *
     * @param table       表名
     * @param whereClause 删除条件，支持占位符
     * @param args        条件参数
     * @return 删除记录的条数
     */
    public abstract int deleteWithArgs(String table, String whereClause, String[] args);
}
