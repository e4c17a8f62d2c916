/*
 * Room update adapter for GroupSessionInfo that SessionDaoImpl.updateAll drives through
 * handleMultiple. Its statement text comes from AppHelper.removeMarkers, and bind fills eleven
 * parameters: the ten row values in the same order as the insert adapters, followed by the session
 * id again at index 11. A changed statement must keep that parameter layout, since the indexes are
 * hard-coded here.
 */
package app.storage2;

import app.group2.GroupEnums;
import app.session5.GroupSessionInfo;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.database.ImDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UpdateSessionAbort extends EntityDeletionOrUpdateAdapter {
    /**
     * Owning DAO, needed only to reach the shared GroupEnums converter during bind.
     */
    public final SessionDaoImpl dao;

    public UpdateSessionAbort(SessionDaoImpl dao, ImDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return AppHelper.removeMarkers("UPD(ATE) OR* AB+ORT, `g-rou.p_c/hat0_se1ssi2on`3 SE4T `5ses6sio7n_i8d` 9= ?:,`o;wne<r_i=d` >= ??,`n@ameA` =B ?,C`icDon`E = F?,`GmemHberI_coJuntK` =L ?,M`roNle`O = P?,`Qis_RmutSe` T= ?U,`sVtatWus`X = Y?,`Zgro[up_\\sta]tus^` =_ ?,``graoupb_isc_mudte`e = f? WgHERhE `isesjsiokn_ild` m= ?");
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object item) {
        // The unchecked cast means handleMultiple must be given GroupSessionInfo elements;
        // anything else throws ClassCastException.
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
        statement.bindLong(5, (long) entity.getMemberCount());
        GroupEnums groupEnums = SessionDaoImpl.getConverters(this.dao);
        groupEnums.getClass();
        // Enums are bound by their getValue() codes; for example a role whose getValue() is 2
        // becomes 2L at index 6, while the converter fetched above is only null-checked.
        statement.bindLong(6, (long) entity.getGroupRole().getValue());
        statement.bindLong(7, entity.isMuted() ? 1 : 0);
        GroupEnums groupEnums2 = SessionDaoImpl.getConverters(this.dao);
        groupEnums2.getClass();
        statement.bindLong(8, (long) entity.getStatus().getValue());
        GroupEnums groupEnums3 = SessionDaoImpl.getConverters(this.dao);
        groupEnums3.getClass();
        statement.bindLong(9, (long) entity.getGroupStatus().getValue());
        statement.bindLong(10, entity.getGroupIsMute() ? 1 : 0);
        // Second read of getSessionId, bound at index 11 after all ten row values; a null id binds
        // NULL there as well.
        String str5 = entity.getSessionId();
        if (str5 == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, str5);
        }
    }
}
