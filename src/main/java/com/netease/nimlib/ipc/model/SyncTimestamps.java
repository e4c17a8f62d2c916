/*
 * Holds 27 long sync values, syncTime1 to syncTime27, and moves them between SyncTimeStore, a JSON
 * string and a readable log line. load fills most fields from the matching SyncTimeStore getter,
 * forces three to zero, copies one from another and gates three on NimCore options. toJson writes
 * and fromJson reads every field under its own key, so a string from toJson parsed by fromJson
 * restores all 27 values. Within this class fields change only through load and fromJson, and the
 * getters just return them; any field never set stays at 0.
 */
package com.netease.nimlib.ipc.model;

import android.text.TextUtils;

import app.text.AppHelper;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.biz.SyncTimeStore;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * All fields are primitive longs, so default Java serialization carries every value.
 */
public class SyncTimestamps implements Serializable {
  /**
   * The explicit 0L initializers equal the default of the fields declared without one, so every
   * field starts at 0 either way.
   */
  private long syncTime10 = 0L;
  private long syncTime1 = 0L;
  private long syncTime11;
  private long syncTime12;
  private long syncTime13;
  private long syncTime14;
  private long syncTime15;
  private long syncTime16;
  private long syncTime17;
  private long syncTime18;
  private long syncTime19;
  private long syncTime20;
  private long syncTime21;
  private long syncTime22;
  private long syncTime23;
  private long syncTime24;
  private long syncTime25;
  private long syncTime26;
  private long syncTime27;
  private long syncTime2 = 0L;
  private long syncTime3 = 0L;
  private long syncTime4 = 0L;
  private long syncTime5 = 0L;
  private long syncTime6 = 0L;
  private long syncTime7 = 0L;
  private long syncTime8 = 0L;
  private long syncTime9 = 0L;

  /**
   * Reads the store on each call without resetting first, so an option-gated field keeps whatever
   * an earlier load or assignment left when its option is now off.
   */
  public void load() {
    // Each ungated field is overwritten from the SyncTimeStore getter bearing the same number.
    this.syncTime1 = SyncTimeStore.getSyncTime1();
    // syncTime2, syncTime5 and syncTime17 are set to 0 on every load instead of being read from
    // the store.
    this.syncTime2 = 0L;
    this.syncTime3 = SyncTimeStore.getSyncTime3();
    this.syncTime4 = SyncTimeStore.getSyncTime4();
    this.syncTime5 = 0L;
    this.syncTime6 = SyncTimeStore.getSyncTime6();
    this.syncTime7 = SyncTimeStore.getSyncTime7();
    this.syncTime8 = SyncTimeStore.getSyncTime8();
    this.syncTime9 = SyncTimeStore.getSyncTime9();
    this.syncTime10 = SyncTimeStore.getSyncTime10();
    this.syncTime11 = SyncTimeStore.getSyncTime11();
    this.syncTime12 = SyncTimeStore.getSyncTime12();
    this.syncTime13 = SyncTimeStore.getSyncTime13();
    // syncTime14 is read only when sessionReadAck is on; otherwise it keeps its previous value,
    // which is 0 on a fresh object.
    if (NimCore.getOptions().sessionReadAck) {
      this.syncTime14 = SyncTimeStore.getSyncTime14();
    }

    this.syncTime15 = SyncTimeStore.getSyncTime15();
    this.syncTime16 = SyncTimeStore.getSyncTime16();
    this.syncTime17 = 0L;
    this.syncTime18 = SyncTimeStore.getSyncTime18();
    this.syncTime19 = SyncTimeStore.getSyncTime19();
    // Copies syncTime6, already loaded above, so both are equal after load; this line must stay
    // after the syncTime6 assignment or it would copy the older value.
    this.syncTime20 = this.syncTime6;
    this.syncTime21 = SyncTimeStore.getSyncTime21();
    // Same sessionReadAck gate as syncTime14, with the same keep-previous-value effect.
    if (NimCore.getOptions().sessionReadAck) {
      this.syncTime22 = SyncTimeStore.getSyncTime22();
    }

    this.syncTime23 = SyncTimeStore.getSyncTime23();
    // Gated on notifyStickTopSession in the same way; the three fields after it are always read.
    if (NimCore.getOptions().notifyStickTopSession) {
      this.syncTime24 = SyncTimeStore.getSyncTime24();
    }

    this.syncTime25 = SyncTimeStore.getSyncTime25();
    this.syncTime26 = SyncTimeStore.getSyncTime26();
    this.syncTime27 = SyncTimeStore.getSyncTime27();
  }

