/*
 * Reads and writes user rows through one RoomDatabase, and maps each result row onto a UserInfo
 * object one setter at a time. The blocking finders build a RoomSQLiteQuery, bind string or null
 * arguments from slot 1 upward, and open a cursor with DBUtil.query. They copy each looked-up
 * column into a new UserInfo, then close the cursor and release the query. The blocking writes
 * wrap one helper call in beginTransaction, setTransactionSuccessful and endTransaction, so a
 * thrown exception rolls that write back. The Continuation-taking methods are the Java shape of
 * Kotlin suspend functions: each wraps its work in a Callable or loader object and hands it to
 * AppConfigUtil with the continuation.
 */
package app.storage2;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.dialog5.CommonDialogUtils;
import app.lobby.AppConfigUtil;
import app.lobby.TextHelpers;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import app.text.StringDecoder.AppHelper;
import analytics2.GarveFenUtils;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserStatus;
import com.alnera.video.vibe.lib_commons.model.user.UserBasicInfo;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * DAO for user rows. Every method goes through the single RoomDatabase passed to the constructor,
 * so all reads and writes here share that connection's transaction state.
 */
public final class UserInfoDao implements UserInfoSync {
    /**
     * The one connection that every method here uses. The anonymous Callables in delete and
     * insertOrReplaceAll read it through the enclosing instance. Each helper object also gets it
     * in the constructor, so the helpers and the DAO's own transactions work on the same
     * connection state.
     */
    public final RoomDatabase database;

    /**
     * Write helper that only insertOrReplaceAll uses. That method passes it the whole UserInfo
     * array inside a single transaction that the Callable opens.
     */
    public final EntityInserter entityInserter;

    /**
     * Write helper that only insert uses. It receives one UserInfo inside a transaction the DAO
     * opens around it.
     */
    public final UserInserter userInserter;

    /**
     * Helper that update calls with one UserInfo inside a transaction the DAO opens; no other
     * method here calls it.
     */
    public final UserDeleter userDeleter;

    public final UserUpdater userUpdater;

    /**
     * Helper that delete calls with one UserInfo, inside the transaction opened by its Callable;
     * no other method here calls it.
     */
    public final EntityDeleter entityDeleter;

    /**
     * Builds every helper on the same dbConn, so their statements run on the connection whose
     * transactions the DAO methods open. The integer second arguments are passed as they stand and
     * are not read anywhere in this class.
     */
    public UserInfoDao(RoomDatabase dbConn) {
        this.database = dbConn;
        this.entityInserter = new EntityInserter(dbConn, 1);
        this.userInserter = new UserInserter(dbConn, 1);
        this.entityDeleter = new EntityDeleter(dbConn, 0);
        this.userDeleter = new UserDeleter(dbConn, 0);
        this.userUpdater = new UserUpdater(dbConn, 0);
        new EntityUpdater(dbConn, 1);
        new UserInfoInsertionAdapter(dbConn, 0);
    }

