/*
 * Lets Room insert GroupSessionInfo rows. createQuery gives the SQL text, and bind copies one
 * session's fields into positions 1 to 10. Nullable strings become NULL or text, the member count
 * is bound as a long, role and status values are bound by their getNumber codes, and the two flags
 * are bound as 1 or 0.
 */
package app.storage2;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.session5.GroupSessionInfo;
import app.text.StringDecoder;
import com.alnera.video.vibe.lib_commons.database.ImDatabase;

/**
 * Insert for GroupSessionInfo rows, with its values filled in by bind.
 */
public final class GroupChatSessionInsert extends EntityInsertionAdapter {
    /**
     * Owning DAO; bind only passes it to SessionDaoImpl.getConverters.
     */
    public final SessionDaoImpl dao;


    public GroupChatSessionInsert(SessionDaoImpl groupChatSessionDaoImpl, ImDatabase imDatabase) {
        super(imDatabase);
        this.dao = groupChatSessionDaoImpl;
    }

    @Override
    public final String createQuery() {
        // bind fills positions 1 to 10 in a fixed order, so the column list here must keep
        // that same order.
        return StringDecoder.decode("INS(ERT) IN*TO +`gr,oup-_ch.at_/ses0sio1n` 2(`s3ess4ion5_id6`,`7own8er_9id`:,`n;ame<`,`=ico>n`,?`me@mbeAr_cBounCt`,D`roEle`F,`iGs_mHuteI`,`JstaKtusL`,`MgroNup_OstaPtusQ`,`RgroSup_Tis_UmutVe`)W VAXLUEYS (Z?,?[,?,\\?,?],?,^?,?_,?,`?)");
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        GroupSessionInfo session = (GroupSessionInfo) entity;
        String str = session.getSessionId();
        // A null id is bound as SQL NULL, not as an empty string.
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        String str2 = session.getOwnerId();
        if (str2 == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str2);
        }
        String str3 = session.getName();
        if (str3 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str3);
        }
        String str4 = session.getIcon();
        if (str4 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, str4);
        }
        statement.bindLong(5, session.getMemberCount());
        SessionDaoImpl groupChatSessionDaoImpl = this.dao;
        SessionDaoImpl.getConverters(groupChatSessionDaoImpl);
        // The role is stored as its numeric code, so reading it back needs the matching
        // number-to-value mapping.
        statement.bindLong(6, session.getGroupRole().getNumber());
        // Booleans are stored as integers: true is bound as 1 and false as 0.
        statement.bindLong(7, session.isMuted() ? 1L : 0L);
        SessionDaoImpl.getConverters(groupChatSessionDaoImpl);
        statement.bindLong(8, session.getStatus().getNumber());
        SessionDaoImpl.getConverters(groupChatSessionDaoImpl);
        statement.bindLong(9, session.getGroupStatus().getNumber());
        statement.bindLong(10, session.getGroupIsMute() ? 1L : 0L);
    }
}
