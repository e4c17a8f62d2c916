package app.storage2;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Writes one UserInfo row for UserInfoDao.insert: a row whose uid is already stored is left as it
 * is (the sibling DAOs' second insertion adapter, AccountInsertOrIgnore, InsertOrIgnoreFollow, is OR IGNORE;
 * saveBasicInfos inserts only uids it found no row for).
 * The 52 columns are bound in the order of user_info's CREATE TABLE in DatingDataBase_Impl, the
 * same order UserInfoInsertionAdapter binds them in.
 */
public final class UserInserter
    extends EntityInsertionAdapter {
  @Override
  public final String createQuery() {
    return "INSERT OR IGNORE INTO `user_info` (`education`,`profession`,`interests`,`intro`,`msgGroup`,`introVideo`,`voiceIntro`,`videoIntro`,`avatarSource`,`vipId`,`phone`,`purpose`,`token`,`yXToken`,`audioCallPrice`,`hasRelation`,`language`,`followStatus`,`rate`,`isReal`,`namedStatus`,`greeting_status`,`intimacy`,`originVideoCallPrice`,`isTrader`,`free_im_times`,`highWorth`,`userBusiness`,`uid`,`nickName`,`birthday`,`age`,`avatarUrl`,`specFollowStatus`,`isVip`,`gender`,`country`,`state`,`status`,`city`,`utype`,`anchorType`,`sysLanguage`,`isOnline`,`isBusy`,`vipLevel`,`videoCallPrice`,`displayVideoCallPrice`,`displayFreeCallCardPrice`,`incomeLevel`,`cashLevel`,`specieLevel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  // Binds every column; a null text column goes through bindNull at its own position.
  @Override
  public final void bind(final SupportSQLiteStatement stmt, final Object parameter) {
    final UserInfo value = (UserInfo) parameter;
    if (value.getEducation() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getEducation());
    }
    if (value.getProfession() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getProfession());
    }
    if (value.getInterests() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getInterests());
    }
    if (value.getIntro() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getIntro());
    }
    if (value.getMsgGroup() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getMsgGroup());
    }
    if (value.getIntroVideo() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getIntroVideo());
    }
    if (value.getVoiceIntro() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getVoiceIntro());
    }
    if (value.getVideoIntro() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getVideoIntro());
    }
    stmt.bindLong(9, value.getAvatarSource());
    if (value.getVipId() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getVipId());
    }
    if (value.getPhone() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, value.getPhone());
    }
    if (value.getPurpose() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindString(12, value.getPurpose());
    }
    if (value.getToken() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, value.getToken());
    }
    if (value.getYXToken() == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindString(14, value.getYXToken());
    }
    if (value.getAudioCallPrice() == null) {
      stmt.bindNull(15);
    } else {
      stmt.bindString(15, value.getAudioCallPrice());
    }
    stmt.bindLong(16, value.getHasRelation());
    if (value.getLanguage() == null) {
      stmt.bindNull(17);
    } else {
      stmt.bindString(17, value.getLanguage());
    }
    if (value.getFollowStatus() == null) {
      stmt.bindNull(18);
    } else {
      stmt.bindString(18, value.getFollowStatus());
    }
    if (value.getRate() == null) {
      stmt.bindNull(19);
    } else {
      stmt.bindString(19, value.getRate());
    }
    final int _tmp = value.isReal() ? 1 : 0;
    stmt.bindLong(20, _tmp);
    stmt.bindLong(21, value.getNamedStatus());
    stmt.bindLong(22, value.getGreetingStatus());
    stmt.bindLong(23, value.getIntimacy());
    if (value.getOriginVideoCallPrice() == null) {
      stmt.bindNull(24);
    } else {
      stmt.bindString(24, value.getOriginVideoCallPrice());
    }
    final int _tmp_1 = value.isTrader() ? 1 : 0;
    stmt.bindLong(25, _tmp_1);
    stmt.bindLong(26, value.getFreeImTimes());
    final int _tmp_2 = value.getHighWorth() ? 1 : 0;
    stmt.bindLong(27, _tmp_2);
    if (value.getUserBusiness() == null) {
      stmt.bindNull(28);
    } else {
      stmt.bindString(28, value.getUserBusiness());
    }
    if (value.getUid() == null) {
      stmt.bindNull(29);
    } else {
      stmt.bindString(29, value.getUid());
    }
    if (value.getNickName() == null) {
      stmt.bindNull(30);
    } else {
      stmt.bindString(30, value.getNickName());
    }
    stmt.bindLong(31, value.getBirthday());
    stmt.bindLong(32, value.getAge());
    if (value.getAvatarUrl() == null) {
      stmt.bindNull(33);
    } else {
      stmt.bindString(33, value.getAvatarUrl());
    }
    if (value.getSpecFollowStatus() == null) {
      stmt.bindNull(34);
    } else {
      stmt.bindString(34, value.getSpecFollowStatus());
    }
    if (value.isVip() == null) {
      stmt.bindNull(35);
    } else {
      stmt.bindString(35, value.isVip());
    }
    if (value.getGender() == null) {
      stmt.bindNull(36);
    } else {
      stmt.bindString(36, value.getGender());
    }
    if (value.getCountry() == null) {
      stmt.bindNull(37);
    } else {
      stmt.bindString(37, value.getCountry());
    }
    if (value.getState() == null) {
      stmt.bindNull(38);
    } else {
      stmt.bindString(38, value.getState());
    }
    if (value.getStatus() == null) {
      stmt.bindNull(39);
    } else {
      stmt.bindString(39, value.getStatus());
    }
    if (value.getCity() == null) {
      stmt.bindNull(40);
    } else {
      stmt.bindString(40, value.getCity());
    }
    if (value.getUtype() == null) {
      stmt.bindNull(41);
    } else {
      stmt.bindString(41, value.getUtype());
    }
    if (value.getAnchorType() == null) {
      stmt.bindNull(42);
    } else {
      stmt.bindString(42, value.getAnchorType());
    }
    if (value.getSysLanguage() == null) {
      stmt.bindNull(43);
    } else {
      stmt.bindString(43, value.getSysLanguage());
    }
    if (value.isOnline() == null) {
      stmt.bindNull(44);
    } else {
      stmt.bindString(44, value.isOnline());
    }
    if (value.isBusy() == null) {
      stmt.bindNull(45);
    } else {
      stmt.bindString(45, value.isBusy());
    }
    if (value.getVipLevel() == null) {
      stmt.bindNull(46);
    } else {
      stmt.bindString(46, value.getVipLevel());
    }
    if (value.getVideoCallPrice() == null) {
      stmt.bindNull(47);
    } else {
      stmt.bindString(47, value.getVideoCallPrice());
    }
    if (value.getDisplayVideoCallPrice() == null) {
      stmt.bindNull(48);
    } else {
      stmt.bindString(48, value.getDisplayVideoCallPrice());
    }
    if (value.getDisplayFreeCallCardPrice() == null) {
      stmt.bindNull(49);
    } else {
      stmt.bindString(49, value.getDisplayFreeCallCardPrice());
    }
    if (value.getIncomeLevel() == null) {
      stmt.bindNull(50);
    } else {
      stmt.bindString(50, value.getIncomeLevel());
    }
    if (value.getCashLevel() == null) {
      stmt.bindNull(51);
    } else {
      stmt.bindString(51, value.getCashLevel());
    }
    if (value.getSpecieLevel() == null) {
      stmt.bindNull(52);
    } else {
      stmt.bindString(52, value.getSpecieLevel());
    }
  }

  /**
   * adapterKind (1 for an insertion adapter) is not kept.
   */
  public UserInserter(RoomDatabase database, int adapterKind) {
    super(database);
  }
}
