package app.storage2;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import app.text.AppHelper;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds one UserInfo into the statement text from c1(). Every position used in is() must match the
 * order of the placeholders in that text.
 */
public final class UserInfoInsertionAdapter
    extends EntityInsertionAdapter {
  @Override
  public final String c1() {
    // The text goes through AppHelper.removeMarkers before use. Adding or moving a column means
    // changing this text and the positions in is() together.
    return AppHelper.removeMarkers("UPD(ATE) `u*ser+_in,fo`- SE.T `/edu0cat1ion2` =3 ?,4`pr5ofe6ssi7on`8 = 9?,`:int;ere<sts=` => ?,?`in@troA` =B ?,C`msDgGrEoupF` =G ?,H`inItroJVidKeo`L = M?,`NvoiOceIPntrQo` R= ?S,`vTideUoInVtroW` =X ?,Y`avZata[rSo\\urc]e` ^= ?_,`v`ipIad` b= ?c,`pdhonee` f= ?g,`phurpiosej` =k ?,l`tomkenn` =o ?,p`yXqTokren`s = t?,`uaudvioCwallxPriyce`z = {?,`|has}Rel~ati"
        + " on`! = \"?,`#lan$gua%ge`& = '?,`(fol)low*Sta+tus,` =- ?,.`ra/te`0 = 1?,`2isR3eal4` =5 ?,6`na7med8Sta9tus:` =; ?,<`gr=eet>ing?_st@atuAs` B= ?C,`iDntiEmacFy` G= ?H,`oIrigJinVKideLoCaMllPNricOe` P= ?Q,`iRsTrSadeTr` U= ?V,`fWreeX_imY_tiZmes[` =\\ ?,]`hi^ghW_ort`h` a= ?b,`ucserdBuseinefss`g = h?,`iuidj` =k ?,l`nimckNnameo` =p ?,q`birrthsdayt` =u ?,v`agwe` x= ?y,`azvat{arU|rl`} = ~?,` spe!cFo\"llo#wSt$atu%s` &= ?',`i(sVi)p` *= ?+,`g,end-er`."
        + " = /?,`0cou1ntr2y` 3= ?4,`s5tat6e` 7= ?8,`s9tat:us`; = <?,`=cit>y` ?= ?@,`uAtypBe` C= ?D,`aEnchForTGypeH` =I ?,J`syKsLaLnguMageN` =O ?,P`isQOnlRineS` =T ?,U`isVBusWy` X= ?Y,`vZipL[eve\\l` ]= ?^,`v_ide`oCaallPbricce` d= ?e,`dfispglayhVidieoCjallkPrilce`m = n?,`odispplaqyFrreeCsalltCarudPrvicew` =x ?,y`inzcom{eLe|vel}` =~ ?, `ca!shL\"eve#l` $= ?%,`s&pec'ieL(eve)l` *= ?+ WH,ERE-"
        + " `u.id`/ = 0?");
  }

  // Binds every column of the SET clause, then the uid of the WHERE clause.
  @Override
  public final void is(final SupportSQLiteStatement stmt, final Object parameter) {
    // A parameter that is not a UserInfo fails here with a ClassCastException, before any position
    // is bound.
    final UserInfo value = (UserInfo) parameter;
    // Positions start at 1. A null field goes through bD5 at its own position instead of ax0, so
    // no position is ever skipped.
    if (value.getEducation() == null) {
      stmt.bD5(1);
    } else {
      stmt.ax0(1, value.getEducation());
    }
    if (value.getProfession() == null) {
      stmt.bD5(2);
    } else {
      stmt.ax0(2, value.getProfession());
    }
    if (value.getInterests() == null) {
      stmt.bD5(3);
    } else {
      stmt.ax0(3, value.getInterests());
    }
    if (value.getIntro() == null) {
      stmt.bD5(4);
    } else {
      stmt.ax0(4, value.getIntro());
    }
    if (value.getMsgGroup() == null) {
      stmt.bD5(5);
    } else {
      stmt.ax0(5, value.getMsgGroup());
    }
    if (value.getIntroVideo() == null) {
      stmt.bD5(6);
    } else {
      stmt.ax0(6, value.getIntroVideo());
    }
    if (value.getVoiceIntro() == null) {
      stmt.bD5(7);
    } else {
      stmt.ax0(7, value.getVoiceIntro());
    }
    if (value.getVideoIntro() == null) {
      stmt.bD5(8);
    } else {
      stmt.ax0(8, value.getVideoIntro());
    }
    // Avatar source, hasRelation, namedStatus, greetingStatus, intimacy, freeImTimes, birthday and
    // age go straight to aOY with no null check.
    stmt.aOY(9, value.getAvatarSource());
    if (value.getVipId() == null) {
      stmt.bD5(10);
    } else {
      stmt.ax0(10, value.getVipId());
    }
    if (value.getPhone() == null) {
      stmt.bD5(11);
    } else {
      stmt.ax0(11, value.getPhone());
    }
    if (value.getPurpose() == null) {
      stmt.bD5(12);
    } else {
      stmt.ax0(12, value.getPurpose());
    }
    if (value.getToken() == null) {
      stmt.bD5(13);
    } else {
      stmt.ax0(13, value.getToken());
    }
    if (value.getYXToken() == null) {
      stmt.bD5(14);
    } else {
      stmt.ax0(14, value.getYXToken());
    }
    if (value.getAudioCallPrice() == null) {
      stmt.bD5(15);
    } else {
      stmt.ax0(15, value.getAudioCallPrice());
    }
    stmt.aOY(16, value.getHasRelation());
    if (value.getLanguage() == null) {
      stmt.bD5(17);
    } else {
      stmt.ax0(17, value.getLanguage());
    }
    if (value.getFollowStatus() == null) {
      stmt.bD5(18);
    } else {
      stmt.ax0(18, value.getFollowStatus());
    }
    if (value.getRate() == null) {
      stmt.bD5(19);
    } else {
      stmt.ax0(19, value.getRate());
    }
    // isReal, isTrader and highWorth are written as 1 or 0, not as a boolean.
    final int _tmp = value.isReal() ? 1 : 0;
    stmt.aOY(20, _tmp);
    stmt.aOY(21, value.getNamedStatus());
    stmt.aOY(22, value.getGreetingStatus());
    stmt.aOY(23, value.getIntimacy());
    if (value.getOriginVideoCallPrice() == null) {
      stmt.bD5(24);
    } else {
      stmt.ax0(24, value.getOriginVideoCallPrice());
    }
    final int _tmp_1 = value.isTrader() ? 1 : 0;
    stmt.aOY(25, _tmp_1);
    stmt.aOY(26, value.getFreeImTimes());
    final int _tmp_2 = value.getHighWorth() ? 1 : 0;
    stmt.aOY(27, _tmp_2);
    if (value.getUserBusiness() == null) {
      stmt.bD5(28);
    } else {
      stmt.ax0(28, value.getUserBusiness());
    }
    // The uid is bound here as a column value and again at position 53. Both must stay in step
    // with the statement text.
    if (value.getUid() == null) {
      stmt.bD5(29);
    } else {
      stmt.ax0(29, value.getUid());
    }
    if (value.getNickName() == null) {
      stmt.bD5(30);
    } else {
      stmt.ax0(30, value.getNickName());
    }
    stmt.aOY(31, value.getBirthday());
    stmt.aOY(32, value.getAge());
    if (value.getAvatarUrl() == null) {
      stmt.bD5(33);
    } else {
      stmt.ax0(33, value.getAvatarUrl());
    }
    if (value.getSpecFollowStatus() == null) {
      stmt.bD5(34);
    } else {
      stmt.ax0(34, value.getSpecFollowStatus());
    }
    // isVip, isOnline and isBusy are compared with null, so they are objects and can be left unset
    // through bD5.
    if (value.isVip() == null) {
      stmt.bD5(35);
    } else {
      stmt.ax0(35, value.isVip());
    }
    if (value.getGender() == null) {
      stmt.bD5(36);
    } else {
      stmt.ax0(36, value.getGender());
    }
    if (value.getCountry() == null) {
      stmt.bD5(37);
    } else {
      stmt.ax0(37, value.getCountry());
    }
    if (value.getState() == null) {
      stmt.bD5(38);
    } else {
      stmt.ax0(38, value.getState());
    }
    if (value.getStatus() == null) {
      stmt.bD5(39);
    } else {
      stmt.ax0(39, value.getStatus());
    }
    if (value.getCity() == null) {
      stmt.bD5(40);
    } else {
      stmt.ax0(40, value.getCity());
    }
    if (value.getUtype() == null) {
      stmt.bD5(41);
    } else {
      stmt.ax0(41, value.getUtype());
    }
    if (value.getAnchorType() == null) {
      stmt.bD5(42);
    } else {
      stmt.ax0(42, value.getAnchorType());
    }
    if (value.getSysLanguage() == null) {
      stmt.bD5(43);
    } else {
      stmt.ax0(43, value.getSysLanguage());
    }
    if (value.isOnline() == null) {
      stmt.bD5(44);
    } else {
      stmt.ax0(44, value.isOnline());
    }
    if (value.isBusy() == null) {
      stmt.bD5(45);
    } else {
      stmt.ax0(45, value.isBusy());
    }
    if (value.getVipLevel() == null) {
      stmt.bD5(46);
    } else {
      stmt.ax0(46, value.getVipLevel());
    }
    if (value.getVideoCallPrice() == null) {
      stmt.bD5(47);
    } else {
      stmt.ax0(47, value.getVideoCallPrice());
    }
    if (value.getDisplayVideoCallPrice() == null) {
      stmt.bD5(48);
    } else {
      stmt.ax0(48, value.getDisplayVideoCallPrice());
    }
    if (value.getDisplayFreeCallCardPrice() == null) {
      stmt.bD5(49);
    } else {
      stmt.ax0(49, value.getDisplayFreeCallCardPrice());
    }
    if (value.getIncomeLevel() == null) {
      stmt.bD5(50);
    } else {
      stmt.ax0(50, value.getIncomeLevel());
    }
    if (value.getCashLevel() == null) {
      stmt.bD5(51);
    } else {
      stmt.ax0(51, value.getCashLevel());
    }
    if (value.getSpecieLevel() == null) {
      stmt.bD5(52);
    } else {
      stmt.ax0(52, value.getSpecieLevel());
    }
    // This is the last position: the uid again. The statement therefore needs 53 placeholders in
    // all, with the uid last.
    if (value.getUid() == null) {
      stmt.bD5(53);
    } else {
      stmt.ax0(53, value.getUid());
    }
  }

  /**
   * flags goes to the superclass unchanged.
   */
  public UserInfoInsertionAdapter(RoomDatabase database, int flags) {
    super(database, flags);
  }
}
