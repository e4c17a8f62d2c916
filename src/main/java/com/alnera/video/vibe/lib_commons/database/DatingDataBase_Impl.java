package com.alnera.video.vibe.lib_commons.database;

import app.util2.AppUtils;

import app.lobby.MiscUtils;

import app.storage2.AccountDao;
import app.storage2.AccountDao2;
import app.storage2.ApiCacheDao;
import app.storage2.ApiCacheDao2;
import app.storage2.BlockDao;
import app.storage2.BlockDao2;
import app.storage2.DeviceRoomDao;
import app.storage2.DeviceRoomDaoImpl;
import app.storage2.FollowDao;
import storage.FollowDaoImpl;
import app.storage2.GiftDao;
import app.storage2.GiftInfoDaoImpl;
import app.storage2.MsgRewardDao;
import app.storage2.MusicInfoDao;
import app.storage2.MusicInfoDaoImpl;
import app.storage2.NimMessageDao;
import app.storage2.NimMessageDaoImpl;
import app.storage2.PayDao;
import app.storage2.PayDaoImpl;
import app.storage2.TicketDao;
import app.storage2.TicketDaoImpl;
import app.storage2.UserInfoDao;
import app.storage2.UserInfoSync;

import app.obvoro.DownloadUtils;

import app.chat.api.LogUtil;

import codec.StringCodec;

import app.task3.Task2;

import app.db.DatabaseOpener;

import app.sqlite.SqliteDatabase;

import dbcore.DatabaseConfig;
import dbcore.OpenCallback;
import dbcore.SchemaHelper;

import schema.TableInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete DatingDataBase that builds the open helper, describes the schema of twelve validated
 * tables, and hands out lazily created DAOs. The field and getter names do not match the types
 * they hold or return. Each getter's return type, and the class it constructs, is the reliable
 * guide to which DAO it serves.
 */
public final class DatingDataBase_Impl extends DatingDataBase {
    /**
     * Each DAO field is volatile because the getters below read it once without a lock. Under the
     * Java memory model, volatile guarantees that a thread seeing a non-null reference also sees a
     * fully constructed object. Without it, a second thread could get a partly built DAO.
     */
    public volatile ApiCacheDao2 userInfoDao;

    public volatile BlockDao followUserDao;

    public volatile AccountDao2 giftInfoDao;

    public volatile DeviceRoomDaoImpl accountInfoDao;

    public volatile FollowDaoImpl msgRewardInfoDao;

    public volatile GiftInfoDaoImpl blockUserDao;

    public volatile MusicInfoDaoImpl messageInfoDao;

    public volatile NimMessageDaoImpl apiCacheDao;

    public volatile TicketDaoImpl musicInfoDao;

    public volatile UserInfoDao deviceRoomConfigDao;

    public volatile PayDaoImpl ticketEntityDao;