  /**
   * Each key comes from AppHelper.removeMarkers applied to a marked literal, and fromJson passes
   * the identical literal for the same field, which keeps the two methods paired field by field.
   */
  public String toJson() {
    try {
      JSONObject syncJson = new JSONObject();
      syncJson.put(AppHelper.removeMarkers("myU(ser)Inf*oTi+meT,ag"), this.syncTime1);
      syncJson.put(AppHelper.removeMarkers("unr(ead)Msg*Tim+eTa,g"), this.syncTime2);
      syncJson.put(AppHelper.removeMarkers("tea(mIn)foT*ime+Tag"), this.syncTime3);
      syncJson.put(AppHelper.removeMarkers("noD(ist)urb*Con+fig,Tim-eTa.g"), this.syncTime4);
      syncJson.put(AppHelper.removeMarkers("avc(hat)Rec*ord+sTi,meT-ag"), this.syncTime5);
      syncJson.put(AppHelper.removeMarkers("roa(min)gMs*gTi+meT,ag"), this.syncTime6);
      syncJson.put(AppHelper.removeMarkers("bla(ckA)ndM*ute+Lis,tTi-meT.ag"), this.syncTime7);
      syncJson.put(AppHelper.removeMarkers("fri(end)Lis*tTi+meT,ag"), this.syncTime8);
      syncJson.put(AppHelper.removeMarkers("fri(end)Inf*oTi+meT,ag"), this.syncTime9);
      syncJson.put(AppHelper.removeMarkers("p2p(Ses)sio*nMs+gRe,adT-ime.Tag"), this.syncTime10);
      syncJson.put(AppHelper.removeMarkers("myT(eam)Mem*ber+Lis,tTi-meT.ag"), this.syncTime11);
      syncJson.put(AppHelper.removeMarkers("don(tPu)shC*onf+igT,ime-Tag"), this.syncTime12);
      syncJson.put(AppHelper.removeMarkers("rev(oke)Msg*Tim+eTa,g"), this.syncTime13);
      syncJson.put(AppHelper.removeMarkers("ses(sio)nAc*kLi+stT,ime-Tag"), this.syncTime14);
      syncJson.put(AppHelper.removeMarkers("rob(otL)ist*Tim+eTa,g"), this.syncTime15);
      syncJson.put(AppHelper.removeMarkers("las(tBr)oad*cas+tMs,gId"), this.syncTime16);
      syncJson.put(AppHelper.removeMarkers("sig(nal)lin*gMs+gTi,meT-ag"), this.syncTime17);
      syncJson.put(AppHelper.removeMarkers("sup(erT)eam*Inf+oTi,meT-ag"), this.syncTime18);
      syncJson.put(AppHelper.removeMarkers("myS(upe)rTe*amM+emb,erL-ist.Tim/eTa0g"), this.syncTime19);
      syncJson.put(AppHelper.removeMarkers("sup(erT)eam*Roa+min,gMs-gTi.meT/ag"), this.syncTime20);
      syncJson.put(AppHelper.removeMarkers("sup(erT)eam*Rev+oke,Msg-Tim.eTa/g"), this.syncTime21);
      syncJson.put(AppHelper.removeMarkers("sup(erT)eam*Ses+sio,nAc-kLi.stT/ime0Tag"), this.syncTime22);
      syncJson.put(AppHelper.removeMarkers("del(ete)Msg*Sel+fTi,meT-ag"), this.syncTime23);
      syncJson.put(AppHelper.removeMarkers("sti(ckT)opS*ess+ion,Tim-eTa.g"), this.syncTime24);
      syncJson.put(AppHelper.removeMarkers("ses(sio)nHi*sto+ryM,sgD-ele.teT/ime0Tag"), this.syncTime25);
      syncJson.put(AppHelper.removeMarkers("p2p(Tea)mMo*dif+yMe,ssa-geT.ime/Tag"), this.syncTime26);
      syncJson.put(AppHelper.removeMarkers("sup(erT)eam*Mod+ify,Mes-sag.eTi/meT0ag"), this.syncTime27);

      return syncJson.toString();
    } catch (Exception e) {
      e.printStackTrace();
      return AppHelper.removeMarkers("");
    }
  }

