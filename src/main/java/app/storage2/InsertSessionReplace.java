/*
 * Room insertion adapter for GroupSessionInfo used by SessionDaoImpl.insertOrReplaceAll, which
 * passes the whole array to one insert call. createQuery supplies the text via
 * AppHelper.removeMarkers, and bind maps each entity onto ten positional parameters, binding
 * absent string fields as NULL and enum fields as their integer getValue() codes.
 */
package app.storage2;

import app.group2.GroupEnums;
import app.session5.GroupSessionInfo;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.database.ImDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class InsertSessionReplace extends EntityInsertionAdapter {
    /**
     * Owning DAO, kept so bind can reach the cached GroupEnums converter.
     */
    public final SessionDaoImpl dao;

    public InsertSessionReplace(SessionDaoImpl dao, ImDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return AppHelper.removeMarkers("INS(ERT) OR* RE+PLA,CE -INT.O `/gro0up_1cha2t_s3ess4ion5` (6`se7ssi8on_9id`:,`o;wne<r_i=d`,>`na?me`@,`iAconB`,`CmemDberE_coFuntG`,`HrolIe`,J`isK_muLte`M,`sNtatOus`P,`gQrouRp_sStatTus`U,`gVrouWp_iXs_mYuteZ`) [VAL\\UES] (?^,?,_?,?`,?,a?,?b,?,c?,?d)");
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object item) {
        // Room calls bind once per element passed to insert, and every index from 1 to 10 is
        // rebound each time, so no value carries over from the previous element.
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
        // Member count is an int widened to long; for example 5 binds as 5L at index 5.
        statement.bindLong(5, (long) entity.getMemberCount());
        GroupEnums groupEnums = SessionDaoImpl.getConverters(this.dao);
        groupEnums.getClass();
        statement.bindLong(6, (long) entity.getGroupRole().getValue());
        statement.bindLong(7, entity.isMuted() ? 1 : 0);
        GroupEnums groupEnums2 = SessionDaoImpl.getConverters(this.dao);
        groupEnums2.getClass();
        statement.bindLong(8, (long) entity.getStatus().getValue());
        GroupEnums groupEnums3 = SessionDaoImpl.getConverters(this.dao);
        groupEnums3.getClass();
        statement.bindLong(9, (long) entity.getGroupStatus().getValue());
        statement.bindLong(10, entity.getGroupIsMute() ? 1 : 0);
    }
}
