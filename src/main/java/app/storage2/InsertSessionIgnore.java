/*
 * Room insertion adapter that turns one GroupSessionInfo into ten positional parameters for the
 * query text built by AppHelper.removeMarkers. SessionDaoImpl creates one in its constructor but
 * keeps no reference to it. The bind order must match the column order in that text: four nullable
 * strings, then member count, role, muted flag, status, group status and group mute flag.
 */
package app.storage2;

import app.group2.GroupEnums;
import app.session5.GroupSessionInfo;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.database.ImDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class InsertSessionIgnore extends EntityInsertionAdapter {
    /**
     * Owning DAO, read only through SessionDaoImpl.getConverters while binding.
     */
    public final SessionDaoImpl dao;

    public InsertSessionIgnore(SessionDaoImpl dao, ImDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return AppHelper.removeMarkers("INS(ERT) OR* IG+NOR,E I-NTO. `g/rou0p_c1hat2_se3ssi4on`5 (`6ses7sio8n_i9d`,:`ow;ner<_id=`,`>nam?e`,@`icAon`B,`mCembDer_EcouFnt`G,`rHoleI`,`Jis_KmutLe`,M`stNatuOs`,P`grQoupR_stSatuTs`,U`grVoupW_isX_muYte`Z) V[ALU\\ES ](?,^?,?_,?,`?,?a,?,b?,?c,?)");
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object item) {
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
        // getConverters caches the converter on the DAO; getClass() only dereferences it, so a
        // null converter throws NullPointerException, and the enum's own getValue() code is what
        // gets bound.
        GroupEnums groupEnums = SessionDaoImpl.getConverters(this.dao);
        groupEnums.getClass();
        statement.bindLong(6, (long) entity.getGroupRole().getValue());
        // Booleans become 1 or 0; for example muted true binds 1L at index 7.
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
