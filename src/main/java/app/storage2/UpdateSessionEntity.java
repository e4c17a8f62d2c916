/*
 * Room update adapter that SessionBatchUpsert falls back to when inserting a session fails with a
 * constraint message containing 1555; SessionDaoImpl also pairs it with the insert adapter in its
 * EntityUpsertionAdapter. bind fills eleven parameters: sessionId, ownerId, name, icon, member
 * count, role, muted, status, group status, group mute, then sessionId again at index 11.
 */
package app.storage2;

import app.group2.GroupEnums;
import app.session5.GroupSessionInfo;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.database.ImDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UpdateSessionEntity extends EntityDeletionOrUpdateAdapter {
    /**
     * Owning DAO, used only for getConverters while binding.
     */
    public final SessionDaoImpl dao;

    public UpdateSessionEntity(SessionDaoImpl dao, ImDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return AppHelper.removeMarkers("UPD(ATE) `g*rou+p_c,hat-_se.ssi/on`0 SE1T `2ses3sio4n_i5d` 6= ?7,`o8wne9r_i:d` ;= ?<,`n=ame>` =? ?,@`icAon`B = C?,`DmemEberF_coGuntH` =I ?,J`roKle`L = M?,`Nis_OmutPe` Q= ?R,`sStatTus`U = V?,`WgroXup_YstaZtus[` =\\ ?,]`gr^oup__is`_muate`b = c? WdHEReE `fsesgsiohn_iid` j= ?");
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object item) {
        // SessionBatchUpsert passes the same object it just failed to insert, so the values bound
        // here are the ones that insert attempted.
        GroupSessionInfo entity = (GroupSessionInfo) item;
        String str = entity.getSessionId();
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        String str2 = entity.getOwnerId();
        if (str2 == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str2);
        }
        String str3 = entity.getName();
        if (str3 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str3);
        }
        String str4 = entity.getIcon();
        if (str4 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, str4);
        }
        // Ints are widened to long for bindLong. For example, memberCount 42 is bound as 42L.
        statement.bindLong(5, (long) entity.getMemberCount());
        GroupEnums groupEnums = SessionDaoImpl.getConverters(this.dao);
        groupEnums.getClass();
        statement.bindLong(6, (long) entity.getGroupRole().getValue());
        // Booleans bind as 1 or 0; for example isMuted false gives 0L at index 7 and
        // getGroupIsMute true gives 1L at index 10.
        statement.bindLong(7, entity.isMuted() ? 1 : 0);
        GroupEnums groupEnums2 = SessionDaoImpl.getConverters(this.dao);
        groupEnums2.getClass();
        statement.bindLong(8, (long) entity.getStatus().getValue());
        GroupEnums groupEnums3 = SessionDaoImpl.getConverters(this.dao);
        groupEnums3.getClass();
        // getValue() is called on getGroupStatus() without a check, so a null group status throws
        // NullPointerException before index 9 is bound.
        statement.bindLong(9, (long) entity.getGroupStatus().getValue());
        statement.bindLong(10, entity.getGroupIsMute() ? 1 : 0);
        // Index 11 repeats the session id from index 1, read again from the entity.
        String str5 = entity.getSessionId();
        if (str5 == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, str5);
        }
    }
}
