/*
 * Loads at most one UserInfo from a prepared Room query and returns it, or null when the query
 * yields no rows. A caller builds the loader with a DAO and a bound query, then invokes call,
 * usually through an executor or a coroutine bridge that accepts a Callable. call first resolves
 * every column position by name, then copies the first row into a new UserInfo field by field.
 * Text columns turn SQL NULL into Java null, while integer, long and flag columns are read
 * directly. Whether the read succeeds or throws, the cursor is closed and the query is released.
 */
package app.storage2;

import android.database.Cursor;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.obvoro.DownloadUtils;
import app.text.StringDecoder;

import java.util.concurrent.Callable;

/**
 * The raw Callable lets call return Object, so callers receive either a UserInfo or null and must
 * cast the result themselves.
 */
public final class UserInfoLoader implements Callable {
  /**
   * Holds the SQL text and its bound arguments; call releases it in its finally block, so each
   * loader instance is meant to run once.
   */
  public final RoomSQLiteQuery querySpec;

  /**
   * Only the DAO's database field is read, to supply the connection the query runs against.
   */
  public final UserInfoDao store;

  /**
   * Stores both references without copying or checking them; a null dao or query fails only later,
   * when call dereferences it.
   */
  public UserInfoLoader(UserInfoDao dao, RoomSQLiteQuery requestForReading) {
    this.store = dao;
    this.querySpec = requestForReading;
  }

