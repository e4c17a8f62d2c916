package app.storage2;

import androidx.sqlite.db.SupportSQLiteStatement;
import app.session.GroupChatSession;
import app.text.StringDecoder;
import com.alnera.video.vibe.lib_commons.database.ImDatabase;

/**
 * Insert for GroupChatSession rows, with its values filled in by bindValues.
 */
public final class GroupChatSessionInsert extends DbSupport.EntityInserter {
    public final GroupChatSessionDaoImpl dao;


    public GroupChatSessionInsert(GroupChatSessionDaoImpl groupChatSessionDaoImpl, ImDatabase imDatabase) {
        super(imDatabase, 1);
        this.dao = groupChatSessionDaoImpl;
    }

    @Override
    public final String createQuery() {
        // bindValues fills positions 1 to 10 in a fixed order, so the column list here must keep
        // that same order.
        return StringDecoder.decode("INS(ERT) IN*TO +`gr,oup-_ch.at_/ses0sio1n` 2(`s3ess4ion5_id6`,`7own8er_9id`:,`n;ame<`,`=ico>n`,?`me@mbeAr_cBounCt`,D`roEle`F,`iGs_mHuteI`,`JstaKtusL`,`MgroNup_OstaPtusQ`,`RgroSup_Tis_UmutVe`)W VAXLUEYS (Z?,?[,?,\\?,?],?,^?,?_,?,`?)");
    }

    @Override
    public final void bindValues(SupportSQLiteStatement statement, Object entity) {
        GroupChatSession session = (GroupChatSession) entity;
        String str = session.sessionId;
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        String str2 = session.title;
        if (str2 == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str2);
        }
        String str3 = session.coverUrl;
        if (str3 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str3);
        }
        String str4 = session.description;
        if (str4 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, str4);
        }
        statement.bindLong(5, session.memberCount);
        GroupChatSessionDaoImpl groupChatSessionDaoImpl = this.dao;
        GroupChatSessionDaoImpl.access$getConverters$p(groupChatSessionDaoImpl);
        // role, status and extra are stored as their getNumber() values, so none of them may be
        // null or this throws NullPointerException.
        statement.bindLong(6, session.role.getNumber());
        // Booleans are stored as 1 or 0.
        statement.bindLong(7, session.mutedFlag ? 1L : 0L);
        GroupChatSessionDaoImpl.access$getConverters$p(groupChatSessionDaoImpl);
        statement.bindLong(8, session.status.getNumber());
        GroupChatSessionDaoImpl.access$getConverters$p(groupChatSessionDaoImpl);
        statement.bindLong(9, session.extra.getNumber());
        statement.bindLong(10, session.pinned ? 1L : 0L);
    }
}
