package com.netease.nimlib.database;

/**
 * What every SDK database offers beyond SqlDatabase's SQL calls. Worked out from its callers:
 * ReportingDatabase forwards isEnabled, isOpenInternal, acquire and release to its delegate with
 * @Override; DatabaseManager skips the backup of a database that is not enabled ("not support
 * wal"), and on opening either commits the open transaction or rolls it back before the backup,
 * whose task (DatabaseBackup.doBackup, SwitchTask type 3) commits after copying when a transaction
 * is still open.
 */
public interface Database {

    /**
     * Whether the database runs in write-ahead-log mode, which the backup needs.
     */
    boolean isEnabled();

    /**
     * Whether the underlying connection is open, without the open-state bookkeeping of isOpen.
     */
    boolean isOpenInternal();

    /**
     * Takes one reference on the underlying connection.
     */
    void acquire();

    /**
     * Drops one reference on the underlying connection.
     */
    void release();

    boolean inTransaction();

    /**
     * Marks the open transaction successful and ends it.
     */
    void commitTransaction();

    /**
     * Ends the open transaction without marking it successful, so its changes are dropped.
     */
    void rollbackTransaction();
}