  /**
   * Builds the text directly, without JSON, so it has no failure path; values appear in order 1 to
   * 27, each after its marked label, and a closing brace ends the text.
   */
  public String toString() {
    StringBuilder str = new StringBuilder();
    str.append(AppHelper.removeMarkers("Syn(cTi)meT*agD+ata,{my-Use.rIn/foT0ime1Tag2=")).append(this.syncTime1);
    str.append(AppHelper.removeMarkers(", u(nre)adM*sgT+ime,Tag-=")).append(this.syncTime2);
    str.append(AppHelper.removeMarkers(", t(eam)Inf*oTi+meT,ag=")).append(this.syncTime3);
    str.append(AppHelper.removeMarkers(", n(oDi)stu*rbC+onf,igT-ime.Tag/=")).append(this.syncTime4);
    str.append(AppHelper.removeMarkers(", a(vch)atR*eco+rds,Tim-eTa.g=")).append(this.syncTime5);
    str.append(AppHelper.removeMarkers(", r(oam)ing*Msg+Tim,eTa-g=")).append(this.syncTime6);
    str.append(AppHelper.removeMarkers(", b(lac)kAn*dMu+teL,ist-Tim.eTa/g=")).append(this.syncTime7);
    str.append(AppHelper.removeMarkers(", f(rie)ndL*ist+Tim,eTa-g=")).append(this.syncTime8);
    str.append(AppHelper.removeMarkers(", f(rie)ndI*nfo+Tim,eTa-g=")).append(this.syncTime9);
    str.append(AppHelper.removeMarkers(", p(2pS)ess*ion+Msg,Rea-dTi.meT/ag=")).append(this.syncTime10);
    str.append(AppHelper.removeMarkers(", m(yTe)amM*emb+erL,ist-Tim.eTa/g=")).append(this.syncTime11);
    str.append(AppHelper.removeMarkers(", d(ont)Pus*hCo+nfi,gTi-meT.ag=")).append(this.syncTime12);
    str.append(AppHelper.removeMarkers(", r(evo)keM*sgT+ime,Tag-=")).append(this.syncTime13);
    str.append(AppHelper.removeMarkers(", s(ess)ion*Ack+Lis,tTi-meT.ag=")).append(this.syncTime14);
    str.append(AppHelper.removeMarkers(", r(obo)tLi*stT+ime,Tag-=")).append(this.syncTime15);
    str.append(AppHelper.removeMarkers(", l(ast)Bro*adc+ast,Msg-Id=")).append(this.syncTime16);
    str.append(AppHelper.removeMarkers(", s(ign)all*ing+Msg,Tim-eTa.g=")).append(this.syncTime17);
    str.append(AppHelper.removeMarkers(", s(upe)rTe*amI+nfo,Tim-eTa.g=")).append(this.syncTime18);
    str.append(AppHelper.removeMarkers(", m(ySu)per*Tea+mMe,mbe-rLi.stT/ime0Tag1=")).append(this.syncTime19);
    str.append(AppHelper.removeMarkers(", s(upe)rTe*amR+oam,ing-Msg.Tim/eTa0g=")).append(this.syncTime20);
    str.append(AppHelper.removeMarkers(", s(upe)rTe*amR+evo,keM-sgT.ime/Tag0=")).append(this.syncTime21);
    str.append(AppHelper.removeMarkers(", s(upe)rTe*amS+ess,ion-Ack.Lis/tTi0meT1ag=")).append(this.syncTime22);
    str.append(AppHelper.removeMarkers(", d(ele)teM*sgS+elf,Tim-eTa.g=")).append(this.syncTime23);
    str.append(AppHelper.removeMarkers(", s(tic)kTo*pSe+ssi,onT-ime.Tag/=")).append(this.syncTime24);
    str.append(AppHelper.removeMarkers(", s(ess)ion*His+tor,yMs-gDe.let/eTi0meT1ag=")).append(this.syncTime25);
    str.append(AppHelper.removeMarkers(", p(2pT)eam*Mod+ify,Mes-sag.eTi/meT0ag=")).append(this.syncTime26);
    str.append(AppHelper.removeMarkers(", s(upe)rTe*amM+odi,fyM-ess.age/Tim0eTa1g=")).append(this.syncTime27);
    return str.append('}').toString();
  }

