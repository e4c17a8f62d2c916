package com.alnera.video.vibe.lib_commons.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.core2.CoreApplication;
import app.storage2.AccountDao;
import app.storage2.ApiCacheDao;
import app.storage2.BlockDao2;
import app.storage2.DeviceRoomDao;
import app.storage2.FollowDao;
import app.storage2.GiftDao;
import app.storage2.MusicInfoDao;
import app.storage2.NimMessageDao;
import app.storage2.PayDao;
import app.storage2.TicketDao;
import app.storage2.UserInfoSync;

/**
 * The app's main Room database (users, follows, blocks, gifts, music, messages, pay and ticket
 * records, API cache), kept in one file so what it stores is read back after a restart.
 * DatingDataBase_Impl implements the DAO getters.
 */
public abstract class DatingDataBase extends RoomDatabase {
    /** The file the database is kept in. */
    public static final String DATABASE_NAME = "dating_database.db";

    /** The one database of the process, built when this class is first used. */
    public static final DatingDataBase instance = build(CoreApplication.appInstance);

    /** The same instance, as Companion.getInstance(). */
    public static final Companion Companion = new Companion();

    public abstract FollowDao getLiveInfoDao();

    public abstract BlockDao2 getIncomeDao();

    public abstract GiftDao getAccountDao();

    public abstract MusicInfoDao getRewardDao();

    public abstract NimMessageDao getGiftDao();

    public abstract TicketDao getMusicDao();

    public abstract PayDao getVideoDao();

    public abstract DeviceRoomDao getFollowDao();

    public abstract AccountDao getPrivacyDao();

    public abstract ApiCacheDao getUserInfoDao();

    public abstract UserInfoSync getTraderDao();

    // The DAOs under the names some callers use.

    public final PayDao videoDao() {
        return getVideoDao();
    }

    public final MusicInfoDao musicInfoDao() {
        return getRewardDao();
    }

    public final DeviceRoomDao deviceRoomDao() {
        return getFollowDao();
    }

    public final NimMessageDao messageDao() {
        return getGiftDao();
    }

    public static DatingDataBase getInstance() {
        return instance;
    }

    private static DatingDataBase build(Context context) {
        if (context == null) {
            throw new IllegalStateException("DatingDataBase used before the application was created");
        }
        return Room.databaseBuilder(context.getApplicationContext(), DatingDataBase.class, DATABASE_NAME)
                .build();
    }

    /** Access to the instance, as DatabaseHolder.getInstance(). */
    public static final class DatabaseHolder {
        private DatabaseHolder() {
        }

        public static DatingDataBase getInstance() {
            return instance;
        }
    }

    /** Access to the instance, as Companion.getInstance(). */
    public static final class Companion {
        private Companion() {
        }

        public DatingDataBase getInstance() {
            return instance;
        }
    }
}