    @Override
    public final DatabaseOpener createOpenHelper(DatabaseConfig config) {
        OpenCallback openCallback = new OpenCallback(config, new OpenCallback.Delegate(34) {
            @Override // dbcore.OpenCallback.Delegate
            public final void createAllTables(SqliteDatabase _db) {
                // Every statement goes through StringCodec.decode before reaching execSQL, so the
                // SQL is never held as plain text in this class. Any column added, removed or
                // retyped here must get an identical change in the matching map in
                // validateMigration. If not, a freshly created database fails its own validation.
                _db.execSQL(StringCodec.decode("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`us1er_2inf3o` 4(`e5duc6ati7on`8 TE9XT,: `p;rof<ess=ion>` T?EXT@, `AintBereCstsD` TEEXTF, `GintHro`I TEJXT,K `mLsgGMrouNp` OTEXPT NQOT RNULSL, T`inUtroVVidWeo`X TEYXT,Z `v[oic\\eIn]tro^` T_EXT`, `avidbeoIcntrdo` eTEXfT, g`avhatairSojurcke` lINTmEGEnR NoOT pNULqL, r`vispIdt` TuEXTv, `wphoxne`y TEzXT,{ `p|urp}ose~` T EXT!, `\"tok#en`$ TE%XT,& `y'XTo(ken)` T*EXT+, `,aud-ioC.all/Pri0ce`1 TE2XT,3 `h4asR5ela6tio7n` 8INT9EGE:R N;OT <NUL=L, >`la?ngu@ageA` TBEXTC, `DfolElowFStaGtusH` TIEXTJ, `KratLe` MTEXNT, O`isPReaQl` RINTSEGETR NUOT VNULWL, X`naYmedZSta[tus\\` I]NTE^GER_ NO`T NaULLb, `cgredetieng_fstagtush` IiNTEjGERk NOlT NmULLn DEoFAUpLT q-1,r `isntitmacuy` vINTwEGExR NyOT zNUL{L, |`or}igi~nVi deo!Cal\"lPr#ice$` T%EXT&, `'isT(rad)er`* IN+TEG,ER -NOT. NU/LL,0 `f1ree2_im3_ti4mes5` I6NTE7GER8 NO9T N:ULL;, `<hig=hWo>rth?` I@NTEAGERB NOCT NDULLE, `FuseGrBuHsinIessJ` TKEXTL, `MuidN` TOEXTP NOQT NRULLS, `TnicUkNaVme`W TEXXT,Y `bZirt[hda\\y` ]INT^EGE_R N`OT aNULbL, c`agde` eINTfEGEgR NhOT iNULjL, k`avlatamrUrnl` oTEXpT, q`sprecFsolltowSutatvus`w TExXT,y `izsVi{p` |TEX}T, ~`ge nde!r` \"TEX#T, $`co%unt&ry`' TE(XT,) `s*tat+e` ,TEX-T, .`st/atu0s` 1TEX2T, 3`ci4ty`5 TE6XT,7 `u8typ9e` :TEX;T, <`an=cho>rTy?pe`@ TEAXT,B `sCysLDangEuagFe` GTEXHT, I`isJOnlKineL` TMEXTN, `OisBPusyQ` TREXTS, `TvipULevVel`W TEXXT,Y `vZide[oCa\\llP]ric^e` _TEX`T, a`dibsplcayVdideeoCafllPgriche` iTEXjT, k`dilsplmayFnreeoCalplCaqrdPrricse` tTEXuT, v`inwcomxeLeyvelz` T{EXT|, `}cas~hLe vel!` T\"EXT#, `$spe%cie&Lev'el`( TE)XT,* PR+IMA,RY -KEY.(`u/id`0))"));
                _db.execSQL(StringCodec.decode("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`fo1llo2w_u3ser4` (5`re6lat7ion8shi9p` :TEX;T, <`ra=nkT>ime?` I@NTEAGERB, `CuidD` TEEXTF NOGT NHULLI, PJRIMKARYL KEMY(`NuidO`))"));
                _db.execSQL(StringCodec.decode("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`bl1ock2_us3er`4 (`5ran6kTi7me`8 IN9TEG:ER,; `u<id`= TE>XT ?NOT@ NUALL,B PRCIMADRY EKEYF(`uGid`H))"));
                _db.execSQL(StringCodec.decode("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`gi1ft_2inf3o` 4(`c5oin6s` 7INT8EGE9R N:OT ;NUL<L, =`di>spl?ayC@oinAs` BINTCEGEDR NEOT FNULGL, H`ctIimeJ` TKEXTL NOMT NNULLO, `PgifQtRaRnk`S TETXT UNOTV NUWLL,X `gYiftZNam[e` \\TEX]T N^OT _NUL`L, a`gibftNcameds` eTEXfT, g`ichonUirl`j TEkXT lNOTm NUnLL,o `gpiftqId`r TEsXT tNOTu NUvLL,w `axnimyatizonD{ura|tio}nSe~c`  INT!EGE\"R N#OT $NUL%L, &`an'ima(tio)nFi*leT+ype,` T-EXT. NO/T N0ULL1, `2ani3mat4ion5Fil6eUr7l` 8TEX9T N:OT ;NUL<L, =`sp>eci?e` @INTAEGEBR NCOT DNULEL, F`giGftGHrouIp` JTEXKT, L`reMquiNredOLevPel`Q INRTEGSER TNOTU NUVLL,W `gXiftYGroZupS[ort\\` T]EXT^, `_gif`tGraoupbIcocn` dTEXeT, f`cogunth` IiNTEjGERk NOlT NmULLn, `ogifptPrqoperrtys` ItNTEuGERv NOwT NxULLy, `zspe{cie|Typ}e` ~INT EGE!R N\"OT #NUL$L, %`ne&wCo'mbo(` I)NTE*GER+ NO,T N-ULL., `/ext0Des1c` 2TEX3T, 4`ic5onA6nim7Url8` T9EXT:, `;ico<nAn=imT>ype?` T@EXTA, `BsouCndUDrl`E TEFXT,G `eHxtAInimJUrlK` TLEXTM, PNRIMOARYP KEQY(`RgifStIdT`))"));
                _db.execSQL(StringCodec.decode("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`ms1g_r2ewa3rd_4inf5o` 6(`m7sgI8d` 9TEX:T N;OT <NUL=L, >`ui?d` @TEXAT NBOT CNULDL, E`reFceiGvedHTimIe` JINTKEGELR NMOT NNULOL, P`msQgReRwarSdStTateU` IVNTEWGERX NOYT NZULL[, `\\spe]cie^` I_NTE`GERa NObT NcULLd, `ereffId`g TEhXT iNOTj NUkLL,l PRmIMAnRY oKEYp(`mqsgIrd`)s)"));
                _db.execSQL(StringCodec.decode("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`mu1sic2_in3fo`4 (`5id`6 IN7TEG8ER 9NOT: NU;LL,< `p=ath>` T?EXT@, `AnamBe` CTEXDT, E`siFze`G INHTEGIER JNOTK NULLL,M `dNuraOtioPn` QINTREGESR NTOT UNULVL, W`inXvalYid`Z IN[TEG\\ER ]NOT^ NU_LL,` PRaIMAbRY cKEYd(`ied`)f)"));
                _db.execSQL(StringCodec.decode("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`ac1cou2nt_3inf4o` 5(`u6id`7 TE8XT 9NOT: NU;LL,< `a=cce>ssT?oke@n` ATEXBT NCOT DNULEL, FPRIGMARHY KIEY(J`uiKd`)L)"));
                _db.execSQL(StringCodec.decode("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`de1vic2e_r3oom4_co5nfi6g` 7(`r8oom9_id:` T;EXT< NO=T N>ULL?, `@parAt_oBpenC_chDat_EcouFnt`G INHTEGIER JNOTK NULLL,M PRNIMAORY PKEYQ(`rRoomS_idT`))"));
                _db.execSQL(StringCodec.decode("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`ni1m_m2ess3age4_in5fo`6 (`7msg8_uu9id`: TE;XT <NOT= NU>LL,? `c@allA_acBtioCn` DINTEEGEFR NGOT HNULIL, J`tsK` ILNTEMGERN NOOT NPULLQ, `RuidS` TTEXTU NOVT NWULLX, PYRIMZARY[ KE\\Y(`]msg^_uu_id``))"));
                _db.execSQL(StringCodec.decode("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`pa1y_i2nfo3` (4`pa5y_t6ag`7 TE8XT 9NOT: NU;LL,< `p=ay_>jso?n` @TEXAT NBOT CNULDL, EPRIFMARGY KHEY(I`paJy_tKag`L))"));
                _db.execSQL(StringCodec.decode("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`ti1cke2t_e3nti4ty`5 (`6liv7e_i8d` 9TEX:T N;OT <NUL=L, >`f_?sec@` IANTEBGERC NODT NEULLF, `GlasHt_sItarJt_tKs` LINTMEGENR NOOT PNULQL, R`w_SsecT` IUNTEVGERW NOXT NYULLZ, `[uid\\` T]EXT^ NO_T N`ULLa, `bis_cinvdalied` fINTgEGEhR NiOT jNULkL, lPRImMARnY KoEY(p`liqve_rid`s))"));
                _db.execSQL(StringCodec.decode("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`ap1i_c2ach3e` 4(`c5ach6e_k7ey`8 TE9XT :NOT; NU<LL,= `d>ata?_js@on`A TEBXT CNOTD NUELL,F `uGpdaHtedI_atJ` IKNTELGERM NONT NOULLP, PQRIMRARYS KETY(`UcacVhe_WkeyX`))"));
                _db.execSQL(StringCodec.decode("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0roo1m_m2ast3er_4tab5le 6(id7 IN8TEG9ER :PRI;MAR<Y K=EY,>ide?nti@ty_AhasBh TCEXTD)"));
                _db.execSQL(StringCodec.decode("INS(ERT) OR* RE+PLA,CE -INT.O r/oom0_ma1ste2r_t3abl4e (5id,6ide7nti8ty_9has:h) ;VAL<UES=(42>, '?903@761Af73Be0bC377DaecE10cFc9fG66aHf90I95'J)"));
            }

            @Override // dbcore.OpenCallback.Delegate
            public final void dropAllTables(SqliteDatabase _db) {
                // One drop per validated table, twelve in all, each wrapped in StringCodec.decode
                // like the create statements. A table added to createAllTables needs a matching
                // drop here.
                _db.execSQL(StringCodec.decode("DRO(P T)ABL*E I+F E,XIS-TS .`us/er_0inf1o`"));
                _db.execSQL(StringCodec.decode("DRO(P T)ABL*E I+F E,XIS-TS .`fo/llo0w_u1ser2`"));
                _db.execSQL(StringCodec.decode("DRO(P T)ABL*E I+F E,XIS-TS .`bl/ock0_us1er`"));
                _db.execSQL(StringCodec.decode("DRO(P T)ABL*E I+F E,XIS-TS .`gi/ft_0inf1o`"));
                _db.execSQL(StringCodec.decode("DRO(P T)ABL*E I+F E,XIS-TS .`ms/g_r0ewa1rd_2inf3o`"));
                _db.execSQL(StringCodec.decode("DRO(P T)ABL*E I+F E,XIS-TS .`mu/sic0_in1fo`"));
                _db.execSQL(StringCodec.decode("DRO(P T)ABL*E I+F E,XIS-TS .`ac/cou0nt_1inf2o`"));
                _db.execSQL(StringCodec.decode("DRO(P T)ABL*E I+F E,XIS-TS .`de/vic0e_r1oom2_co3nfi4g`"));
                _db.execSQL(StringCodec.decode("DRO(P T)ABL*E I+F E,XIS-TS .`ni/m_m0ess1age2_in3fo`"));
                _db.execSQL(StringCodec.decode("DRO(P T)ABL*E I+F E,XIS-TS .`pa/y_i0nfo1`"));
                _db.execSQL(StringCodec.decode("DRO(P T)ABL*E I+F E,XIS-TS .`ti/cke0t_e1nti2ty`"));
                _db.execSQL(StringCodec.decode("DRO(P T)ABL*E I+F E,XIS-TS .`ap/i_c0ach1e`"));
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // Each registered callback is only touched through getClass(), so no
                        // callback method runs when tables are dropped. A null entry in mCallbacks
                        // would throw NullPointerException here, after all the drop statements
                        // have already executed.
                        mCallbacks.get(_i).getClass();
                    }
                }
            }

            @Override // dbcore.OpenCallback.Delegate
            public final void onCreate(SqliteDatabase _db) {
                // The callback list is optional. A null list means no one is notified; it is not
                // treated as an error.
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate();
                    }
                }
            }

            @Override // dbcore.OpenCallback.Delegate
            public final void onOpen(SqliteDatabase _db) {
                // mDatabase is assigned before the invalidation tracker is initialised and before
                // callbacks run. Both later steps therefore see an open database, so keep this
                // order.
                mDatabase = _db;
                // The tracker is initialised with the same handle, before any onOpen callback. A
                // callback that writes to a tracked table is then already observed.
                internalInitInvalidationTracker(_db);
                // mCallbacks is copied to a local only for the null check. The loop still indexes
                // the field and reads its size once, so a list that shrinks during the loop would
                // throw IndexOutOfBoundsException.
                List list = mCallbacks;
                if (list != null) {
                    int _size = list.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override // dbcore.OpenCallback.Delegate
            public final void onPreMigrate() {
            }

            @Override // dbcore.OpenCallback.Delegate
            public final void onPostMigrate(SqliteDatabase _db) {
                // Runs after any migration with the same database handle, before the schema is
                // validated again. It is the only post-migration step here; onPreMigrate does
                // nothing.
                DownloadUtils.dropFtsSyncTriggers(_db);
            }

            @Override // dbcore.OpenCallback.Delegate
            public final OpenCallback.ValidationResult validateMigration(SqliteDatabase _db) {
                // Capacity 52 matches the column count: 51 puts below plus the one added through
                // putAndCreateSet. The capacity is only a sizing hint. HashMap rounds 52 up to a
                // 64-slot table with a resize threshold of 48, so the 49th insert still triggers
                // one resize.
                HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<>(52);
                _columnsUserInfo.put(StringCodec.decode("edu(cat)ion"), new TableInfo.Column(0, StringCodec.decode("edu(cat)ion"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("pro(fes)sio*n"), new TableInfo.Column(0, StringCodec.decode("pro(fes)sio*n"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("int(ere)sts"), new TableInfo.Column(0, StringCodec.decode("int(ere)sts"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("int(ro"), new TableInfo.Column(0, StringCodec.decode("int(ro"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("msg(Gro)up"), new TableInfo.Column(0, StringCodec.decode("msg(Gro)up"), StringCodec.decode("TEX(T"), null, true, 1));
                _columnsUserInfo.put(StringCodec.decode("int(roV)ide*o"), new TableInfo.Column(0, StringCodec.decode("int(roV)ide*o"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("voi(ceI)ntr*o"), new TableInfo.Column(0, StringCodec.decode("voi(ceI)ntr*o"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("vid(eoI)ntr*o"), new TableInfo.Column(0, StringCodec.decode("vid(eoI)ntr*o"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("ava(tar)Sou*rce"), new TableInfo.Column(0, StringCodec.decode("ava(tar)Sou*rce"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                _columnsUserInfo.put(StringCodec.decode("vip(Id"), new TableInfo.Column(0, StringCodec.decode("vip(Id"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("pho(ne"), new TableInfo.Column(0, StringCodec.decode("pho(ne"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("pur(pos)e"), new TableInfo.Column(0, StringCodec.decode("pur(pos)e"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("tok(en"), new TableInfo.Column(0, StringCodec.decode("tok(en"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("yXT(oke)n"), new TableInfo.Column(0, StringCodec.decode("yXT(oke)n"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("aud(ioC)all*Pri+ce"), new TableInfo.Column(0, StringCodec.decode("aud(ioC)all*Pri+ce"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("has(Rel)ati*on"), new TableInfo.Column(0, StringCodec.decode("has(Rel)ati*on"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                _columnsUserInfo.put(StringCodec.decode("lan(gua)ge"), new TableInfo.Column(0, StringCodec.decode("lan(gua)ge"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("fol(low)Sta*tus"), new TableInfo.Column(0, StringCodec.decode("fol(low)Sta*tus"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("rat(e"), new TableInfo.Column(0, StringCodec.decode("rat(e"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("isR(eal"), new TableInfo.Column(0, StringCodec.decode("isR(eal"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                _columnsUserInfo.put(StringCodec.decode("nam(edS)tat*us"), new TableInfo.Column(0, StringCodec.decode("nam(edS)tat*us"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                // This is the only column in this table, and in the whole method, built with a
                // non-null default. The CREATE statement for the same table must produce a
                // matching default, because the comparison is against the table as SQLite reports
                // it.
                _columnsUserInfo.put(StringCodec.decode("gre(eti)ng_*sta+tus"), new TableInfo.Column(0, StringCodec.decode("gre(eti)ng_*sta+tus"), StringCodec.decode("INT(EGE)R"), StringCodec.decode("-1"), true, 1));
                _columnsUserInfo.put(StringCodec.decode("int(ima)cy"), new TableInfo.Column(0, StringCodec.decode("int(ima)cy"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                _columnsUserInfo.put(StringCodec.decode("ori(gin)Vid*eoC+all,Pri-ce"), new TableInfo.Column(0, StringCodec.decode("ori(gin)Vid*eoC+all,Pri-ce"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("isT(rad)er"), new TableInfo.Column(0, StringCodec.decode("isT(rad)er"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                _columnsUserInfo.put(StringCodec.decode("fre(e_i)m_t*ime+s"), new TableInfo.Column(0, StringCodec.decode("fre(e_i)m_t*ime+s"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                _columnsUserInfo.put(StringCodec.decode("hig(hWo)rth"), new TableInfo.Column(0, StringCodec.decode("hig(hWo)rth"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                _columnsUserInfo.put(StringCodec.decode("use(rBu)sin*ess"), new TableInfo.Column(0, StringCodec.decode("use(rBu)sin*ess"), StringCodec.decode("TEX(T"), null, false, 1));
                // The first Column argument is 1 on exactly one column per table and 0 on the
                // rest. In this table that column is uid. Changing which column carries 1 changes
                // the expected description and fails validation against existing databases.
                _columnsUserInfo.put(StringCodec.decode("uid"), new TableInfo.Column(1, StringCodec.decode("uid"), StringCodec.decode("TEX(T"), null, true, 1));
                _columnsUserInfo.put(StringCodec.decode("nic(kNa)me"), new TableInfo.Column(0, StringCodec.decode("nic(kNa)me"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("bir(thd)ay"), new TableInfo.Column(0, StringCodec.decode("bir(thd)ay"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                _columnsUserInfo.put(StringCodec.decode("age"), new TableInfo.Column(0, StringCodec.decode("age"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                _columnsUserInfo.put(StringCodec.decode("ava(tar)Url"), new TableInfo.Column(0, StringCodec.decode("ava(tar)Url"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("spe(cFo)llo*wSt+atu,s"), new TableInfo.Column(0, StringCodec.decode("spe(cFo)llo*wSt+atu,s"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("isV(ip"), new TableInfo.Column(0, StringCodec.decode("isV(ip"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("gen(der"), new TableInfo.Column(0, StringCodec.decode("gen(der"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("cou(ntr)y"), new TableInfo.Column(0, StringCodec.decode("cou(ntr)y"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("sta(te"), new TableInfo.Column(0, StringCodec.decode("sta(te"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("sta(tus"), new TableInfo.Column(0, StringCodec.decode("sta(tus"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("cit(y"), new TableInfo.Column(0, StringCodec.decode("cit(y"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("uty(pe"), new TableInfo.Column(0, StringCodec.decode("uty(pe"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("anc(hor)Typ*e"), new TableInfo.Column(0, StringCodec.decode("anc(hor)Typ*e"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("sys(Lan)gua*ge"), new TableInfo.Column(0, StringCodec.decode("sys(Lan)gua*ge"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("isO(nli)ne"), new TableInfo.Column(0, StringCodec.decode("isO(nli)ne"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("isB(usy"), new TableInfo.Column(0, StringCodec.decode("isB(usy"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("vip(Lev)el"), new TableInfo.Column(0, StringCodec.decode("vip(Lev)el"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("vid(eoC)all*Pri+ce"), new TableInfo.Column(0, StringCodec.decode("vid(eoC)all*Pri+ce"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("dis(pla)yVi*deo+Cal,lPr-ice"), new TableInfo.Column(0, StringCodec.decode("dis(pla)yVi*deo+Cal,lPr-ice"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("dis(pla)yFr*eeC+all,Car-dPr.ice"), new TableInfo.Column(0, StringCodec.decode("dis(pla)yFr*eeC+all,Car-dPr.ice"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("inc(ome)Lev*el"), new TableInfo.Column(0, StringCodec.decode("inc(ome)Lev*el"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsUserInfo.put(StringCodec.decode("cas(hLe)vel"), new TableInfo.Column(0, StringCodec.decode("cas(hLe)vel"), StringCodec.decode("TEX(T"), null, false, 1));
                // The last column of every table goes in through MiscUtils.putAndCreateSet instead
                // of put. The set it returns becomes the third TableInfo argument, and a fresh
                // empty set is the fourth. Keep the last column in this call, not in a plain put,
                // or the third argument has nothing to come from.
                HashSet putAndCreateSet = MiscUtils.putAndCreateSet(_columnsUserInfo, StringCodec.decode("spe(cie)Lev*el"), new TableInfo.Column(0, StringCodec.decode("spe(cie)Lev*el"), StringCodec.decode("TEX(T"), null, false, 1), 0);
                // Each table gets its own empty set for the fourth TableInfo argument. The sets
                // are never shared between tables.
                HashSet hashSet = new HashSet<>(0);
                // The table-name literal here and in the read call below must be identical. They
                // must also match the literal passed to createInvalidationTracker.
                TableInfo _infoUserInfo = new TableInfo(StringCodec.decode("use(r_i)nfo"), _columnsUserInfo, putAndCreateSet, hashSet);
                TableInfo _existingUserInfo = TableInfo.read(_db, StringCodec.decode("use(r_i)nfo"));
                // Validation stops at the first table whose expected description differs from the
                // one read back. Tables later in this method are then never checked, so the
                // failure message names only the first mismatch.
                if (!_infoUserInfo.equals(_existingUserInfo)) {
                    // The message joins the expected description and the found description through
                    // the shared StringBuilder. Expected comes first, then found, so the two can
                    // be compared line by line.
                    return new OpenCallback.ValidationResult(false, LogUtil.buildMessage("use(r_i)nfo*(co+m.l,ivy-ra..vid/eo.0vib1e.l2ib_3com4mon5s.m6ode7l.U8ser9Inf:o).;\n E<xpe=cte>d:\n", new StringBuilder(), _infoUserInfo, "\n F(oun)d:\n", _existingUserInfo));
                }
                // Capacity 3 equals two puts plus the column added through putAndCreateSet.
                HashMap<String, TableInfo.Column> _columnsFollowUser = new HashMap<>(3);
                _columnsFollowUser.put(StringCodec.decode("rel(ati)ons*hip"), new TableInfo.Column(0, StringCodec.decode("rel(ati)ons*hip"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsFollowUser.put(StringCodec.decode("ran(kTi)me"), new TableInfo.Column(0, StringCodec.decode("ran(kTi)me"), StringCodec.decode("INT(EGE)R"), null, false, 1));
                HashSet putAndCreateSet2 = MiscUtils.putAndCreateSet(_columnsFollowUser, StringCodec.decode("uid"), new TableInfo.Column(1, StringCodec.decode("uid"), StringCodec.decode("TEX(T"), null, true, 1), 0);
                HashSet hashSet2 = new HashSet<>(0);
                TableInfo _infoFollowUser = new TableInfo(StringCodec.decode("fol(low)_us*er"), _columnsFollowUser, putAndCreateSet2, hashSet2);
                TableInfo _existingFollowUser = TableInfo.read(_db, StringCodec.decode("fol(low)_us*er"));
                if (!_infoFollowUser.equals(_existingFollowUser)) {
                    return new OpenCallback.ValidationResult(false, LogUtil.buildMessage("fol(low)_us*er(+com,.li-vyr.a.v/ide0o.v1ibe2.li3b_c4omm5ons6.mo7del8.Fo9llo:wDB;Inf<o).=\n E>xpe?cte@d:\n", new StringBuilder(), _infoFollowUser, "\n F(oun)d:\n", _existingFollowUser));
                }
                // Capacity 2 equals one put plus the column added through putAndCreateSet.
                HashMap<String, TableInfo.Column> _columnsBlockUser = new HashMap<>(2);
                _columnsBlockUser.put(StringCodec.decode("ran(kTi)me"), new TableInfo.Column(0, StringCodec.decode("ran(kTi)me"), StringCodec.decode("INT(EGE)R"), null, false, 1));
                HashSet putAndCreateSet3 = MiscUtils.putAndCreateSet(_columnsBlockUser, StringCodec.decode("uid"), new TableInfo.Column(1, StringCodec.decode("uid"), StringCodec.decode("TEX(T"), null, true, 1), 0);
                HashSet hashSet3 = new HashSet<>(0);
                TableInfo _infoBlockUser = new TableInfo(StringCodec.decode("blo(ck_)use*r"), _columnsBlockUser, putAndCreateSet3, hashSet3);
                TableInfo _existingBlockUser = TableInfo.read(_db, StringCodec.decode("blo(ck_)use*r"));
                if (!_infoBlockUser.equals(_existingBlockUser)) {
                    return new OpenCallback.ValidationResult(false, LogUtil.buildMessage("blo(ck_)use*r(c+om.,liv-yra..vi/deo0.vi1be.2lib3_co4mmo5ns.6mod7el.8Blo9ckD:BIn;fo)<.\n =Exp>ect?ed:@\n", new StringBuilder(), _infoBlockUser, "\n F(oun)d:\n", _existingBlockUser));
                }
                // Capacity 25 equals 24 puts plus the column added through putAndCreateSet. This
                // is the second largest table after the one validated first.
                HashMap<String, TableInfo.Column> _columnsGiftInfo = new HashMap<>(25);
                _columnsGiftInfo.put(StringCodec.decode("coi(ns"), new TableInfo.Column(0, StringCodec.decode("coi(ns"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                _columnsGiftInfo.put(StringCodec.decode("dis(pla)yCo*ins"), new TableInfo.Column(0, StringCodec.decode("dis(pla)yCo*ins"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                _columnsGiftInfo.put(StringCodec.decode("cti(me"), new TableInfo.Column(0, StringCodec.decode("cti(me"), StringCodec.decode("TEX(T"), null, true, 1));
                _columnsGiftInfo.put(StringCodec.decode("gif(tRa)nk"), new TableInfo.Column(0, StringCodec.decode("gif(tRa)nk"), StringCodec.decode("TEX(T"), null, true, 1));
                _columnsGiftInfo.put(StringCodec.decode("gif(tNa)me"), new TableInfo.Column(0, StringCodec.decode("gif(tNa)me"), StringCodec.decode("TEX(T"), null, true, 1));
                _columnsGiftInfo.put(StringCodec.decode("gif(tNa)mes"), new TableInfo.Column(0, StringCodec.decode("gif(tNa)mes"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsGiftInfo.put(StringCodec.decode("ico(nUr)l"), new TableInfo.Column(0, StringCodec.decode("ico(nUr)l"), StringCodec.decode("TEX(T"), null, true, 1));
                // The primary-key marker 1 sits on this column, not on the first one put. Map
                // order is irrelevant because the columns are keyed by name.
                _columnsGiftInfo.put(StringCodec.decode("gif(tId"), new TableInfo.Column(1, StringCodec.decode("gif(tId"), StringCodec.decode("TEX(T"), null, true, 1));
                _columnsGiftInfo.put(StringCodec.decode("ani(mat)ion*Dur+ati,onS-ec"), new TableInfo.Column(0, StringCodec.decode("ani(mat)ion*Dur+ati,onS-ec"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                _columnsGiftInfo.put(StringCodec.decode("ani(mat)ion*Fil+eTy,pe"), new TableInfo.Column(0, StringCodec.decode("ani(mat)ion*Fil+eTy,pe"), StringCodec.decode("TEX(T"), null, true, 1));
                _columnsGiftInfo.put(StringCodec.decode("ani(mat)ion*Fil+eUr,l"), new TableInfo.Column(0, StringCodec.decode("ani(mat)ion*Fil+eUr,l"), StringCodec.decode("TEX(T"), null, true, 1));
                _columnsGiftInfo.put(StringCodec.decode("spe(cie"), new TableInfo.Column(0, StringCodec.decode("spe(cie"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                _columnsGiftInfo.put(StringCodec.decode("gif(tGr)oup"), new TableInfo.Column(0, StringCodec.decode("gif(tGr)oup"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsGiftInfo.put(StringCodec.decode("req(uir)edL*eve+l"), new TableInfo.Column(0, StringCodec.decode("req(uir)edL*eve+l"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                _columnsGiftInfo.put(StringCodec.decode("gif(tGr)oup*Sor+t"), new TableInfo.Column(0, StringCodec.decode("gif(tGr)oup*Sor+t"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsGiftInfo.put(StringCodec.decode("gif(tGr)oup*Ico+n"), new TableInfo.Column(0, StringCodec.decode("gif(tGr)oup*Ico+n"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsGiftInfo.put(StringCodec.decode("cou(nt"), new TableInfo.Column(0, StringCodec.decode("cou(nt"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                _columnsGiftInfo.put(StringCodec.decode("gif(tPr)ope*rty"), new TableInfo.Column(0, StringCodec.decode("gif(tPr)ope*rty"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                _columnsGiftInfo.put(StringCodec.decode("spe(cie)Typ*e"), new TableInfo.Column(0, StringCodec.decode("spe(cie)Typ*e"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                _columnsGiftInfo.put(StringCodec.decode("new(Com)bo"), new TableInfo.Column(0, StringCodec.decode("new(Com)bo"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                _columnsGiftInfo.put(StringCodec.decode("ext(Des)c"), new TableInfo.Column(0, StringCodec.decode("ext(Des)c"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsGiftInfo.put(StringCodec.decode("ico(nAn)imU*rl"), new TableInfo.Column(0, StringCodec.decode("ico(nAn)imU*rl"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsGiftInfo.put(StringCodec.decode("ico(nAn)imT*ype"), new TableInfo.Column(0, StringCodec.decode("ico(nAn)imT*ype"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsGiftInfo.put(StringCodec.decode("sou(ndU)rl"), new TableInfo.Column(0, StringCodec.decode("sou(ndU)rl"), StringCodec.decode("TEX(T"), null, false, 1));
                HashSet putAndCreateSet4 = MiscUtils.putAndCreateSet(_columnsGiftInfo, StringCodec.decode("ext(Ani)mUr*l"), new TableInfo.Column(0, StringCodec.decode("ext(Ani)mUr*l"), StringCodec.decode("TEX(T"), null, false, 1), 0);
                HashSet hashSet4 = new HashSet<>(0);
                TableInfo _infoGiftInfo = new TableInfo(StringCodec.decode("gif(t_i)nfo"), _columnsGiftInfo, putAndCreateSet4, hashSet4);
                TableInfo _existingGiftInfo = TableInfo.read(_db, StringCodec.decode("gif(t_i)nfo"));
                if (!_infoGiftInfo.equals(_existingGiftInfo)) {
                    return new OpenCallback.ValidationResult(false, LogUtil.buildMessage("gif(t_i)nfo*(co+m.l,ivy-ra..vid/eo.0vib1e.l2ib_3com4mon5s.m6ode7l.G8ift9Inf:o).;\n E<xpe=cte>d:\n", new StringBuilder(), _infoGiftInfo, "\n F(oun)d:\n", _existingGiftInfo));
                }
                // Capacity 6 for five puts plus one column through putAndCreateSet. Here the
                // marked column is the first one put, not a uid column.
                HashMap<String, TableInfo.Column> _columnsMsgRewardInfo = new HashMap<>(6);
                _columnsMsgRewardInfo.put(StringCodec.decode("msg(Id"), new TableInfo.Column(1, StringCodec.decode("msg(Id"), StringCodec.decode("TEX(T"), null, true, 1));
                // A uid column appears here with marker 0, unlike the user tables above. Copying a
                // column definition between tables must not carry the marker along.
                _columnsMsgRewardInfo.put(StringCodec.decode("uid"), new TableInfo.Column(0, StringCodec.decode("uid"), StringCodec.decode("TEX(T"), null, true, 1));
                _columnsMsgRewardInfo.put(StringCodec.decode("rec(eiv)edT*ime"), new TableInfo.Column(0, StringCodec.decode("rec(eiv)edT*ime"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                _columnsMsgRewardInfo.put(StringCodec.decode("msg(Rew)ard*Sta+te"), new TableInfo.Column(0, StringCodec.decode("msg(Rew)ard*Sta+te"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                _columnsMsgRewardInfo.put(StringCodec.decode("spe(cie"), new TableInfo.Column(0, StringCodec.decode("spe(cie"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                HashSet putAndCreateSet5 = MiscUtils.putAndCreateSet(_columnsMsgRewardInfo, StringCodec.decode("ref(Id"), new TableInfo.Column(0, StringCodec.decode("ref(Id"), StringCodec.decode("TEX(T"), null, true, 1), 0);
                HashSet hashSet5 = new HashSet<>(0);
                TableInfo _infoMsgRewardInfo = new TableInfo(StringCodec.decode("msg(_re)war*d_i+nfo"), _columnsMsgRewardInfo, putAndCreateSet5, hashSet5);
                TableInfo _existingMsgRewardInfo = TableInfo.read(_db, StringCodec.decode("msg(_re)war*d_i+nfo"));
                if (!_infoMsgRewardInfo.equals(_existingMsgRewardInfo)) {
                    return new OpenCallback.ValidationResult(false, LogUtil.buildMessage("msg(_re)war*d_i+nfo,(co-m.l.ivy/ra.0vid1eo.2vib3e.l4ib_5com6mon7s.m8ode9l.M:sgR;ewa<rdI=nfo>).\n? Ex@pecAtedB:\n", new StringBuilder(), _infoMsgRewardInfo, "\n F(oun)d:\n", _existingMsgRewardInfo));
                }
                // Capacity 6 for five puts plus one column through putAndCreateSet. This is the
                // only table whose marked column is typed INTEGER rather than TEXT.
                HashMap<String, TableInfo.Column> _columnsMusicInfo = new HashMap<>(6);
                _columnsMusicInfo.put(StringCodec.decode("id"), new TableInfo.Column(1, StringCodec.decode("id"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                _columnsMusicInfo.put(StringCodec.decode("pat(h"), new TableInfo.Column(0, StringCodec.decode("pat(h"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsMusicInfo.put(StringCodec.decode("nam(e"), new TableInfo.Column(0, StringCodec.decode("nam(e"), StringCodec.decode("TEX(T"), null, false, 1));
                _columnsMusicInfo.put(StringCodec.decode("siz(e"), new TableInfo.Column(0, StringCodec.decode("siz(e"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                _columnsMusicInfo.put(StringCodec.decode("dur(ati)on"), new TableInfo.Column(0, StringCodec.decode("dur(ati)on"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                HashSet putAndCreateSet6 = MiscUtils.putAndCreateSet(_columnsMusicInfo, StringCodec.decode("inv(ali)d"), new TableInfo.Column(0, StringCodec.decode("inv(ali)d"), StringCodec.decode("INT(EGE)R"), null, true, 1), 0);
                HashSet hashSet6 = new HashSet<>(0);
                TableInfo _infoMusicInfo = new TableInfo(StringCodec.decode("mus(ic_)inf*o"), _columnsMusicInfo, putAndCreateSet6, hashSet6);
                TableInfo _existingMusicInfo = TableInfo.read(_db, StringCodec.decode("mus(ic_)inf*o"));
                if (!_infoMusicInfo.equals(_existingMusicInfo)) {
                    return new OpenCallback.ValidationResult(false, LogUtil.buildMessage("mus(ic_)inf*o(c+om.,liv-yra..vi/deo0.vi1be.2lib3_co4mmo5ns.6mod7el.8Mus9icI:nfo;).\n< Ex=pec>ted?:\n", new StringBuilder(), _infoMusicInfo, "\n F(oun)d:\n", _existingMusicInfo));
                }
                // The account, device-room and pay tables have exactly two columns each, so
                // capacity 2. One column goes in with put and the other through putAndCreateSet.
                HashMap<String, TableInfo.Column> _columnsAccountInfo = new HashMap<>(2);
                _columnsAccountInfo.put(StringCodec.decode("uid"), new TableInfo.Column(1, StringCodec.decode("uid"), StringCodec.decode("TEX(T"), null, true, 1));
                HashSet putAndCreateSet7 = MiscUtils.putAndCreateSet(_columnsAccountInfo, StringCodec.decode("acc(ess)Tok*en"), new TableInfo.Column(0, StringCodec.decode("acc(ess)Tok*en"), StringCodec.decode("TEX(T"), null, true, 1), 0);
                HashSet hashSet7 = new HashSet<>(0);
                TableInfo _infoAccountInfo = new TableInfo(StringCodec.decode("acc(oun)t_i*nfo"), _columnsAccountInfo, putAndCreateSet7, hashSet7);
                TableInfo _existingAccountInfo = TableInfo.read(_db, StringCodec.decode("acc(oun)t_i*nfo"));
                if (!_infoAccountInfo.equals(_existingAccountInfo)) {
                    return new OpenCallback.ValidationResult(false, LogUtil.buildMessage("acc(oun)t_i*nfo+(co,m.l-ivy.ra./vid0eo.1vib2e.l3ib_4com5mon6s.m7ode8l.A9cco:unt;Inf<o).=\n E>xpe?cte@d:\n", new StringBuilder(), _infoAccountInfo, "\n F(oun)d:\n", _existingAccountInfo));
                }
                HashMap<String, TableInfo.Column> _columnsDeviceRoomConfig = new HashMap<>(2);
                _columnsDeviceRoomConfig.put(StringCodec.decode("roo(m_i)d"), new TableInfo.Column(1, StringCodec.decode("roo(m_i)d"), StringCodec.decode("TEX(T"), null, true, 1));
                HashSet putAndCreateSet8 = MiscUtils.putAndCreateSet(_columnsDeviceRoomConfig, StringCodec.decode("par(t_o)pen*_ch+at_,cou-nt"), new TableInfo.Column(0, StringCodec.decode("par(t_o)pen*_ch+at_,cou-nt"), StringCodec.decode("INT(EGE)R"), null, true, 1), 0);
                HashSet hashSet8 = new HashSet<>(0);
                TableInfo _infoDeviceRoomConfig = new TableInfo(StringCodec.decode("dev(ice)_ro*om_+con,fig"), _columnsDeviceRoomConfig, putAndCreateSet8, hashSet8);
                TableInfo _existingDeviceRoomConfig = TableInfo.read(_db, StringCodec.decode("dev(ice)_ro*om_+con,fig"));
                if (!_infoDeviceRoomConfig.equals(_existingDeviceRoomConfig)) {
                    return new OpenCallback.ValidationResult(false, LogUtil.buildMessage("dev(ice)_ro*om_+con,fig-(co.m.l/ivy0ra.1vid2eo.3vib4e.l5ib_6com7mon8s.m9ode:l.D;evi<ceR=oom>Con?fig@).\nA ExBpecCtedD:\n", new StringBuilder(), _infoDeviceRoomConfig, "\n F(oun)d:\n", _existingDeviceRoomConfig));
                }
                // Capacity 4 for three puts plus one column through putAndCreateSet.
                HashMap<String, TableInfo.Column> _columnsNimMessageInfo = new HashMap<>(4);
                _columnsNimMessageInfo.put(StringCodec.decode("msg(_uu)id"), new TableInfo.Column(1, StringCodec.decode("msg(_uu)id"), StringCodec.decode("TEX(T"), null, true, 1));
                _columnsNimMessageInfo.put(StringCodec.decode("cal(l_a)cti*on"), new TableInfo.Column(0, StringCodec.decode("cal(l_a)cti*on"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                _columnsNimMessageInfo.put(StringCodec.decode("ts"), new TableInfo.Column(0, StringCodec.decode("ts"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                HashSet putAndCreateSet9 = MiscUtils.putAndCreateSet(_columnsNimMessageInfo, StringCodec.decode("uid"), new TableInfo.Column(0, StringCodec.decode("uid"), StringCodec.decode("TEX(T"), null, true, 1), 0);
                HashSet hashSet9 = new HashSet<>(0);
                TableInfo _infoNimMessageInfo = new TableInfo(StringCodec.decode("nim(_me)ssa*ge_+inf,o"), _columnsNimMessageInfo, putAndCreateSet9, hashSet9);
                TableInfo _existingNimMessageInfo = TableInfo.read(_db, StringCodec.decode("nim(_me)ssa*ge_+inf,o"));
                if (!_infoNimMessageInfo.equals(_existingNimMessageInfo)) {
                    return new OpenCallback.ValidationResult(false, LogUtil.buildMessage("nim(_me)ssa*ge_+inf,o(c-om..liv/yra0.vi1deo2.vi3be.4lib5_co6mmo7ns.8mod9el.:Nim;Mes<sag=eIn>fo)?.\n @ExpAectBed:C\n", new StringBuilder(), _infoNimMessageInfo, "\n F(oun)d:\n", _existingNimMessageInfo));
                }
                HashMap<String, TableInfo.Column> _columnsPayInfo = new HashMap<>(2);
                _columnsPayInfo.put(StringCodec.decode("pay(_ta)g"), new TableInfo.Column(1, StringCodec.decode("pay(_ta)g"), StringCodec.decode("TEX(T"), null, true, 1));
                HashSet putAndCreateSet10 = MiscUtils.putAndCreateSet(_columnsPayInfo, StringCodec.decode("pay(_js)on"), new TableInfo.Column(0, StringCodec.decode("pay(_js)on"), StringCodec.decode("TEX(T"), null, true, 1), 0);
                HashSet hashSet10 = new HashSet<>(0);
                TableInfo _infoPayInfo = new TableInfo(StringCodec.decode("pay(_in)fo"), _columnsPayInfo, putAndCreateSet10, hashSet10);
                TableInfo _existingPayInfo = TableInfo.read(_db, StringCodec.decode("pay(_in)fo"));
                if (!_infoPayInfo.equals(_existingPayInfo)) {
                    return new OpenCallback.ValidationResult(false, LogUtil.buildMessage("pay(_in)fo(*com+.li,vyr-a.v.ide/o.v0ibe1.li2b_c3omm4ons5.mo6del7.pa8y.P9ayI:nfo;).\n< Ex=pec>ted?:\n", new StringBuilder(), _infoPayInfo, "\n F(oun)d:\n", _existingPayInfo));
                }
                // Capacity 6 for five puts plus one column through putAndCreateSet.
                HashMap<String, TableInfo.Column> _columnsTicketEntity = new HashMap<>(6);
                _columnsTicketEntity.put(StringCodec.decode("liv(e_i)d"), new TableInfo.Column(1, StringCodec.decode("liv(e_i)d"), StringCodec.decode("TEX(T"), null, true, 1));
                _columnsTicketEntity.put(StringCodec.decode("f_s(ec"), new TableInfo.Column(0, StringCodec.decode("f_s(ec"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                _columnsTicketEntity.put(StringCodec.decode("las(t_s)tar*t_t+s"), new TableInfo.Column(0, StringCodec.decode("las(t_s)tar*t_t+s"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                _columnsTicketEntity.put(StringCodec.decode("w_s(ec"), new TableInfo.Column(0, StringCodec.decode("w_s(ec"), StringCodec.decode("INT(EGE)R"), null, true, 1));
                _columnsTicketEntity.put(StringCodec.decode("uid"), new TableInfo.Column(0, StringCodec.decode("uid"), StringCodec.decode("TEX(T"), null, true, 1));
                HashSet putAndCreateSet11 = MiscUtils.putAndCreateSet(_columnsTicketEntity, StringCodec.decode("is_(inv)ali*d"), new TableInfo.Column(0, StringCodec.decode("is_(inv)ali*d"), StringCodec.decode("INT(EGE)R"), null, true, 1), 0);
                HashSet hashSet11 = new HashSet<>(0);
                TableInfo _infoTicketEntity = new TableInfo(StringCodec.decode("tic(ket)_en*tit+y"), _columnsTicketEntity, putAndCreateSet11, hashSet11);
                TableInfo _existingTicketEntity = TableInfo.read(_db, StringCodec.decode("tic(ket)_en*tit+y"));
                if (!_infoTicketEntity.equals(_existingTicketEntity)) {
                    return new OpenCallback.ValidationResult(false, LogUtil.buildMessage("tic(ket)_en*tit+y(c,om.-liv.yra/.vi0deo1.vi2be.3lib4_co5mmo6ns.7mod8el.9Tic:ket;Ent<ity=).\n> Ex?pec@tedA:\n", new StringBuilder(), _infoTicketEntity, "\n F(oun)d:\n", _existingTicketEntity));
                }
                // Capacity 3 for two puts plus one column through putAndCreateSet. This is the
                // last table checked, so a mismatch here is only reported once every earlier table
                // has passed.
                HashMap<String, TableInfo.Column> _columnsApiCache = new HashMap<>(3);
                _columnsApiCache.put(StringCodec.decode("cac(he_)key"), new TableInfo.Column(1, StringCodec.decode("cac(he_)key"), StringCodec.decode("TEX(T"), null, true, 1));
                _columnsApiCache.put(StringCodec.decode("dat(a_j)son"), new TableInfo.Column(0, StringCodec.decode("dat(a_j)son"), StringCodec.decode("TEX(T"), null, true, 1));
                HashSet putAndCreateSet12 = MiscUtils.putAndCreateSet(_columnsApiCache, StringCodec.decode("upd(ate)d_a*t"), new TableInfo.Column(0, StringCodec.decode("upd(ate)d_a*t"), StringCodec.decode("INT(EGE)R"), null, true, 1), 0);
                HashSet hashSet12 = new HashSet<>(0);
                TableInfo _infoApiCache = new TableInfo(StringCodec.decode("api(_ca)che"), _columnsApiCache, putAndCreateSet12, hashSet12);
                TableInfo _existingApiCache = TableInfo.read(_db, StringCodec.decode("api(_ca)che"));
                if (!_infoApiCache.equals(_existingApiCache)) {
                    return new OpenCallback.ValidationResult(false, LogUtil.buildMessage("api(_ca)che*(co+m.l,ivy-ra..vid/eo.0vib1e.l2ib_3com4mon5s.m6ode7l.A8piC9ach:eEn;tit<y).=\n E>xpe?cte@d:\n", new StringBuilder(), _infoApiCache, "\n F(oun)d:\n", _existingApiCache));
                }
                // Reached only when none of the twelve comparisons above returned early.
                return new OpenCallback.ValidationResult(true, null);
            }
        }, StringCodec.decode("903(761)f73*e0b+377,aec-10c.c9f/66a0f90195"), StringCodec.decode("dc9(070)6a1*265+365,0ed-254.28f/65309ee1bc"));
        // The opener is configured only with the caller's context, database name and the callback
        // built above. Everything else comes from config.factory.
        DatabaseOpener.Configuration.Builder builder = new DatabaseOpener.Configuration.Builder(config.context);
        builder.mName = config.name;
        builder.mCallback = openCallback;
        // config.factory decides which opener implementation is returned. This method only
        // supplies the configuration.
        return config.factory.create(builder.build());
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each of the twelve DAO interfaces is registered with an empty list, so none of them
        // needs a type converter. The map is freshly allocated and mutable on every call.
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(UserInfoSync.class, Collections.emptyList());
        _typeConvertersMap.put(FollowDao.class, Collections.emptyList());
        _typeConvertersMap.put(BlockDao2.class, Collections.emptyList());
        _typeConvertersMap.put(GiftDao.class, Collections.emptyList());
        _typeConvertersMap.put(MsgRewardDao.class, Collections.emptyList());
        _typeConvertersMap.put(MusicInfoDao.class, Collections.emptyList());
        _typeConvertersMap.put(AccountDao.class, Collections.emptyList());
        _typeConvertersMap.put(DeviceRoomDao.class, Collections.emptyList());
        _typeConvertersMap.put(NimMessageDao.class, Collections.emptyList());
        _typeConvertersMap.put(PayDao.class, Collections.emptyList());
        _typeConvertersMap.put(TicketDao.class, Collections.emptyList());
        _typeConvertersMap.put(ApiCacheDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final List getAutoMigrations() {
        // Built from a zero-length array, so there are no auto-migrations. Arrays.asList returns a
        // fixed-size list, and callers cannot add to it.
        return Arrays.asList(new Task2[0]);
    }

    @Override
    public final Set<Class<? extends AppUtils>> getRequiredAutoMigrationSpecs() {
        // A new empty mutable set on each call, so no auto-migration spec is required.
        return new HashSet();
    }

    @Override
    public final SchemaHelper createInvalidationTracker() {
        // Lists the twelve tables whose changes are tracked, and both maps passed are empty. The
        // encoded names are the same literals used in validateMigration. A table added to the
        // schema must also be added here, or its changes go unnoticed.
        return new SchemaHelper(this, new HashMap(0), new HashMap(0), StringCodec.decode("use(r_i)nfo"), StringCodec.decode("fol(low)_us*er"), StringCodec.decode("blo(ck_)use*r"), StringCodec.decode("gif(t_i)nfo"), StringCodec.decode("msg(_re)war*d_i+nfo"), StringCodec.decode("mus(ic_)inf*o"), StringCodec.decode("acc(oun)t_i*nfo"), StringCodec.decode("dev(ice)_ro*om_+con,fig"), StringCodec.decode("nim(_me)ssa*ge_+inf,o"), StringCodec.decode("pay(_in)fo"), StringCodec.decode("tic(ket)_en*tit+y"), StringCodec.decode("api(_ca)che"));
    }

    /**
     * Returns a FollowDao backed by FollowDaoImpl, stored in the field named msgRewardInfoDao.
     */
    @Override // com.alnera.video.vibe.lib_commons.database.DatingDataBase
    public final FollowDao getLiveInfoDao() {
        FollowDaoImpl followDaoImpl;
        // Fast path without locking. It works only because the field is volatile; once set, the
        // instance is never replaced.
        if (this.msgRewardInfoDao != null) {
            return this.msgRewardInfoDao;
        }
        // Double-checked locking on this database object. The second null check stops two threads
        // that both missed the fast path from creating two instances.
        synchronized (this) {
            if (this.msgRewardInfoDao == null) {
                this.msgRewardInfoDao = new FollowDaoImpl(this);
            }
            // Reads the field inside the lock so the value returned is the one this thread saw
            // under synchronisation.
            followDaoImpl = this.msgRewardInfoDao;
        }
        return followDaoImpl;
    }

    @Override // com.alnera.video.vibe.lib_commons.database.DatingDataBase
    public final BlockDao2 getIncomeDao() {
        BlockDao blockDao;
        if (this.followUserDao != null) {
            return this.followUserDao;
        }
        synchronized (this) {
            if (this.followUserDao == null) {
                this.followUserDao = new BlockDao(this);
            }
            blockDao = this.followUserDao;
        }
        return blockDao;
    }

    @Override // com.alnera.video.vibe.lib_commons.database.DatingDataBase
    public final GiftDao getAccountDao() {
        GiftInfoDaoImpl giftInfoDaoImpl;
        if (this.blockUserDao != null) {
            return this.blockUserDao;
        }
        synchronized (this) {
            if (this.blockUserDao == null) {
                this.blockUserDao = new GiftInfoDaoImpl(this);
            }
            giftInfoDaoImpl = this.blockUserDao;
        }
        return giftInfoDaoImpl;
    }

    @Override // com.alnera.video.vibe.lib_commons.database.DatingDataBase
    public final MusicInfoDao getRewardDao() {
        MusicInfoDaoImpl musicInfoDaoImpl;
        if (this.messageInfoDao != null) {
            return this.messageInfoDao;
        }
        synchronized (this) {
            if (this.messageInfoDao == null) {
                this.messageInfoDao = new MusicInfoDaoImpl(this);
            }
            musicInfoDaoImpl = this.messageInfoDao;
        }
        return musicInfoDaoImpl;
    }

    @Override // com.alnera.video.vibe.lib_commons.database.DatingDataBase
    public final NimMessageDao getGiftDao() {
        NimMessageDaoImpl nimMessageDaoImpl;
        if (this.apiCacheDao != null) {
            return this.apiCacheDao;
        }
        synchronized (this) {
            if (this.apiCacheDao == null) {
                this.apiCacheDao = new NimMessageDaoImpl(this);
            }
            nimMessageDaoImpl = this.apiCacheDao;
        }
        return nimMessageDaoImpl;
    }

    @Override // com.alnera.video.vibe.lib_commons.database.DatingDataBase
    public final TicketDao getMusicDao() {
        TicketDaoImpl ticketDaoImpl;
        if (this.musicInfoDao != null) {
            return this.musicInfoDao;
        }
        synchronized (this) {
            if (this.musicInfoDao == null) {
                this.musicInfoDao = new TicketDaoImpl(this);
            }
            ticketDaoImpl = this.musicInfoDao;
        }
        return ticketDaoImpl;
    }

    @Override // com.alnera.video.vibe.lib_commons.database.DatingDataBase
    public final PayDao getVideoDao() {
        PayDaoImpl payDaoImpl;
        if (this.ticketEntityDao != null) {
            return this.ticketEntityDao;
        }
        synchronized (this) {
            if (this.ticketEntityDao == null) {
                this.ticketEntityDao = new PayDaoImpl(this);
            }
            payDaoImpl = this.ticketEntityDao;
        }
        return payDaoImpl;
    }

    @Override // com.alnera.video.vibe.lib_commons.database.DatingDataBase
    public final DeviceRoomDao getFollowDao() {
        DeviceRoomDaoImpl deviceRoomDaoImpl;
        if (this.accountInfoDao != null) {
            return this.accountInfoDao;
        }
        synchronized (this) {
            if (this.accountInfoDao == null) {
                this.accountInfoDao = new DeviceRoomDaoImpl(this);
            }
            deviceRoomDaoImpl = this.accountInfoDao;
        }
        return deviceRoomDaoImpl;
    }

    @Override // com.alnera.video.vibe.lib_commons.database.DatingDataBase
    public final AccountDao getPrivacyDao() {
        AccountDao2 accountDao2;
        if (this.giftInfoDao != null) {
            return this.giftInfoDao;
        }
        synchronized (this) {
            if (this.giftInfoDao == null) {
                this.giftInfoDao = new AccountDao2(this);
            }
            accountDao2 = this.giftInfoDao;
        }
        return accountDao2;
    }

    @Override // com.alnera.video.vibe.lib_commons.database.DatingDataBase
    public final ApiCacheDao getUserInfoDao() {
        ApiCacheDao2 apiCacheDao2;
        if (this.userInfoDao != null) {
            return this.userInfoDao;
        }
        synchronized (this) {
            if (this.userInfoDao == null) {
                this.userInfoDao = new ApiCacheDao2(this);
            }
            apiCacheDao2 = this.userInfoDao;
        }
        return apiCacheDao2;
    }

    @Override // com.alnera.video.vibe.lib_commons.database.DatingDataBase
    public final UserInfoSync getTraderDao() {
        UserInfoDao userInfoDao;
        if (this.deviceRoomConfigDao != null) {
            return this.deviceRoomConfigDao;
        }
        synchronized (this) {
            if (this.deviceRoomConfigDao == null) {
                this.deviceRoomConfigDao = new UserInfoDao(this);
            }
            userInfoDao = this.deviceRoomConfigDao;
        }
        return userInfoDao;
    }
}
