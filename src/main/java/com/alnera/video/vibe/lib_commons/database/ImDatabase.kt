package com.alnera.video.vibe.lib_commons.database

import androidx.room.RoomDatabase
import app.storage2.GroupChatSessionDao

/**
 * The IM Room database, holding the group chat sessions. DbRepository builds it once through
 * CommonUtils.databaseBuilder (with GroupEnums as its type converter) and keeps it in [instance];
 * SessionDaoImpl and its statements run their SQL on it.
 */
abstract class ImDatabase : RoomDatabase() {
    /** The group chat session DAO. */
    abstract fun getGroupChatDao(): GroupChatSessionDao

    companion object {
        /** The process's one database; set by the first caller that builds it, under this lock. */
        @Volatile
        @JvmStatic
        var instance: ImDatabase? = null
    }
}