  /**
   * Never returns null: null or empty input, which TextUtils.isEmpty catches, yields a fresh
   * object with every field 0.
   */
  public static SyncTimestamps fromJson(String json) {
    SyncTimestamps syncTimes = new SyncTimestamps();
    if (TextUtils.isEmpty(json)) {
      return syncTimes;
    } else {
      try {
        // Malformed text makes this constructor throw before any field is assigned, so the caught
        // case also returns all zeros.
        JSONObject syncJson = new JSONObject(json);
        // optLong falls back to 0 for a missing key or a value that cannot be read as a number, so
        // absent fields never throw.
        syncTimes.syncTime1 = syncJson.optLong(AppHelper.removeMarkers("myU(ser)Inf*oTi+meT,ag"), 0L);
        syncTimes.syncTime2 = syncJson.optLong(AppHelper.removeMarkers("unr(ead)Msg*Tim+eTa,g"), 0L);
        syncTimes.syncTime3 = syncJson.optLong(AppHelper.removeMarkers("tea(mIn)foT*ime+Tag"), 0L);
        syncTimes.syncTime4 = syncJson.optLong(AppHelper.removeMarkers("noD(ist)urb*Con+fig,Tim-eTa.g"), 0L);
        syncTimes.syncTime5 = syncJson.optLong(AppHelper.removeMarkers("avc(hat)Rec*ord+sTi,meT-ag"), 0L);
        syncTimes.syncTime6 = syncJson.optLong(AppHelper.removeMarkers("roa(min)gMs*gTi+meT,ag"), 0L);
        syncTimes.syncTime7 = syncJson.optLong(AppHelper.removeMarkers("bla(ckA)ndM*ute+Lis,tTi-meT.ag"), 0L);
        syncTimes.syncTime8 = syncJson.optLong(AppHelper.removeMarkers("fri(end)Lis*tTi+meT,ag"), 0L);
        syncTimes.syncTime9 = syncJson.optLong(AppHelper.removeMarkers("fri(end)Inf*oTi+meT,ag"), 0L);
        syncTimes.syncTime10 = syncJson.optLong(AppHelper.removeMarkers("p2p(Ses)sio*nMs+gRe,adT-ime.Tag"), 0L);
        syncTimes.syncTime11 = syncJson.optLong(AppHelper.removeMarkers("myT(eam)Mem*ber+Lis,tTi-meT.ag"), 0L);
        syncTimes.syncTime12 = syncJson.optLong(AppHelper.removeMarkers("don(tPu)shC*onf+igT,ime-Tag"), 0L);
        syncTimes.syncTime13 = syncJson.optLong(AppHelper.removeMarkers("rev(oke)Msg*Tim+eTa,g"), 0L);
        syncTimes.syncTime14 = syncJson.optLong(AppHelper.removeMarkers("ses(sio)nAc*kLi+stT,ime-Tag"), 0L);
        syncTimes.syncTime15 = syncJson.optLong(AppHelper.removeMarkers("rob(otL)ist*Tim+eTa,g"), 0L);
        syncTimes.syncTime16 = syncJson.optLong(AppHelper.removeMarkers("las(tBr)oad*cas+tMs,gId"), 0L);
        syncTimes.syncTime17 = syncJson.optLong(AppHelper.removeMarkers("sig(nal)lin*gMs+gTi,meT-ag"), 0L);
        syncTimes.syncTime18 = syncJson.optLong(AppHelper.removeMarkers("sup(erT)eam*Inf+oTi,meT-ag"), 0L);
        syncTimes.syncTime19 = syncJson.optLong(AppHelper.removeMarkers("myS(upe)rTe*amM+emb,erL-ist.Tim/eTa0g"), 0L);
        // Read from its own key here, so after fromJson syncTime20 can differ from syncTime6,
        // unlike after load.
        syncTimes.syncTime20 = syncJson.optLong(AppHelper.removeMarkers("sup(erT)eam*Roa+min,gMs-gTi.meT/ag"), 0L);
        syncTimes.syncTime21 = syncJson.optLong(AppHelper.removeMarkers("sup(erT)eam*Rev+oke,Msg-Tim.eTa/g"), 0L);
        syncTimes.syncTime22 = syncJson.optLong(AppHelper.removeMarkers("sup(erT)eam*Ses+sio,nAc-kLi.stT/ime0Tag"), 0L);
        syncTimes.syncTime23 = syncJson.optLong(AppHelper.removeMarkers("del(ete)Msg*Sel+fTi,meT-ag"), 0L);
        syncTimes.syncTime24 = syncJson.optLong(AppHelper.removeMarkers("sti(ckT)opS*ess+ion,Tim-eTa.g"), 0L);
        syncTimes.syncTime25 = syncJson.optLong(AppHelper.removeMarkers("ses(sio)nHi*sto+ryM,sgD-ele.teT/ime0Tag"), 0L);
        syncTimes.syncTime26 = syncJson.optLong(AppHelper.removeMarkers("p2p(Tea)mMo*dif+yMe,ssa-geT.ime/Tag"), 0L);
        syncTimes.syncTime27 = syncJson.optLong(AppHelper.removeMarkers("sup(erT)eam*Mod+ify,Mes-sag.eTi/meT0ag"), 0L);
      } catch (Exception e) {
        e.printStackTrace();
      }

      return syncTimes;
    }
  }