    /**
     * Returns the rows for the given uids as a list of UserInfo built from one query. The SQL is
     * assembled at run time with one placeholder per list element, so the statement grows with the
     * list. The call blocks the calling thread. The cursor and the pooled query are given back in
     * the finally block whether the mapping succeeds or throws.
     */
    @Override
    public final ArrayList findByUids(List uidList) {
        // The statement text is built from three pieces: the literal passed through
        // AppHelper.removeMarkers, a run of placeholders, and a closing piece from a second
        // removeMarkers call at acquire time.
        StringBuilder arg0 = new StringBuilder();
        arg0.append(AppHelper.removeMarkers("SEL(ECT) * *FRO+M u,ser-_in.fo /WHE0RE 1uid2 IN3 ("));
        int length = uidList.size();
        // The placeholder count is the list size read here, and it must agree with the argument
        // count handed to acquire below, so that every placeholder has a matching bound slot.
        CommonDialogUtils.appendPlaceholders(arg0, length);
        // acquire takes the finished SQL and the argument count and draws a query from Room's
        // shared pool. For a list of three uids the count is 3, and the loop below fills slots 1,
        // 2 and 3.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(arg0.append(AppHelper.removeMarkers(")")).toString(), uidList.size());
        // SQLite binding positions are 1-based, so the first list element goes to slot 1, not slot
        // 0.
        int i = 1;
        // The raw List is cast to List<String> for this loop. An element of any other type throws
        // ClassCastException when the loop reaches it, which happens before the query is run.
        for (String value :
                (List<String>) uidList) {
            // A null uid is bound as SQL NULL instead of being skipped, so every later element
            // still lands in the slot that matches its list position.
            if (value == null) {
                query.bindNull(i);
            } else {
                query.bindString(i, value);
            }
            // The slot counter moves on for every element, nulls included. For the list a, null, b
            // the slots end up as 1 = a, 2 = NULL and 3 = b.
            i++;
        }
        RoomDatabase database = this.database;
        // Rejects this blocking read when it is called from inside a suspending Room transaction,
        // and it does so before any cursor is opened.
        database.assertNotSuspendingTransaction();
        // With false as the last argument the cursor is used as returned rather than copied first.
        // It stays open against the connection until the finally block closes it.
        Cursor cursor = DBUtil.query(database, query, false);
        // From here on, any exception still passes through the finally block, so the cursor is
        // closed and the query returned to the pool on every exit path.
        try {
            // Every column position is looked up by name once, before the first row, and then
            // reused for each row. The mapping below depends only on the column names, not on
            // their order in the result.
            int educationIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("edu(cat)ion"));
            int professionIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("pro(fes)sio*n"));
            int interestsIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("int(ere)sts"));
            int introIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("int(ro"));
            int msgGroupIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("msg(Gro)up"));
            int introVideoIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("int(roV)ide*o"));
            int voiceIntroIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("voi(ceI)ntr*o"));
            int videoIntroIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("vid(eoI)ntr*o"));
            int avatarSourceIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("ava(tar)Sou*rce"));
            int vipIdIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("vip(Id"));
            int phoneIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("pho(ne"));
            int purposeIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("pur(pos)e"));
            int tokenIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("tok(en"));
            // hYXTokenIdx feeds setYXToken further down. Match the two by this variable, since the
            // local name and the setter name are spelled differently.
            int hYXTokenIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("yXT(oke)n"));
            int audioCallPriceIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("aud(ioC)all*Pri+ce"));
            int hasRelationIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("has(Rel)ati*on"));
            int languageIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("lan(gua)ge"));
            int followStatusIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("fol(low)Sta*tus"));
            int rateIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("rat(e"));
            int isRealIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("isR(eal"));
            int namedStatusIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("nam(edS)tat*us"));
            int greetingStatusIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("gre(eti)ng_*sta+tus"));
            int intimacyIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("int(ima)cy"));
            int originVideoCallPriceIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("ori(gin)Vid*eoC+all,Pri-ce"));
            int isTraderIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("isT(rad)er"));
            int freeImTimesIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("fre(e_i)m_t*ime+s"));
            int highWorthIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("hig(hWo)rth"));
            int userBusinessIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("use(rBu)sin*ess"));
            // uid is read back like any other text column, so a row stored with a NULL uid yields
            // a UserInfo whose uid is null.
            int uidIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("uid"));
            int nickNameIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("nic(kNa)me"));
            int birthdayIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("bir(thd)ay"));
            int ageIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("age"));
            int avatarUrlIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("ava(tar)Url"));
            int specFollowStatusIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("spe(cFo)llo*wSt+atu,s"));
            int isVIPIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("isV(ip"));
            int genderIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("gen(der"));
            int countryIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("cou(ntr)y"));
            int stateIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("sta(te"));
            int statusIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("sta(tus"));
            int cityIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("cit(y"));
            // typeIdx feeds setUtype further down, not a setter named after type.
            int typeIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("uty(pe"));
            int anchorTypeIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("anc(hor)Typ*e"));
            int sysLanguageIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("sys(Lan)gua*ge"));
            int isOnlineIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("isO(nli)ne"));
            int isBusyIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("isB(usy"));
            int vipLevelIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("vip(Lev)el"));
            int videoCallPriceIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("vid(eoC)all*Pri+ce"));
            int displayVideoCallPriceIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("dis(pla)yVi*deo+Cal,lPr-ice"));
            int displayFreeCallCardPriceIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("dis(pla)yFr*eeC+all,Car-dPr.ice"));
            int incomeLevelIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("inc(ome)Lev*el"));
            int cashLevelIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("cas(hLe)vel"));
            int specieLevelIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("spe(cie)Lev*el"));
            // The list's initial capacity comes from the cursor's row count, so appending rows
            // does not have to grow it. For zero rows the method returns this empty list, never
            // null.
            ArrayList cursorIndices = new ArrayList(cursor.getCount());
            // A fresh cursor sits before its first row, so the loop body runs once per result row,
            // in cursor order, and stops when moveToNext returns false.
            while (cursor.moveToNext()) {
                // Each row gets a new UserInfo, so rows never share an object. Any field that no
                // setter below touches keeps whatever value the UserInfo constructor gives it.
                UserInfo tmpRow = new UserInfo();
                String educationString;
                // Every text column follows this pattern: isNull is checked first and SQL NULL
                // becomes a Java null; otherwise getString supplies the value.
                if (cursor.isNull(educationIdx)) {
                    educationString = null;
                } else {
                    educationString = cursor.getString(educationIdx);
                }
                tmpRow.setEducation(educationString);
                String professionString;
                if (cursor.isNull(professionIdx)) {
                    professionString = null;
                } else {
                    professionString = cursor.getString(professionIdx);
                }
                tmpRow.setProfession(professionString);
                String interestsString;
                if (cursor.isNull(interestsIdx)) {
                    interestsString = null;
                } else {
                    interestsString = cursor.getString(interestsIdx);
                }
                tmpRow.setInterests(interestsString);
                String introString;
                if (cursor.isNull(introIdx)) {
                    introString = null;
                } else {
                    introString = cursor.getString(introIdx);
                }
                tmpRow.setIntro(introString);
                String msgGroupString;
                if (cursor.isNull(msgGroupIdx)) {
                    msgGroupString = null;
                } else {
                    msgGroupString = cursor.getString(msgGroupIdx);
                }
                tmpRow.setMsgGroup(msgGroupString);
                String introVideoString;
                if (cursor.isNull(introVideoIdx)) {
                    introVideoString = null;
                } else {
                    introVideoString = cursor.getString(introVideoIdx);
                }
                tmpRow.setIntroVideo(introVideoString);
                String voiceIntroString;
                if (cursor.isNull(voiceIntroIdx)) {
                    voiceIntroString = null;
                } else {
                    voiceIntroString = cursor.getString(voiceIntroIdx);
                }
                tmpRow.setVoiceIntro(voiceIntroString);
                String videoIntroString;
                if (cursor.isNull(videoIntroIdx)) {
                    videoIntroString = null;
                } else {
                    videoIntroString = cursor.getString(videoIntroIdx);
                }
                tmpRow.setVideoIntro(videoIntroString);
                // Integer columns such as avatarSource and hasRelation are read with getInt and no
                // isNull check, unlike the text columns around them.
                tmpRow.setAvatarSource(cursor.getInt(avatarSourceIdx));
                String vipIdString;
                if (cursor.isNull(vipIdIdx)) {
                    vipIdString = null;
                } else {
                    vipIdString = cursor.getString(vipIdIdx);
                }
                tmpRow.setVipId(vipIdString);
                String phoneString;
                if (cursor.isNull(phoneIdx)) {
                    phoneString = null;
                } else {
                    phoneString = cursor.getString(phoneIdx);
                }
                tmpRow.setPhone(phoneString);
                String purposeString;
                if (cursor.isNull(purposeIdx)) {
                    purposeString = null;
                } else {
                    purposeString = cursor.getString(purposeIdx);
                }
                tmpRow.setPurpose(purposeString);
                String tokenString;
                if (cursor.isNull(tokenIdx)) {
                    tokenString = null;
                } else {
                    tokenString = cursor.getString(tokenIdx);
                }
                tmpRow.setToken(tokenString);
                String hYXTokenString;
                if (cursor.isNull(hYXTokenIdx)) {
                    hYXTokenString = null;
                } else {
                    hYXTokenString = cursor.getString(hYXTokenIdx);
                }
                tmpRow.setYXToken(hYXTokenString);
                String audioCallPriceString;
                if (cursor.isNull(audioCallPriceIdx)) {
                    audioCallPriceString = null;
                } else {
                    audioCallPriceString = cursor.getString(audioCallPriceIdx);
                }
                tmpRow.setAudioCallPrice(audioCallPriceString);
                tmpRow.setHasRelation(cursor.getInt(hasRelationIdx));
                String languageString;
                if (cursor.isNull(languageIdx)) {
                    languageString = null;
                } else {
                    languageString = cursor.getString(languageIdx);
                }
                tmpRow.setLanguage(languageString);
                String followStatusString;
                if (cursor.isNull(followStatusIdx)) {
                    followStatusString = null;
                } else {
                    followStatusString = cursor.getString(followStatusIdx);
                }
                tmpRow.setFollowStatus(followStatusString);
                String rateString;
                if (cursor.isNull(rateIdx)) {
                    rateString = null;
                } else {
                    rateString = cursor.getString(rateIdx);
                }
                tmpRow.setRate(rateString);
                // z starts true and is used only for highWorth further down, where a stored 0
                // turns it false.
                boolean z = true;
                // Stored integers become booleans by comparison with zero. A stored 0 gives false,
                // and 1 or any other non-zero value gives true; isTrader follows the same rule.
                tmpRow.setReal(cursor.getInt(isRealIdx) != 0);
                tmpRow.setNamedStatus(cursor.getInt(namedStatusIdx));
                tmpRow.setGreetingStatus(cursor.getInt(greetingStatusIdx));
                tmpRow.setIntimacy(cursor.getInt(intimacyIdx));
                String originVideoCallPriceString;
                if (cursor.isNull(originVideoCallPriceIdx)) {
                    originVideoCallPriceString = null;
                } else {
                    originVideoCallPriceString = cursor.getString(originVideoCallPriceIdx);
                }
                tmpRow.setOriginVideoCallPrice(originVideoCallPriceString);
                tmpRow.setTrader(cursor.getInt(isTraderIdx) != 0);
                tmpRow.setFreeImTimes(cursor.getInt(freeImTimesIdx));
                // Same rule as isReal, written with the flag instead. A stored 0 sets z to false,
                // while 1 or 5 leaves it true, so the result equals getInt(highWorthIdx) != 0.
                if (cursor.getInt(highWorthIdx) == 0) {
                    z = false;
                }
                tmpRow.setHighWorth(z);
                String userBusinessString;
                if (cursor.isNull(userBusinessIdx)) {
                    userBusinessString = null;
                } else {
                    userBusinessString = cursor.getString(userBusinessIdx);
                }
                tmpRow.setUserBusiness(userBusinessString);
                String uidString;
                if (cursor.isNull(uidIdx)) {
                    uidString = null;
                } else {
                    uidString = cursor.getString(uidIdx);
                }
                tmpRow.setUid(uidString);
                String nickNameString;
                if (cursor.isNull(nickNameIdx)) {
                    nickNameString = null;
                } else {
                    nickNameString = cursor.getString(nickNameIdx);
                }
                tmpRow.setNickName(nickNameString);
                // birthday is read with getLong as a 64-bit value, while age next to it is a
                // separate int column read with getInt.
                tmpRow.setBirthday(cursor.getLong(birthdayIdx));
                tmpRow.setAge(cursor.getInt(ageIdx));
                String avatarUrlString;
                if (cursor.isNull(avatarUrlIdx)) {
                    avatarUrlString = null;
                } else {
                    avatarUrlString = cursor.getString(avatarUrlIdx);
                }
                tmpRow.setAvatarUrl(avatarUrlString);
                String specFollowStatusString;
                if (cursor.isNull(specFollowStatusIdx)) {
                    specFollowStatusString = null;
                } else {
                    specFollowStatusString = cursor.getString(specFollowStatusIdx);
                }
                tmpRow.setSpecFollowStatus(specFollowStatusString);
                String isVIPString;
                if (cursor.isNull(isVIPIdx)) {
                    isVIPString = null;
                } else {
                    isVIPString = cursor.getString(isVIPIdx);
                }
                // The isVip, isOnline and isBusy columns are read as text and passed on as
                // strings. They are not converted to booleans the way isReal and isTrader are.
                tmpRow.setIsVip(isVIPString);
                String genderString;
                if (cursor.isNull(genderIdx)) {
                    genderString = null;
                } else {
                    genderString = cursor.getString(genderIdx);
                }
                tmpRow.setGender(genderString);
                String countryString;
                if (cursor.isNull(countryIdx)) {
                    countryString = null;
                } else {
                    countryString = cursor.getString(countryIdx);
                }
                tmpRow.setCountry(countryString);
                String stateString;
                if (cursor.isNull(stateIdx)) {
                    stateString = null;
                } else {
                    stateString = cursor.getString(stateIdx);
                }
                tmpRow.setState(stateString);
                String statusString;
                if (cursor.isNull(statusIdx)) {
                    statusString = null;
                } else {
                    statusString = cursor.getString(statusIdx);
                }
                tmpRow.setStatus(statusString);
                String cityString;
                if (cursor.isNull(cityIdx)) {
                    cityString = null;
                } else {
                    cityString = cursor.getString(cityIdx);
                }
                tmpRow.setCity(cityString);
                String typeString;
                if (cursor.isNull(typeIdx)) {
                    typeString = null;
                } else {
                    typeString = cursor.getString(typeIdx);
                }
                tmpRow.setUtype(typeString);
                String anchorTypeString;
                if (cursor.isNull(anchorTypeIdx)) {
                    anchorTypeString = null;
                } else {
                    anchorTypeString = cursor.getString(anchorTypeIdx);
                }
                tmpRow.setAnchorType(anchorTypeString);
                String sysLanguageString;
                if (cursor.isNull(sysLanguageIdx)) {
                    sysLanguageString = null;
                } else {
                    sysLanguageString = cursor.getString(sysLanguageIdx);
                }
                tmpRow.setSysLanguage(sysLanguageString);
                String isOnlineString;
                if (cursor.isNull(isOnlineIdx)) {
                    isOnlineString = null;
                } else {
                    isOnlineString = cursor.getString(isOnlineIdx);
                }
                tmpRow.setIsOnline(isOnlineString);
                String isBusyString;
                if (cursor.isNull(isBusyIdx)) {
                    isBusyString = null;
                } else {
                    isBusyString = cursor.getString(isBusyIdx);
                }
                tmpRow.setIsBusy(isBusyString);
                String vipLevelString;
                if (cursor.isNull(vipLevelIdx)) {
                    vipLevelString = null;
                } else {
                    vipLevelString = cursor.getString(vipLevelIdx);
                }
                tmpRow.setVipLevel(vipLevelString);
                String videoCallPriceString;
                if (cursor.isNull(videoCallPriceIdx)) {
                    videoCallPriceString = null;
                } else {
                    videoCallPriceString = cursor.getString(videoCallPriceIdx);
                }
                tmpRow.setVideoCallPrice(videoCallPriceString);
                String displayVideoCallPriceString;
                if (cursor.isNull(displayVideoCallPriceIdx)) {
                    displayVideoCallPriceString = null;
                } else {
                    displayVideoCallPriceString = cursor.getString(displayVideoCallPriceIdx);
                }
                tmpRow.setDisplayVideoCallPrice(displayVideoCallPriceString);
                String displayFreeCallCardPriceString;
                if (cursor.isNull(displayFreeCallCardPriceIdx)) {
                    displayFreeCallCardPriceString = null;
                } else {
                    displayFreeCallCardPriceString = cursor.getString(displayFreeCallCardPriceIdx);
                }
                tmpRow.setDisplayFreeCallCardPrice(displayFreeCallCardPriceString);
                String incomeLevelString;
                if (cursor.isNull(incomeLevelIdx)) {
                    incomeLevelString = null;
                } else {
                    incomeLevelString = cursor.getString(incomeLevelIdx);
                }
                tmpRow.setIncomeLevel(incomeLevelString);
                String cashLevelString;
                if (cursor.isNull(cashLevelIdx)) {
                    cashLevelString = null;
                } else {
                    cashLevelString = cursor.getString(cashLevelIdx);
                }
                tmpRow.setCashLevel(cashLevelString);
                // The last column keeps the same null rule in a shorter form: meConvert stays null
                // unless the column holds a value.
                String meConvert = null;
                if (!cursor.isNull(specieLevelIdx)) {
                    meConvert = cursor.getString(specieLevelIdx);
                }
                tmpRow.setSpecieLevel(meConvert);
                // A row is appended only after all its setters have run. An exception partway
                // through a row leaves that row out and propagates through the finally block.
                cursorIndices.add(tmpRow);
            }
            // Returning from inside try still runs the finally block before the caller receives
            // the list.
            return cursorIndices;
        } finally {
            // The cursor is closed before the query is released. After release the RoomSQLiteQuery
            // belongs to Room's pool again and must not be touched.
            cursor.close();
            query.release();
        }
    }

    /**
     * Java form of a Kotlin suspend function: the result comes back either through continuation or
     * as the returned object, as AppConfigUtil.executeQuery decides. This method does no database
     * work itself. It passes this DAO and the entities array reference to
     * UpdateUserStatusesCallable.
     */
    @Override
    public final Object updateStatuses(UserStatus[] entities, Continuation<? super Unit> continuation) {
        return AppConfigUtil.executeQuery(database, new UpdateUserStatusesCallable(this, entities), continuation);
    }

    /**
     * Writes one UserInfo through userInserter inside a transaction of its own. If the insert
     * throws, the write is rolled back and the exception reaches the caller.
     */
    @Override
    public final void insert(UserInfo entity) {
        RoomDatabase database = this.database;
        // assertNotSuspendingTransaction runs before beginTransaction, so a closed connection fails before any
        // transaction is opened.
        database.assertNotSuspendingTransaction();
        // Opens the transaction that endTransaction closes in the finally block; the two calls
        // must stay paired on every path.
        database.beginTransaction();
        try {
            this.userInserter.insert(entity);
            // Reached only when the insert returns normally. Without this mark, endTransaction
            // rolls the work back.
            database.setTransactionSuccessful();
        } finally {
            // Commits when setTransactionSuccessful was reached and rolls back otherwise. It runs
            // on both the normal path and the exception path.
            database.endTransaction();
        }
    }

    /**
     * Follows the same pattern as insert, but the work is done by userDeleter.handle.
     */
    @Override
    public final void update(UserInfo userInfoList) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // An exception here skips setTransactionSuccessful, so the finally block rolls the row
            // back before the exception reaches the caller.
            this.userDeleter.handle(userInfoList);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Same suspend shape as updateStatuses. The UserInfo array and this DAO go to
     * UpdateUserInfosCallable, and the result comes back through continuation or the returned
     * object.
     */
    @Override
    public final Object updateAll(UserInfo[] infoArray, Continuation<? super Unit> continuation) {
        return AppConfigUtil.executeQuery(database, new UpdateUserInfosCallable(this, (UserInfo[]) infoArray), continuation);
    }

    /**
     * Runs the Kotlin interface's default body for saveBasicInfos inside one transaction opened
     * here. Any writes that body makes on this DAO's database therefore commit or roll back
     * together.
     */
    @Override
    public final void saveBasicInfos(List<UserBasicInfo> infoList) {
        RoomDatabase database = this.database;
        // Unlike insert and update, no assertNotSuspendingTransaction call comes before beginTransaction here.
        database.beginTransaction();
        try {
            // DefaultImpls holds the compiled body of the interface's default method. Passing this
            // makes that body call back into this DAO, so any begin and end pairs it runs nest
            // inside the transaction already open.
            UserInfoSync.DefaultImpls.saveBasicInfos(this, infoList);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The same cast rule as updateAll applies: the array passed in must really be a UserInfo[].
     */
    @Override
    public final Object insertAll(UserInfo[] infoArray, Continuation<? super Unit> continuation) {
        // Same suspend shape as updateAll. InsertUserInfosCallable receives this DAO together with
        // the array reference exactly as it was passed in.
        return AppConfigUtil.executeQuery(database, new InsertUserInfosCallable(this, (UserInfo[]) infoArray), continuation);
    }

    /**
     * EntityDao.delete: removes the row of item's uid through entityDeleter, inside a transaction,
     * as the sibling DAOs' delete does.
     */
    @Override
    public final Object delete(final UserInfo item, Continuation<? super Unit> continuation) {
        // The anonymous Callable captures item, which is why the parameter is declared final. It
        // reads database and entityDeleter from the enclosing DAO.
        return AppConfigUtil.executeQuery(database, new java.util.concurrent.Callable<Unit>() {
            @Override
            public Unit call() {
                // No assertNotSuspendingTransaction runs inside call. The transaction opened here
                // covers only the single entityDeleter call.
                database.beginTransaction();
                try {
                    entityDeleter.handle(item);
                    database.setTransactionSuccessful();
                    // Unit.INSTANCE is Kotlin's single Unit value, the result type a
                    // Continuation<? super Unit> expects. It is returned before endTransaction
                    // runs in the finally block.
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * EntityDao.insertOrReplaceAll: writes all the items in one transaction through entityInserter
     * (INSERT OR REPLACE); UserRepository.saveUserInfo saves users through it.
     */
    @Override
    public final Object insertOrReplaceAll(final UserInfo[] items, Continuation<? super Unit> continuation) {
        // Like delete, this Callable captures the final items array and uses the enclosing DAO's
        // database and entityInserter.
        return AppConfigUtil.executeQuery(database, new java.util.concurrent.Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // The whole array goes to entityInserter in one call inside one transaction.
                    // If that call throws partway through, the rollback leaves none of the rows
                    // from this call written.
                    entityInserter.insert(items);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Blocking lookup of a single user. It binds uid to slot 1, maps the first result row onto a
     * new UserInfo using the same column rules as findByUids, and returns null when no row comes
     * back.
     */
    @Override
    public final UserInfo findByUid(String uid) {
        String str = "sel(ect) * *fro+m u,ser-_in.fo /whe0re 1uid2 = 3?";
        // The RoomSQLiteQuery comes from TextHelpers.createLabel, given the literal twice and the
        // count 1. Slot 1 is the only slot bound below.
        RoomSQLiteQuery query = TextHelpers.createLabel(str, str,1);
        // A null uid is bound as SQL NULL rather than rejected, so the call still runs its query.
        if (uid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uid);
        }
        RoomDatabase database = this.database;
        // Same guard as in findByUids: a blocking read made from inside a suspending Room
        // transaction is rejected before the cursor is opened.
        database.assertNotSuspendingTransaction();
        // The finally block closes this cursor and releases the query on every exit, including an
        // exception from a column lookup or a setter.
        Cursor cursor = DBUtil.query(database, query, false);
        try {
            // As in findByUids, each position is looked up by name once, and the mapping below
            // reads by these positions.
            int educationIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("edu(cat)ion"));
            int professionIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("pro(fes)sio*n"));
            int interestsIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("int(ere)sts"));
            int introIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("int(ro"));
            int msgGroupIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("msg(Gro)up"));
            int introVideoIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("int(roV)ide*o"));
            int voiceIntroIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("voi(ceI)ntr*o"));
            int videoIntroIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("vid(eoI)ntr*o"));
            int avatarSourceIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("ava(tar)Sou*rce"));
            int vipIdIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("vip(Id"));
            int phoneIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("pho(ne"));
            int purposeIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("pur(pos)e"));
            int tokenIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("tok(en"));
            int hYXTokenIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("yXT(oke)n"));
            int audioCallPriceIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("aud(ioC)all*Pri+ce"));
            int hasRelationIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("has(Rel)ati*on"));
            int languageIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("lan(gua)ge"));
            int followStatusIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("fol(low)Sta*tus"));
            int rateIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("rat(e"));
            int isRealIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("isR(eal"));
            int namedStatusIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("nam(edS)tat*us"));
            int greetingStatusIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("gre(eti)ng_*sta+tus"));
            int intimacyIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("int(ima)cy"));
            int originVideoCallPriceIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("ori(gin)Vid*eoC+all,Pri-ce"));
            int isTraderIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("isT(rad)er"));
            int freeImTimesIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("fre(e_i)m_t*ime+s"));
            int highWorthIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("hig(hWo)rth"));
            int userBusinessIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("use(rBu)sin*ess"));
            int uidIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("uid"));
            int nickNameIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("nic(kNa)me"));
            int birthdayIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("bir(thd)ay"));
            int ageIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("age"));
            int avatarUrlIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("ava(tar)Url"));
            int specFollowStatusIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("spe(cFo)llo*wSt+atu,s"));
            int isVIPIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("isV(ip"));
            int genderIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("gen(der"));
            int countryIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("cou(ntr)y"));
            int stateIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("sta(te"));
            int statusIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("sta(tus"));
            int cityIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("cit(y"));
            int typeIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("uty(pe"));
            int anchorTypeIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("anc(hor)Typ*e"));
            int sysLanguageIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("sys(Lan)gua*ge"));
            int isOnlineIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("isO(nli)ne"));
            int isBusyIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("isB(usy"));
            int vipLevelIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("vip(Lev)el"));
            int videoCallPriceIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("vid(eoC)all*Pri+ce"));
            int displayVideoCallPriceIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("dis(pla)yVi*deo+Cal,lPr-ice"));
            int displayFreeCallCardPriceIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("dis(pla)yFr*eeC+all,Car-dPr.ice"));
            int incomeLevelIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("inc(ome)Lev*el"));
            int cashLevelIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("cas(hLe)vel"));
            int specieLevelIdx = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("spe(cie)Lev*el"));
            // Stays null unless the cursor has at least one row, which is how an unmatched uid
            // turns into a null result.
            UserInfo userInfo = null;
            // moveToFirst maps only the first row. If two rows come back for one uid, the second
            // is never read.
            if (cursor.moveToFirst()) {
                UserInfo tmpResult = new UserInfo();
                String educationString;
                if (cursor.isNull(educationIdx)) {
                    educationString = null;
                } else {
                    educationString = cursor.getString(educationIdx);
                }
                tmpResult.setEducation(educationString);
                String professionString;
                if (cursor.isNull(professionIdx)) {
                    professionString = null;
                } else {
                    professionString = cursor.getString(professionIdx);
                }
                tmpResult.setProfession(professionString);
                String interestsString;
                if (cursor.isNull(interestsIdx)) {
                    interestsString = null;
                } else {
                    interestsString = cursor.getString(interestsIdx);
                }
                tmpResult.setInterests(interestsString);
                String introString;
                if (cursor.isNull(introIdx)) {
                    introString = null;
                } else {
                    introString = cursor.getString(introIdx);
                }
                tmpResult.setIntro(introString);
                String msgGroupString;
                if (cursor.isNull(msgGroupIdx)) {
                    msgGroupString = null;
                } else {
                    msgGroupString = cursor.getString(msgGroupIdx);
                }
                tmpResult.setMsgGroup(msgGroupString);
                String introVideoString;
                if (cursor.isNull(introVideoIdx)) {
                    introVideoString = null;
                } else {
                    introVideoString = cursor.getString(introVideoIdx);
                }
                tmpResult.setIntroVideo(introVideoString);
                String voiceIntroString;
                if (cursor.isNull(voiceIntroIdx)) {
                    voiceIntroString = null;
                } else {
                    voiceIntroString = cursor.getString(voiceIntroIdx);
                }
                tmpResult.setVoiceIntro(voiceIntroString);
                String videoIntroString;
                if (cursor.isNull(videoIntroIdx)) {
                    videoIntroString = null;
                } else {
                    videoIntroString = cursor.getString(videoIntroIdx);
                }
                tmpResult.setVideoIntro(videoIntroString);
                tmpResult.setAvatarSource(cursor.getInt(avatarSourceIdx));
                String vipIdString;
                if (cursor.isNull(vipIdIdx)) {
                    vipIdString = null;
                } else {
                    vipIdString = cursor.getString(vipIdIdx);
                }
                tmpResult.setVipId(vipIdString);
                String phoneString;
                if (cursor.isNull(phoneIdx)) {
                    phoneString = null;
                } else {
                    phoneString = cursor.getString(phoneIdx);
                }
                tmpResult.setPhone(phoneString);
                String purposeString;
                if (cursor.isNull(purposeIdx)) {
                    purposeString = null;
                } else {
                    purposeString = cursor.getString(purposeIdx);
                }
                tmpResult.setPurpose(purposeString);
                String tokenString;
                if (cursor.isNull(tokenIdx)) {
                    tokenString = null;
                } else {
                    tokenString = cursor.getString(tokenIdx);
                }
                tmpResult.setToken(tokenString);
                String hYXTokenString;
                if (cursor.isNull(hYXTokenIdx)) {
                    hYXTokenString = null;
                } else {
                    hYXTokenString = cursor.getString(hYXTokenIdx);
                }
                tmpResult.setYXToken(hYXTokenString);
                String audioCallPriceString;
                if (cursor.isNull(audioCallPriceIdx)) {
                    audioCallPriceString = null;
                } else {
                    audioCallPriceString = cursor.getString(audioCallPriceIdx);
                }
                tmpResult.setAudioCallPrice(audioCallPriceString);
                tmpResult.setHasRelation(cursor.getInt(hasRelationIdx));
                String languageString;
                if (cursor.isNull(languageIdx)) {
                    languageString = null;
                } else {
                    languageString = cursor.getString(languageIdx);
                }
                tmpResult.setLanguage(languageString);
                String followStatusString;
                if (cursor.isNull(followStatusIdx)) {
                    followStatusString = null;
                } else {
                    followStatusString = cursor.getString(followStatusIdx);
                }
                tmpResult.setFollowStatus(followStatusString);
                String rateString;
                if (cursor.isNull(rateIdx)) {
                    rateString = null;
                } else {
                    rateString = cursor.getString(rateIdx);
                }
                tmpResult.setRate(rateString);
                // isReal here, and isTrader below, are converted inline with != 0, the same rule
                // findByUids uses.
                tmpResult.setReal(cursor.getInt(isRealIdx) != 0);
                tmpResult.setNamedStatus(cursor.getInt(namedStatusIdx));
                tmpResult.setGreetingStatus(cursor.getInt(greetingStatusIdx));
                tmpResult.setIntimacy(cursor.getInt(intimacyIdx));
                String originVideoCallPriceString;
                if (cursor.isNull(originVideoCallPriceIdx)) {
                    originVideoCallPriceString = null;
                } else {
                    originVideoCallPriceString = cursor.getString(originVideoCallPriceIdx);
                }
                tmpResult.setOriginVideoCallPrice(originVideoCallPriceString);
                tmpResult.setTrader(cursor.getInt(isTraderIdx) != 0);
                tmpResult.setFreeImTimes(cursor.getInt(freeImTimesIdx));
                // Direct form of the z-flag logic in findByUids: a stored 0 gives false and 3
                // gives true.
                tmpResult.setHighWorth(cursor.getInt(highWorthIdx) != 0);
                String userBusinessString;
                if (cursor.isNull(userBusinessIdx)) {
                    userBusinessString = null;
                } else {
                    userBusinessString = cursor.getString(userBusinessIdx);
                }
                tmpResult.setUserBusiness(userBusinessString);
                String uidString;
                if (cursor.isNull(uidIdx)) {
                    uidString = null;
                } else {
                    uidString = cursor.getString(uidIdx);
                }
                tmpResult.setUid(uidString);
                String nickNameString;
                if (cursor.isNull(nickNameIdx)) {
                    nickNameString = null;
                } else {
                    nickNameString = cursor.getString(nickNameIdx);
                }
                tmpResult.setNickName(nickNameString);
                tmpResult.setBirthday(cursor.getLong(birthdayIdx));
                tmpResult.setAge(cursor.getInt(ageIdx));
                String avatarUrlString;
                if (cursor.isNull(avatarUrlIdx)) {
                    avatarUrlString = null;
                } else {
                    avatarUrlString = cursor.getString(avatarUrlIdx);
                }
                tmpResult.setAvatarUrl(avatarUrlString);
                String specFollowStatusString;
                if (cursor.isNull(specFollowStatusIdx)) {
                    specFollowStatusString = null;
                } else {
                    specFollowStatusString = cursor.getString(specFollowStatusIdx);
                }
                tmpResult.setSpecFollowStatus(specFollowStatusString);
                String isVIPString;
                if (cursor.isNull(isVIPIdx)) {
                    isVIPString = null;
                } else {
                    isVIPString = cursor.getString(isVIPIdx);
                }
                tmpResult.setIsVip(isVIPString);
                String genderString;
                if (cursor.isNull(genderIdx)) {
                    genderString = null;
                } else {
                    genderString = cursor.getString(genderIdx);
                }
                tmpResult.setGender(genderString);
                String countryString;
                if (cursor.isNull(countryIdx)) {
                    countryString = null;
                } else {
                    countryString = cursor.getString(countryIdx);
                }
                tmpResult.setCountry(countryString);
                String stateString;
                if (cursor.isNull(stateIdx)) {
                    stateString = null;
                } else {
                    stateString = cursor.getString(stateIdx);
                }
                tmpResult.setState(stateString);
                String statusString;
                if (cursor.isNull(statusIdx)) {
                    statusString = null;
                } else {
                    statusString = cursor.getString(statusIdx);
                }
                tmpResult.setStatus(statusString);
                String cityString;
                if (cursor.isNull(cityIdx)) {
                    cityString = null;
                } else {
                    cityString = cursor.getString(cityIdx);
                }
                tmpResult.setCity(cityString);
                String typeString;
                if (cursor.isNull(typeIdx)) {
                    typeString = null;
                } else {
                    typeString = cursor.getString(typeIdx);
                }
                tmpResult.setUtype(typeString);
                String anchorTypeString;
                if (cursor.isNull(anchorTypeIdx)) {
                    anchorTypeString = null;
                } else {
                    anchorTypeString = cursor.getString(anchorTypeIdx);
                }
                tmpResult.setAnchorType(anchorTypeString);
                String sysLanguageString;
                if (cursor.isNull(sysLanguageIdx)) {
                    sysLanguageString = null;
                } else {
                    sysLanguageString = cursor.getString(sysLanguageIdx);
                }
                tmpResult.setSysLanguage(sysLanguageString);
                String isOnlineString;
                if (cursor.isNull(isOnlineIdx)) {
                    isOnlineString = null;
                } else {
                    isOnlineString = cursor.getString(isOnlineIdx);
                }
                tmpResult.setIsOnline(isOnlineString);
                String isBusyString;
                if (cursor.isNull(isBusyIdx)) {
                    isBusyString = null;
                } else {
                    isBusyString = cursor.getString(isBusyIdx);
                }
                tmpResult.setIsBusy(isBusyString);
                String vipLevelString;
                if (cursor.isNull(vipLevelIdx)) {
                    vipLevelString = null;
                } else {
                    vipLevelString = cursor.getString(vipLevelIdx);
                }
                tmpResult.setVipLevel(vipLevelString);
                String videoCallPriceString;
                if (cursor.isNull(videoCallPriceIdx)) {
                    videoCallPriceString = null;
                } else {
                    videoCallPriceString = cursor.getString(videoCallPriceIdx);
                }
                tmpResult.setVideoCallPrice(videoCallPriceString);
                String displayVideoCallPriceString;
                if (cursor.isNull(displayVideoCallPriceIdx)) {
                    displayVideoCallPriceString = null;
                } else {
                    displayVideoCallPriceString = cursor.getString(displayVideoCallPriceIdx);
                }
                tmpResult.setDisplayVideoCallPrice(displayVideoCallPriceString);
                String displayFreeCallCardPriceString;
                if (cursor.isNull(displayFreeCallCardPriceIdx)) {
                    displayFreeCallCardPriceString = null;
                } else {
                    displayFreeCallCardPriceString = cursor.getString(displayFreeCallCardPriceIdx);
                }
                tmpResult.setDisplayFreeCallCardPrice(displayFreeCallCardPriceString);
                String incomeLevelString;
                if (cursor.isNull(incomeLevelIdx)) {
                    incomeLevelString = null;
                } else {
                    incomeLevelString = cursor.getString(incomeLevelIdx);
                }
                tmpResult.setIncomeLevel(incomeLevelString);
                String cashLevelString;
                if (cursor.isNull(cashLevelIdx)) {
                    cashLevelString = null;
                } else {
                    cashLevelString = cursor.getString(cashLevelIdx);
                }
                tmpResult.setCashLevel(cashLevelString);
                String maybeString = null;
                if (!cursor.isNull(specieLevelIdx)) {
                    maybeString = cursor.getString(specieLevelIdx);
                }
                tmpResult.setSpecieLevel(maybeString);
                // The mapped object becomes the result only after every setter has run, so an
                // exception partway through never returns a half-filled UserInfo.
                userInfo = tmpResult;
            }
            return userInfo;
        } finally {
            // Close before release, as in findByUids. The pooled query must not be used after
            // release.
            cursor.close();
            query.release();
        }
    }

    /**
     * Suspend-shaped single-user lookup. It binds uid here, on the calling thread, then leaves
     * running the statement and mapping the result to UserInfoLoader through
     * AppConfigUtil.runInTransaction. The outcome comes back through continuation or the returned
     * object.
     */
    @Override
    public final Object fetchByUid(String uid, Continuation<? super UserInfo> continuation) {
        String str = "sel(ect) * *fro+m u,ser-_in.fo /whe0re 1uid2 = 3?";
        // Built the same way as in findByUid, with the literal twice and the count 1. The
        // statement is built and bound before any work is handed off, so a binding problem shows
        // up in the caller at once.
        RoomSQLiteQuery statement = TextHelpers.createLabel(str, str, 1);
        if (uid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, uid);
        }

        // The statement is handed to UserInfoLoader and is not closed or released in this method.
        // A new CancellationSignal is created for each call and is not stored, so nothing in this
        // class can cancel it later.
        return AppConfigUtil.runInTransaction(this.database, new CancellationSignal(), new UserInfoLoader(this, statement), continuation);
    }

}