  @Override
  public final Object call() throws Exception {
    // Both fields are copied into locals once, so the cursor read and the cleanup in finally act
    // on the same database and query objects.
    final RoomDatabase __db = this.store.database;
    final RoomSQLiteQuery __cmd = this.querySpec;
    // The cursor comes from DownloadUtils with the flag false; the read loop below relies only on
    // the standard Cursor calls moveToFirst, isNull, getString, getInt and getLong.
    final Cursor cursor = DownloadUtils.copyWindowedCursor(__db, __cmd, false);
    // The try opens right after the cursor exists, so every exit path, including an exception
    // while resolving column indexes, reaches the close and release in finally.
    try {
      // Every column index is resolved before any row is read. getColumnIndexOrThrow throws
      // IllegalArgumentException when a name is absent from the result set, so a schema change
      // that drops or renames one of these columns fails the whole call before any setter runs.
      // Index names do not always match the setter they feed; apiVersionIndex, for instance,
      // supplies setEducation, so trace each index to its use before editing.
      final int apiVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("edu(cat)ion"));
      final int appVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("pro(fes)sio*n"));
      final int deviceModelIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("int(ere)sts"));
      final int osVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("int(ro"));
      final int msgGroupIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("msg(Gro)up"));
      final int introVideoIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("int(roV)ide*o"));
      final int voiceIntroIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("voi(ceI)ntr*o"));
      final int videoIntroIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("vid(eoI)ntr*o"));
      final int avatarSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("ava(tar)Sou*rce"));
      final int vipIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("vip(Id"));
      final int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("pho(ne"));
      final int manufacturerIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("pur(pos)e"));
      final int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("tok(en"));
      // This and the next several indexes are not final, unlike the rest; none of them is
      // reassigned, so they behave the same way.
      int yxTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("yXT(oke)n"));
      int audioCallPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("aud(ioC)all*Pri+ce"));
      int hasRelationIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("has(Rel)ati*on"));
      int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("lan(gua)ge"));
      int followStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("fol(low)Sta*tus"));
      int rateIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("rat(e"));
      int realIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("isR(eal"));
      final int namedStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("nam(edS)tat*us"));
      final int greetingStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("gre(eti)ng_*sta+tus"));
      final int intimacyIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("int(ima)cy"));
      final int originVideoCallPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("ori(gin)Vid*eoC+all,Pri-ce"));
      final int traderIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("isT(rad)er"));
      final int freeImTimesIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("fre(e_i)m_t*ime+s"));
      final int highWorthIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("hig(hWo)rth"));
      final int userBusinessIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("use(rBu)sin*ess"));
      final int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("uid"));
      final int nickNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("nic(kNa)me"));
      final int birthdayIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("bir(thd)ay"));
      final int ageIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("age"));
      final int avatarUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("ava(tar)Url"));
      final int specFollowStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("spe(cFo)llo*wSt+atu,s"));
      final int isVipIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("isV(ip"));
      final int genderIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("gen(der"));
      final int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("cou(ntr)y"));
      final int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("sta(te"));
      final int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("sta(tus"));
      final int cityIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("cit(y"));
      final int utypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("uty(pe"));
      final int anchorTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("anc(hor)Typ*e"));
      final int sysLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("sys(Lan)gua*ge"));
      final int isOnlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("isO(nli)ne"));
      final int isBusyIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("isB(usy"));
      final int vipLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("vip(Lev)el"));
      final int videoCallPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("vid(eoC)all*Pri+ce"));
      final int displayVideoCallPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("dis(pla)yVi*deo+Cal,lPr-ice"));
      final int displayFreeCallCardPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("dis(pla)yFr*eeC+all,Car-dPr.ice"));
      final int incomeLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("inc(ome)Lev*el"));
      final int cashLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("cas(hLe)vel"));
      final int specieLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.removeMarkers("spe(cie)Lev*el"));

      // Declared final without an initializer, so each branch of the following if must assign it
      // exactly once.
      final UserInfo _result;
      // Only the first row is used; any further rows the query returns are ignored. An empty
      // result skips every setter and returns null.
      if (cursor.moveToFirst()) {
        // A fresh object is filled on each call, so nothing is shared between two loads.
        _result = new UserInfo();
        final String educationVar;
        // Each text column follows this pattern: isNull is checked first so a SQL NULL becomes a
        // Java null, and getString is called only for a real value.
        if (cursor.isNull(apiVersionIndex)) {
          educationVar = null;
        } else {
          educationVar = cursor.getString(apiVersionIndex);
        }
        String professionVar;
        _result.setEducation(educationVar);
        if (cursor.isNull(appVersionIndex)) {
          professionVar = null;
        } else {
          professionVar = cursor.getString(appVersionIndex);
        }
        String interestsVar;
        _result.setProfession(professionVar);
        if (cursor.isNull(deviceModelIndex)) {
          interestsVar = null;
        } else {
          interestsVar = cursor.getString(deviceModelIndex);
        }
        String introVar;
        _result.setInterests(interestsVar);
        if (cursor.isNull(osVersionIndex)) {
          introVar = null;
        } else {
          introVar = cursor.getString(osVersionIndex);
        }
        String msgGroupVar;
        _result.setIntro(introVar);
        if (cursor.isNull(msgGroupIndex)) {
          msgGroupVar = null;
        } else {
          msgGroupVar = cursor.getString(msgGroupIndex);
        }
        String introVideoVar;
        _result.setMsgGroup(msgGroupVar);
        if (cursor.isNull(introVideoIndex)) {
          introVideoVar = null;
        } else {
          introVideoVar = cursor.getString(introVideoIndex);
        }
        String voiceIntroVar;
        _result.setIntroVideo(introVideoVar);
        if (cursor.isNull(voiceIntroIndex)) {
          voiceIntroVar = null;
        } else {
          voiceIntroVar = cursor.getString(voiceIntroIndex);
        }
        String videoIntroVar;
        _result.setVoiceIntro(voiceIntroVar);
        if (cursor.isNull(videoIntroIndex)) {
          videoIntroVar = null;
        } else {
          videoIntroVar = cursor.getString(videoIntroIndex);
        }
        _result.setVideoIntro(videoIntroVar);
        // Integer columns such as this one have no isNull check, so a NULL stored here gives
        // whatever the cursor's getInt returns for null rather than a null value.
        _result.setAvatarSource(cursor.getInt(avatarSourceIndex));
        String vipIdVar;
        if (cursor.isNull(vipIdIndex)) {
          vipIdVar = null;
        } else {
          vipIdVar = cursor.getString(vipIdIndex);
        }
        String phoneVar;
        _result.setVipId(vipIdVar);
        if (cursor.isNull(phoneIndex)) {
          phoneVar = null;
        } else {
          phoneVar = cursor.getString(phoneIndex);
        }
        String manufacturerVar;
        _result.setPhone(phoneVar);
        if (cursor.isNull(manufacturerIndex)) {
          manufacturerVar = null;
        } else {
          manufacturerVar = cursor.getString(manufacturerIndex);
        }
        String tokenVar;
        _result.setPurpose(manufacturerVar);
        if (cursor.isNull(tokenIndex)) {
          tokenVar = null;
        } else {
          tokenVar = cursor.getString(tokenIndex);
        }
        String yxTokenVar;
        _result.setToken(tokenVar);
        if (cursor.isNull(yxTokenIndex)) {
          yxTokenVar = null;
        } else {
          yxTokenVar = cursor.getString(yxTokenIndex);
        }
        String audioCallPriceVar;
        _result.setYXToken(yxTokenVar);
        if (cursor.isNull(audioCallPriceIndex)) {
          audioCallPriceVar = null;
        } else {
          audioCallPriceVar = cursor.getString(audioCallPriceIndex);
        }
        _result.setAudioCallPrice(audioCallPriceVar);
        // Read as a plain int with no null check, like the other integer fields.
        _result.setHasRelation(cursor.getInt(hasRelationIndex));
        String languageVar;
        if (cursor.isNull(languageIndex)) {
          languageVar = null;
        } else {
          languageVar = cursor.getString(languageIndex);
        }
        String followStatusVar;
        _result.setLanguage(languageVar);
        if (cursor.isNull(followStatusIndex)) {
          followStatusVar = null;
        } else {
          followStatusVar = cursor.getString(followStatusIndex);
        }
        String rateVar;
        _result.setFollowStatus(followStatusVar);
        if (cursor.isNull(rateIndex)) {
          rateVar = null;
        } else {
          rateVar = cursor.getString(rateIndex);
        }
        _result.setRate(rateVar);
        final boolean _tmpIsReal;
        final int _tmp;
        // Flag columns are stored as integers and become booleans by comparison with zero: a
        // stored 0 gives false, while 1 or any other nonzero value such as 2 or -1 gives true.
        _tmp = cursor.getInt(realIndex);
        _tmpIsReal = _tmp != 0;
        _result.setReal(_tmpIsReal);
        // These three integer fields are copied straight from the row with no range check.
        _result.setNamedStatus(cursor.getInt(namedStatusIndex));
        _result.setGreetingStatus(cursor.getInt(greetingStatusIndex));
        _result.setIntimacy(cursor.getInt(intimacyIndex));
        String originVideoCallPriceVar;
        if (cursor.isNull(originVideoCallPriceIndex)) {
          originVideoCallPriceVar = null;
        } else {
          originVideoCallPriceVar = cursor.getString(originVideoCallPriceIndex);
        }
        final boolean _tmpIsTrader;
        _result.setOriginVideoCallPrice(originVideoCallPriceVar);
        final int _tmp_1;
        // Same zero test as the earlier flag: only an exact 0 yields false.
        _tmp_1 = cursor.getInt(traderIndex);
        _tmpIsTrader = _tmp_1 != 0;
        _result.setTrader(_tmpIsTrader);
        _result.setFreeImTimes(cursor.getInt(freeImTimesIndex));
        final boolean _tmpIsHighWorth;
        boolean _tmp_2;
        // The comparison is written inline here, but the result matches the two earlier flags:
        // nonzero maps to true.
        _tmp_2 = cursor.getInt(highWorthIndex) != 0;
        _tmpIsHighWorth = _tmp_2;
        _result.setHighWorth(_tmpIsHighWorth);
        String userBusinessVar;
        if (cursor.isNull(userBusinessIndex)) {
          userBusinessVar = null;
        } else {
          userBusinessVar = cursor.getString(userBusinessIndex);
        }
        String uidVar;
        _result.setUserBusiness(userBusinessVar);
        // The uid comes back as a string and may be null if the stored value is NULL; nothing here
        // requires it to be present.
        if (cursor.isNull(uidIndex)) {
          uidVar = null;
        } else {
          uidVar = cursor.getString(uidIndex);
        }
        String nickNameVar;
        _result.setUid(uidVar);
        if (cursor.isNull(nickNameIndex)) {
          nickNameVar = null;
        } else {
          nickNameVar = cursor.getString(nickNameIndex);
        }
        final long birthdayVar;
        _result.setNickName(nickNameVar);
        // Read with getLong so values beyond the int range survive; there is no null check, so a
        // NULL is read the same way as the integer fields.
        birthdayVar = cursor.getLong(birthdayIndex);
        _result.setBirthday(birthdayVar);
        // The age is read directly from its column and is not derived from the birthday read just
        // above.
        _result.setAge(cursor.getInt(ageIndex));
        String avatarUrlVar;
        if (cursor.isNull(avatarUrlIndex)) {
          avatarUrlVar = null;
        } else {
          avatarUrlVar = cursor.getString(avatarUrlIndex);
        }
        String specFollowStatusVar;
        _result.setAvatarUrl(avatarUrlVar);
        if (cursor.isNull(specFollowStatusIndex)) {
          specFollowStatusVar = null;
        } else {
          specFollowStatusVar = cursor.getString(specFollowStatusIndex);
        }
        String isVipVar;
        _result.setSpecFollowStatus(specFollowStatusVar);
        // This column is read as text, not as a flag, so its value reaches setIsVip unchanged,
        // unlike the integer flags converted above.
        if (cursor.isNull(isVipIndex)) {
          isVipVar = null;
        } else {
          isVipVar = cursor.getString(isVipIndex);
        }
        String genderVar;
        _result.setIsVip(isVipVar);
        if (cursor.isNull(genderIndex)) {
          genderVar = null;
        } else {
          genderVar = cursor.getString(genderIndex);
        }
        String countryVar;
        _result.setGender(genderVar);
        if (cursor.isNull(countryIndex)) {
          countryVar = null;
        } else {
          countryVar = cursor.getString(countryIndex);
        }
        String stateVar;
        _result.setCountry(countryVar);
        if (cursor.isNull(stateIndex)) {
          stateVar = null;
        } else {
          stateVar = cursor.getString(stateIndex);
        }
        String statusVar;
        _result.setState(stateVar);
        if (cursor.isNull(statusIndex)) {
          statusVar = null;
        } else {
          statusVar = cursor.getString(statusIndex);
        }
        String cityVar;
        _result.setStatus(statusVar);
        if (cursor.isNull(cityIndex)) {
          cityVar = null;
        } else {
          cityVar = cursor.getString(cityIndex);
        }
        String utypeVar;
        _result.setCity(cityVar);
        if (cursor.isNull(utypeIndex)) {
          utypeVar = null;
        } else {
          utypeVar = cursor.getString(utypeIndex);
        }
        String anchorTypeVar;
        _result.setUtype(utypeVar);
        if (cursor.isNull(anchorTypeIndex)) {
          anchorTypeVar = null;
        } else {
          anchorTypeVar = cursor.getString(anchorTypeIndex);
        }
        String sysLanguageVar;
        _result.setAnchorType(anchorTypeVar);
        if (cursor.isNull(sysLanguageIndex)) {
          sysLanguageVar = null;
        } else {
          sysLanguageVar = cursor.getString(sysLanguageIndex);
        }
        String isOnlineVar;
        _result.setSysLanguage(sysLanguageVar);
        // Like the VIP column, the online and busy columns stay strings; no zero test is applied.
        if (cursor.isNull(isOnlineIndex)) {
          isOnlineVar = null;
        } else {
          isOnlineVar = cursor.getString(isOnlineIndex);
        }
        String isBusyVar;
        _result.setIsOnline(isOnlineVar);
        if (cursor.isNull(isBusyIndex)) {
          isBusyVar = null;
        } else {
          isBusyVar = cursor.getString(isBusyIndex);
        }
        String vipLevelVar;
        _result.setIsBusy(isBusyVar);
        if (cursor.isNull(vipLevelIndex)) {
          vipLevelVar = null;
        } else {
          vipLevelVar = cursor.getString(vipLevelIndex);
        }
        String videoCallPriceVar;
        _result.setVipLevel(vipLevelVar);
        if (cursor.isNull(videoCallPriceIndex)) {
          videoCallPriceVar = null;
        } else {
          videoCallPriceVar = cursor.getString(videoCallPriceIndex);
        }
        String displayVideoCallPriceVar;
        _result.setVideoCallPrice(videoCallPriceVar);
        if (cursor.isNull(displayVideoCallPriceIndex)) {
          displayVideoCallPriceVar = null;
        } else {
          displayVideoCallPriceVar = cursor.getString(displayVideoCallPriceIndex);
        }
        String displayFreeCallCardPriceVar;
        _result.setDisplayVideoCallPrice(displayVideoCallPriceVar);
        if (cursor.isNull(displayFreeCallCardPriceIndex)) {
          displayFreeCallCardPriceVar = null;
        } else {
          displayFreeCallCardPriceVar = cursor.getString(displayFreeCallCardPriceIndex);
        }
        String incomeLevelVar;
        _result.setDisplayFreeCallCardPrice(displayFreeCallCardPriceVar);
        if (cursor.isNull(incomeLevelIndex)) {
          incomeLevelVar = null;
        } else {
          incomeLevelVar = cursor.getString(incomeLevelIndex);
        }
        String cashLevelVar;
        _result.setIncomeLevel(incomeLevelVar);
        if (cursor.isNull(cashLevelIndex)) {
          cashLevelVar = null;
        } else {
          cashLevelVar = cursor.getString(cashLevelIndex);
        }
        String specieLevelVar;
        _result.setCashLevel(cashLevelVar);
        if (cursor.isNull(specieLevelIndex)) {
          specieLevelVar = null;
        } else {
          specieLevelVar = cursor.getString(specieLevelIndex);
        }
        // After this setter every column resolved above has been copied once, so a new column
        // needs both an index lookup and a setter call here.
        _result.setSpecieLevel(specieLevelVar);
      } else {
        // No row means no user; callers must handle a null result rather than an empty object.
        _result = null;
      }
      // Returning inside try still runs finally before the value reaches the caller.
      return _result;
    } finally {
      // Closing first frees the cursor's window whether the row was read or an exception was
      // thrown partway through.
      cursor.close();
      // Release hands the query object back to Room; using querySpec after this, including a
      // second call on the same loader, is not supported by this code.
      __cmd.release();
    }
  }
}