  /**
   * No setters exist; each getter returns what the last load or fromJson stored, or 0.
   */
  public long getSyncTime25() {
    return this.syncTime25;
  }

  public long getSyncTime26() {
    return this.syncTime26;
  }

  public long getSyncTime27() {
    return this.syncTime27;
  }

  public long getSyncTime1() {
    return this.syncTime1;
  }

  /**
   * Always 0 after load; only fromJson can make it nonzero.
   */
  public long getSyncTime2() {
    return this.syncTime2;
  }

  public long getSyncTime3() {
    return this.syncTime3;
  }

  public long getSyncTime4() {
    return this.syncTime4;
  }

  /**
   * Like getSyncTime2, always 0 after load.
   */
  public long getSyncTime5() {
    return this.syncTime5;
  }

  /**
   * Equal to getSyncTime20 right after load.
   */
  public long getSyncTime6() {
    return this.syncTime6;
  }

  public long getSyncTime7() {
    return this.syncTime7;
  }

  public long getSyncTime8() {
    return this.syncTime8;
  }

  public long getSyncTime9() {
    return this.syncTime9;
  }

  public long getSyncTime10() {
    return this.syncTime10;
  }

  public long getSyncTime11() {
    return this.syncTime11;
  }

  public long getSyncTime12() {
    return this.syncTime12;
  }

  public long getSyncTime13() {
    return this.syncTime13;
  }

  /**
   * After load this is 0 or an earlier value when sessionReadAck is off.
   */
  public long getSyncTime14() {
    return this.syncTime14;
  }

  public long getSyncTime15() {
    return this.syncTime15;
  }

  public long getSyncTime16() {
    return this.syncTime16;
  }

  /**
   * Like getSyncTime2, always 0 after load.
   */
  public long getSyncTime17() {
    return this.syncTime17;
  }

  public long getSyncTime18() {
    return this.syncTime18;
  }

  public long getSyncTime19() {
    return this.syncTime19;
  }

  /**
   * A copy of syncTime6 after load, but its own JSON value after fromJson.
   */
  public long getSyncTime20() {
    return this.syncTime20;
  }

  public long getSyncTime21() {
    return this.syncTime21;
  }

  /**
   * Follows the sessionReadAck gate after load, like getSyncTime14.
   */
  public long getSyncTime22() {
    return this.syncTime22;
  }

  public long getSyncTime23() {
    return this.syncTime23;
  }

  /**
   * Follows the notifyStickTopSession gate after load, otherwise keeping its earlier value.
   */
  public long getSyncTime24() {
    return this.syncTime24;
  }
}
