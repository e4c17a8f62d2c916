/*
 * Implements the Room database class: it builds the SQLite open helper that creates, drops and
 * checks twelve tables at schema version 34, and hands out one lazily built DAO object per getter.
 * RoomOpenHelper drives the anonymous delegate: createAllTables on a file with no schema, then the
 * onCreate callbacks; onValidateSchema to compare the real tables with the expected ones; onOpen
 * on every open, which records the handle and starts the invalidation tracker. Tables are named
 * separately in createAllTables, dropAllTables, onValidateSchema, clearAllTables and
 * createInvalidationTracker, so a table change has to be made in each of them. The DAO getters
 * lock on the database instance and cache their objects in volatile fields.
 */
package com.alnera.video.vibe.lib_commons.database;

import androidx.room.migration.AutoMigrationSpec;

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
import app.storage2.FollowDaoImpl;
import app.storage2.GiftDao;
import app.storage2.GiftInfoDaoImpl;
import app.storage2.MsgRewardDao;
import app.storage2.MusicInfoDao;
import app.storage2.PageCommitTask;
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

import app.text.StringDecoder;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;

import androidx.room.util.TableInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DatingDataBase_Impl extends DatingDataBase {
    /**
     * Cache for the ApiCacheDao2 returned by getUserInfoDao; null until the first call. Volatile,
     * so the unlocked null check in that getter never sees a reference to an object still being
     * built by another thread.
     */
    public volatile ApiCacheDao2 userInfoDao;

    /**
     * Holds the BlockDao that getIncomeDao builds on first use and returns on every later call; it
     * is written only inside synchronized (this).
     */
    public volatile BlockDao followUserDao;

    /**
     * Filled once by getPrivacyDao with an AccountDao2 bound to this database. Nothing in this
     * class resets it, so once set it stays for the life of the instance.
     */
    public volatile AccountDao2 giftInfoDao;

    /**
     * Cache for the DeviceRoomDaoImpl handed out by getFollowDao; read without the lock first and
     * written only under it.
     */
    public volatile DeviceRoomDaoImpl accountInfoDao;

    /**
     * Holds the FollowDaoImpl that getLiveInfoDao returns; go by its type and by the getter that
     * fills it.
     */
    public volatile FollowDaoImpl msgRewardInfoDao;

    /**
     * Cache for the GiftInfoDaoImpl returned by getAccountDao as a GiftDao.
     */
    public volatile GiftInfoDaoImpl blockUserDao;

    /**
     * Cache for the PageCommitTask returned by getRewardDao, which exposes it as a MusicInfoDao.
     */
    public volatile PageCommitTask messageInfoDao;

    /**
     * Cache for the NimMessageDaoImpl returned by getGiftDao as a NimMessageDao.
     */
    public volatile NimMessageDaoImpl apiCacheDao;

    /**
     * Cache for the TicketDaoImpl returned by getMusicDao as a TicketDao.
     */
    public volatile TicketDaoImpl musicInfoDao;

    /**
     * Cache for the UserInfoDao returned by getTraderDao, which exposes it as a UserInfoSync.
     */
    public volatile UserInfoDao deviceRoomConfigDao;

    /**
     * Cache for the PayDaoImpl returned by getVideoDao as a PayDao.
     */
    public volatile PayDaoImpl ticketEntityDao;

    /**
     * Room calls this once while building the database. It only wraps the delegate below in a
     * RoomOpenHelper and asks the configured factory for a helper that uses it as its callback. No
     * SQL runs here; the delegate methods run later, when the file is first opened for reading or
     * writing.
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 34 is the schema version. RoomOpenHelper compares it with the version stored in the
        // file to choose between creating the schema, running migrations, or falling back to
        // dropAllTables and createAllTables. The two decoded strings passed after the delegate are
        // Room's identity hash and legacy hash, which are checked against the hash stored in an
        // existing file.
        RoomOpenHelper openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(34) {
            // Runs only when RoomOpenHelper finds no schema in the file, either on first install
            // or after a destructive fallback has dropped everything. The statements run in order
            // on the passed handle. If one of them throws, the exception leaves the method and the
            // open fails, so the later statements never run.
            @Override // dbcore.OpenCallback.Delegate
            public final void createAllTables(SupportSQLiteDatabase _db) {
                // Every statement goes through StringDecoder.decode before reaching execSQL, so the
                // SQL is never held as plain text in this class. Any column added, removed or
                // retyped here must get an identical change in the matching map in
                // validateMigration. If not, a freshly created database fails its own validation.
                _db.execSQL(StringDecoder.decode("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`us1er_2inf3o` 4(`e5duc6ati7on`8 TE9XT,: `p;rof<ess=ion>` T?EXT@, `AintBereCstsD` TEEXTF, `GintHro`I TEJXT,K `mLsgGMrouNp` OTEXPT NQOT RNULSL, T`inUtroVVidWeo`X TEYXT,Z `v[oic\\eIn]tro^` T_EXT`, `avidbeoIcntrdo` eTEXfT, g`avhatairSojurcke` lINTmEGEnR NoOT pNULqL, r`vispIdt` TuEXTv, `wphoxne`y TEzXT,{ `p|urp}ose~` T EXT!, `\"tok#en`$ TE%XT,& `y'XTo(ken)` T*EXT+, `,aud-ioC.all/Pri0ce`1 TE2XT,3 `h4asR5ela6tio7n` 8INT9EGE:R N;OT <NUL=L, >`la?ngu@ageA` TBEXTC, `DfolElowFStaGtusH` TIEXTJ, `KratLe` MTEXNT, O`isPReaQl` RINTSEGETR NUOT VNULWL, X`naYmedZSta[tus\\` I]NTE^GER_ NO`T NaULLb, `cgredetieng_fstagtush` IiNTEjGERk NOlT NmULLn DEoFAUpLT q-1,r `isntitmacuy` vINTwEGExR NyOT zNUL{L, |`or}igi~nVi deo!Cal\"lPr#ice$` T%EXT&, `'isT(rad)er`* IN+TEG,ER -NOT. NU/LL,0 `f1ree2_im3_ti4mes5` I6NTE7GER8 NO9T N:ULL;, `<hig=hWo>rth?` I@NTEAGERB NOCT NDULLE, `FuseGrBuHsinIessJ` TKEXTL, `MuidN` TOEXTP NOQT NRULLS, `TnicUkNaVme`W TEXXT,Y `bZirt[hda\\y` ]INT^EGE_R N`OT aNULbL, c`agde` eINTfEGEgR NhOT iNULjL, k`avlatamrUrnl` oTEXpT, q`sprecFsolltowSutatvus`w TExXT,y `izsVi{p` |TEX}T, ~`ge nde!r` \"TEX#T, $`co%unt&ry`' TE(XT,) `s*tat+e` ,TEX-T, .`st/atu0s` 1TEX2T, 3`ci4ty`5 TE6XT,7 `u8typ9e` :TEX;T, <`an=cho>rTy?pe`@ TEAXT,B `sCysLDangEuagFe` GTEXHT, I`isJOnlKineL` TMEXTN, `OisBPusyQ` TREXTS, `TvipULevVel`W TEXXT,Y `vZide[oCa\\llP]ric^e` _TEX`T, a`dibsplcayVdideeoCafllPgriche` iTEXjT, k`dilsplmayFnreeoCalplCaqrdPrricse` tTEXuT, v`inwcomxeLeyvelz` T{EXT|, `}cas~hLe vel!` T\"EXT#, `$spe%cie&Lev'el`( TE)XT,* PR+IMA,RY -KEY.(`u/id`0))"));
                // The tables are created in the same order that onValidateSchema checks them and
                // that dropAllTables and clearAllTables walk them. Keeping the four lists in step
                // makes a missing or extra table easy to spot.
                _db.execSQL(StringDecoder.decode("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`fo1llo2w_u3ser4` (5`re6lat7ion8shi9p` :TEX;T, <`ra=nkT>ime?` I@NTEAGERB, `CuidD` TEEXTF NOGT NHULLI, PJRIMKARYL KEMY(`NuidO`))"));
                _db.execSQL(StringDecoder.decode("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`bl1ock2_us3er`4 (`5ran6kTi7me`8 IN9TEG:ER,; `u<id`= TE>XT ?NOT@ NUALL,B PRCIMADRY EKEYF(`uGid`H))"));
                _db.execSQL(StringDecoder.decode("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`gi1ft_2inf3o` 4(`c5oin6s` 7INT8EGE9R N:OT ;NUL<L, =`di>spl?ayC@oinAs` BINTCEGEDR NEOT FNULGL, H`ctIimeJ` TKEXTL NOMT NNULLO, `PgifQtRaRnk`S TETXT UNOTV NUWLL,X `gYiftZNam[e` \\TEX]T N^OT _NUL`L, a`gibftNcameds` eTEXfT, g`ichonUirl`j TEkXT lNOTm NUnLL,o `gpiftqId`r TEsXT tNOTu NUvLL,w `axnimyatizonD{ura|tio}nSe~c`  INT!EGE\"R N#OT $NUL%L, &`an'ima(tio)nFi*leT+ype,` T-EXT. NO/T N0ULL1, `2ani3mat4ion5Fil6eUr7l` 8TEX9T N:OT ;NUL<L, =`sp>eci?e` @INTAEGEBR NCOT DNULEL, F`giGftGHrouIp` JTEXKT, L`reMquiNredOLevPel`Q INRTEGSER TNOTU NUVLL,W `gXiftYGroZupS[ort\\` T]EXT^, `_gif`tGraoupbIcocn` dTEXeT, f`cogunth` IiNTEjGERk NOlT NmULLn, `ogifptPrqoperrtys` ItNTEuGERv NOwT NxULLy, `zspe{cie|Typ}e` ~INT EGE!R N\"OT #NUL$L, %`ne&wCo'mbo(` I)NTE*GER+ NO,T N-ULL., `/ext0Des1c` 2TEX3T, 4`ic5onA6nim7Url8` T9EXT:, `;ico<nAn=imT>ype?` T@EXTA, `BsouCndUDrl`E TEFXT,G `eHxtAInimJUrlK` TLEXTM, PNRIMOARYP KEQY(`RgifStIdT`))"));
                _db.execSQL(StringDecoder.decode("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`ms1g_r2ewa3rd_4inf5o` 6(`m7sgI8d` 9TEX:T N;OT <NUL=L, >`ui?d` @TEXAT NBOT CNULDL, E`reFceiGvedHTimIe` JINTKEGELR NMOT NNULOL, P`msQgReRwarSdStTateU` IVNTEWGERX NOYT NZULL[, `\\spe]cie^` I_NTE`GERa NObT NcULLd, `ereffId`g TEhXT iNOTj NUkLL,l PRmIMAnRY oKEYp(`mqsgIrd`)s)"));
                _db.execSQL(StringDecoder.decode("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`mu1sic2_in3fo`4 (`5id`6 IN7TEG8ER 9NOT: NU;LL,< `p=ath>` T?EXT@, `AnamBe` CTEXDT, E`siFze`G INHTEGIER JNOTK NULLL,M `dNuraOtioPn` QINTREGESR NTOT UNULVL, W`inXvalYid`Z IN[TEG\\ER ]NOT^ NU_LL,` PRaIMAbRY cKEYd(`ied`)f)"));
                _db.execSQL(StringDecoder.decode("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`ac1cou2nt_3inf4o` 5(`u6id`7 TE8XT 9NOT: NU;LL,< `a=cce>ssT?oke@n` ATEXBT NCOT DNULEL, FPRIGMARHY KIEY(J`uiKd`)L)"));
                _db.execSQL(StringDecoder.decode("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`de1vic2e_r3oom4_co5nfi6g` 7(`r8oom9_id:` T;EXT< NO=T N>ULL?, `@parAt_oBpenC_chDat_EcouFnt`G INHTEGIER JNOTK NULLL,M PRNIMAORY PKEYQ(`rRoomS_idT`))"));
                _db.execSQL(StringDecoder.decode("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`ni1m_m2ess3age4_in5fo`6 (`7msg8_uu9id`: TE;XT <NOT= NU>LL,? `c@allA_acBtioCn` DINTEEGEFR NGOT HNULIL, J`tsK` ILNTEMGERN NOOT NPULLQ, `RuidS` TTEXTU NOVT NWULLX, PYRIMZARY[ KE\\Y(`]msg^_uu_id``))"));
                _db.execSQL(StringDecoder.decode("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`pa1y_i2nfo3` (4`pa5y_t6ag`7 TE8XT 9NOT: NU;LL,< `p=ay_>jso?n` @TEXAT NBOT CNULDL, EPRIFMARGY KHEY(I`paJy_tKag`L))"));
                _db.execSQL(StringDecoder.decode("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`ti1cke2t_e3nti4ty`5 (`6liv7e_i8d` 9TEX:T N;OT <NUL=L, >`f_?sec@` IANTEBGERC NODT NEULLF, `GlasHt_sItarJt_tKs` LINTMEGENR NOOT PNULQL, R`w_SsecT` IUNTEVGERW NOXT NYULLZ, `[uid\\` T]EXT^ NO_T N`ULLa, `bis_cinvdalied` fINTgEGEhR NiOT jNULkL, lPRImMARnY KoEY(p`liqve_rid`s))"));
                _db.execSQL(StringDecoder.decode("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`ap1i_c2ach3e` 4(`c5ach6e_k7ey`8 TE9XT :NOT; NU<LL,= `d>ata?_js@on`A TEBXT CNOTD NUELL,F `uGpdaHtedI_atJ` IKNTELGERM NONT NOULLP, PQRIMRARYS KETY(`UcacVhe_WkeyX`))"));
                _db.execSQL(StringDecoder.decode("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0roo1m_m2ast3er_4tab5le 6(id7 IN8TEG9ER :PRI;MAR<Y K=EY,>ide?nti@ty_AhasBh TCEXTD)"));
                _db.execSQL(StringDecoder.decode("INS(ERT) OR* RE+PLA,CE -INT.O r/oom0_ma1ste2r_t3abl4e (5id,6ide7nti8ty_9has:h) ;VAL<UES=(42>, '?903@761Af73Be0bC377DaecE10cFc9fG66aHf90I95'J)"));
            }

            // Used by Room on a destructive migration, before createAllTables rebuilds the schema,
            // so every stored row is lost. After the drops, each element of mCallbacks is
            // dereferenced without calling any of its hooks.
            @Override // dbcore.OpenCallback.Delegate
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                // One drop per validated table, twelve in all, each wrapped in StringDecoder.decode
                // like the create statements. A table added to createAllTables needs a matching
                // drop here.
                _db.execSQL(StringDecoder.decode("DRO(P T)ABL*E I+F E,XIS-TS .`us/er_0inf1o`"));
                _db.execSQL(StringDecoder.decode("DRO(P T)ABL*E I+F E,XIS-TS .`fo/llo0w_u1ser2`"));
                _db.execSQL(StringDecoder.decode("DRO(P T)ABL*E I+F E,XIS-TS .`bl/ock0_us1er`"));
                _db.execSQL(StringDecoder.decode("DRO(P T)ABL*E I+F E,XIS-TS .`gi/ft_0inf1o`"));
                _db.execSQL(StringDecoder.decode("DRO(P T)ABL*E I+F E,XIS-TS .`ms/g_r0ewa1rd_2inf3o`"));
                _db.execSQL(StringDecoder.decode("DRO(P T)ABL*E I+F E,XIS-TS .`mu/sic0_in1fo`"));
                _db.execSQL(StringDecoder.decode("DRO(P T)ABL*E I+F E,XIS-TS .`ac/cou0nt_1inf2o`"));
                _db.execSQL(StringDecoder.decode("DRO(P T)ABL*E I+F E,XIS-TS .`de/vic0e_r1oom2_co3nfi4g`"));
                _db.execSQL(StringDecoder.decode("DRO(P T)ABL*E I+F E,XIS-TS .`ni/m_m0ess1age2_in3fo`"));
                _db.execSQL(StringDecoder.decode("DRO(P T)ABL*E I+F E,XIS-TS .`pa/y_i0nfo1`"));
                _db.execSQL(StringDecoder.decode("DRO(P T)ABL*E I+F E,XIS-TS .`ti/cke0t_e1nti2ty`"));
                _db.execSQL(StringDecoder.decode("DRO(P T)ABL*E I+F E,XIS-TS .`ap/i_c0ach1e`"));
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).getClass();
                    }
                }
            }

            // Runs after createAllTables has built a new file. It forwards the same handle to
            // every registered callback in list order. The null check skips the loop when the
            // configuration supplied no callback list.
            @Override // dbcore.OpenCallback.Delegate
            public final void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs on every open, after any create, migration and validation. mDatabase is
            // assigned before internalInitInvalidationTracker so that the tracker is set up on
            // this handle. Callbacks run last, so they see a database whose change tracking is
            // already live.
            @Override // dbcore.OpenCallback.Delegate
            public final void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                List list = mCallbacks;
                if (list != null) {
                    // The size is read once, so the loop covers exactly the callbacks present when
                    // it starts.
                    int _size = list.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Nothing is done on the handle before the migration steps run.
            @Override // dbcore.OpenCallback.Delegate
            public final void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            // Runs after the migration steps have been applied. It passes the migrated handle to
            // DownloadUtils.dropFtsSyncTriggers and returns nothing to Room.
            @Override // dbcore.OpenCallback.Delegate
            public final void onPostMigrate(SupportSQLiteDatabase _db) {
                DownloadUtils.dropFtsSyncTriggers(_db);
            }

            // For each of the twelve tables, this builds the expected TableInfo from hand-made
            // column maps, reads the real one with TableInfo.read and compares the two with
            // equals. It stops at the first mismatch and returns an invalid result with a message,
            // which makes RoomOpenHelper fail the open. It returns valid only if every table
            // matches, so a column added to a create statement without a matching put here breaks
            // every open.
            @Override // dbcore.OpenCallback.Delegate
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The initial capacity equals the number of columns put below: 51 direct puts plus
                // the one made through MiscUtils.putAndCreateSet give 52. The other maps follow
                // the same rule, for example 3 for the next table, which has 2 puts plus 1.
                HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<>(52);
                // TableInfo.Column arguments are name, SQL type, notNull, primary-key position,
                // default value and created-from. Here the column is nullable (false), not part of
                // the key (0) and has no default (null). The 1 marks it as coming from the entity,
                // which affects how equals treats defaults against the column read from the file.
                _columnsUserInfo.put(StringDecoder.decode("edu(cat)ion"), new TableInfo.Column(StringDecoder.decode("edu(cat)ion"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("pro(fes)sio*n"), new TableInfo.Column(StringDecoder.decode("pro(fes)sio*n"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("int(ere)sts"), new TableInfo.Column(StringDecoder.decode("int(ere)sts"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("int(ro"), new TableInfo.Column(StringDecoder.decode("int(ro"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                // notNull true means the matching column in the create statement has to carry NOT
                // NULL; otherwise the column read back from the file reports it as nullable and
                // equals fails.
                _columnsUserInfo.put(StringDecoder.decode("msg(Gro)up"), new TableInfo.Column(StringDecoder.decode("msg(Gro)up"), StringDecoder.decode("TEX(T"), true, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("int(roV)ide*o"), new TableInfo.Column(StringDecoder.decode("int(roV)ide*o"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("voi(ceI)ntr*o"), new TableInfo.Column(StringDecoder.decode("voi(ceI)ntr*o"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("vid(eoI)ntr*o"), new TableInfo.Column(StringDecoder.decode("vid(eoI)ntr*o"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                // An INTEGER column with notNull true. Type affinity is compared too, so changing
                // the declared type in one place only makes validation fail.
                _columnsUserInfo.put(StringDecoder.decode("ava(tar)Sou*rce"), new TableInfo.Column(StringDecoder.decode("ava(tar)Sou*rce"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("vip(Id"), new TableInfo.Column(StringDecoder.decode("vip(Id"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("pho(ne"), new TableInfo.Column(StringDecoder.decode("pho(ne"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("pur(pos)e"), new TableInfo.Column(StringDecoder.decode("pur(pos)e"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("tok(en"), new TableInfo.Column(StringDecoder.decode("tok(en"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("yXT(oke)n"), new TableInfo.Column(StringDecoder.decode("yXT(oke)n"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("aud(ioC)all*Pri+ce"), new TableInfo.Column(StringDecoder.decode("aud(ioC)all*Pri+ce"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("has(Rel)ati*on"), new TableInfo.Column(StringDecoder.decode("has(Rel)ati*on"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("lan(gua)ge"), new TableInfo.Column(StringDecoder.decode("lan(gua)ge"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("fol(low)Sta*tus"), new TableInfo.Column(StringDecoder.decode("fol(low)Sta*tus"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("rat(e"), new TableInfo.Column(StringDecoder.decode("rat(e"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("isR(eal"), new TableInfo.Column(StringDecoder.decode("isR(eal"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("nam(edS)tat*us"), new TableInfo.Column(StringDecoder.decode("nam(edS)tat*us"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1));
                // This is the only column in this table built with a non-null default value
                // string. It has to agree with the DEFAULT clause of the create statement, or a
                // fresh file can fail its own check.
                _columnsUserInfo.put(StringDecoder.decode("gre(eti)ng_*sta+tus"), new TableInfo.Column(StringDecoder.decode("gre(eti)ng_*sta+tus"), StringDecoder.decode("INT(EGE)R"), true, 0, StringDecoder.decode("-1"), 1));
                _columnsUserInfo.put(StringDecoder.decode("int(ima)cy"), new TableInfo.Column(StringDecoder.decode("int(ima)cy"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("ori(gin)Vid*eoC+all,Pri-ce"), new TableInfo.Column(StringDecoder.decode("ori(gin)Vid*eoC+all,Pri-ce"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("isT(rad)er"), new TableInfo.Column(StringDecoder.decode("isT(rad)er"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("fre(e_i)m_t*ime+s"), new TableInfo.Column(StringDecoder.decode("fre(e_i)m_t*ime+s"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("hig(hWo)rth"), new TableInfo.Column(StringDecoder.decode("hig(hWo)rth"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("use(rBu)sin*ess"), new TableInfo.Column(StringDecoder.decode("use(rBu)sin*ess"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                // Primary-key position 1 makes this the first, and here the only, key column.
                // TableInfo compares key positions, so a composite key would need positions 1, 2
                // and so on on each key column.
                _columnsUserInfo.put(StringDecoder.decode("uid"), new TableInfo.Column(StringDecoder.decode("uid"), StringDecoder.decode("TEX(T"), true, 1, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("nic(kNa)me"), new TableInfo.Column(StringDecoder.decode("nic(kNa)me"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("bir(thd)ay"), new TableInfo.Column(StringDecoder.decode("bir(thd)ay"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("age"), new TableInfo.Column(StringDecoder.decode("age"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("ava(tar)Url"), new TableInfo.Column(StringDecoder.decode("ava(tar)Url"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("spe(cFo)llo*wSt+atu,s"), new TableInfo.Column(StringDecoder.decode("spe(cFo)llo*wSt+atu,s"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("isV(ip"), new TableInfo.Column(StringDecoder.decode("isV(ip"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("gen(der"), new TableInfo.Column(StringDecoder.decode("gen(der"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("cou(ntr)y"), new TableInfo.Column(StringDecoder.decode("cou(ntr)y"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("sta(te"), new TableInfo.Column(StringDecoder.decode("sta(te"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("sta(tus"), new TableInfo.Column(StringDecoder.decode("sta(tus"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("cit(y"), new TableInfo.Column(StringDecoder.decode("cit(y"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("uty(pe"), new TableInfo.Column(StringDecoder.decode("uty(pe"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("anc(hor)Typ*e"), new TableInfo.Column(StringDecoder.decode("anc(hor)Typ*e"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("sys(Lan)gua*ge"), new TableInfo.Column(StringDecoder.decode("sys(Lan)gua*ge"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("isO(nli)ne"), new TableInfo.Column(StringDecoder.decode("isO(nli)ne"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("isB(usy"), new TableInfo.Column(StringDecoder.decode("isB(usy"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("vip(Lev)el"), new TableInfo.Column(StringDecoder.decode("vip(Lev)el"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("vid(eoC)all*Pri+ce"), new TableInfo.Column(StringDecoder.decode("vid(eoC)all*Pri+ce"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("dis(pla)yVi*deo+Cal,lPr-ice"), new TableInfo.Column(StringDecoder.decode("dis(pla)yVi*deo+Cal,lPr-ice"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("dis(pla)yFr*eeC+all,Car-dPr.ice"), new TableInfo.Column(StringDecoder.decode("dis(pla)yFr*eeC+all,Car-dPr.ice"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("inc(ome)Lev*el"), new TableInfo.Column(StringDecoder.decode("inc(ome)Lev*el"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsUserInfo.put(StringDecoder.decode("cas(hLe)vel"), new TableInfo.Column(StringDecoder.decode("cas(hLe)vel"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                // The last column is handed to MiscUtils.putAndCreateSet instead of being put
                // directly. The set it returns is passed to TableInfo as the third argument, the
                // foreign-key set.
                HashSet putAndCreateSet = MiscUtils.putAndCreateSet(_columnsUserInfo, StringDecoder.decode("spe(cie)Lev*el"), new TableInfo.Column(StringDecoder.decode("spe(cie)Lev*el"), StringDecoder.decode("TEX(T"), false, 0, null, 1), 0);
                // The fourth TableInfo argument is the index set, empty here, which matches a
                // table with no declared indices. Adding an index to the schema also means listing
                // it here.
                HashSet hashSet = new HashSet<>(0);
                TableInfo _infoUserInfo = new TableInfo(StringDecoder.decode("use(r_i)nfo"), _columnsUserInfo, putAndCreateSet, hashSet);
                // This reads the live column, key and index layout of the named table from the
                // open file, so the comparison reflects what is actually stored and not what the
                // code expects.
                TableInfo _existingUserInfo = TableInfo.read(_db, StringDecoder.decode("use(r_i)nfo"));
                // If the first table differs, nothing after it is checked. The message therefore
                // names only the first mismatching table, even when several have drifted.
                if (!_infoUserInfo.equals(_existingUserInfo)) {
                    // LogUtil.appendLogPair gets a prefix, a fresh StringBuilder, the expected
                    // info, a separator and the info found in the file. Its result becomes the
                    // failure text that Room puts in the exception raised for the invalid schema.
                    return new RoomOpenHelper.ValidationResult(false, LogUtil.appendLogPair("use(r_i)nfo*(co+m.l,ivy-ra..vid/eo.0vib1e.l2ib_3com4mon5s.m6ode7l.U8ser9Inf:o).;\n E<xpe=cte>d:\n", new StringBuilder(), _infoUserInfo, "\n F(oun)d:\n", _existingUserInfo));
                }
                // The second table is checked with three columns: two puts below and a key column
                // added through putAndCreateSet, which takes key position 1.
                HashMap<String, TableInfo.Column> _columnsFollowUser = new HashMap<>(3);
                _columnsFollowUser.put(StringDecoder.decode("rel(ati)ons*hip"), new TableInfo.Column(StringDecoder.decode("rel(ati)ons*hip"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsFollowUser.put(StringDecoder.decode("ran(kTi)me"), new TableInfo.Column(StringDecoder.decode("ran(kTi)me"), StringDecoder.decode("INT(EGE)R"), false, 0, null, 1));
                // Here the column passed to putAndCreateSet is the not-null primary key (position
                // 1), unlike the first table, where it was an ordinary nullable column.
                HashSet putAndCreateSet2 = MiscUtils.putAndCreateSet(_columnsFollowUser, StringDecoder.decode("uid"), new TableInfo.Column(StringDecoder.decode("uid"), StringDecoder.decode("TEX(T"), true, 1, null, 1), 0);
                HashSet hashSet2 = new HashSet<>(0);
                TableInfo _infoFollowUser = new TableInfo(StringDecoder.decode("fol(low)_us*er"), _columnsFollowUser, putAndCreateSet2, hashSet2);
                TableInfo _existingFollowUser = TableInfo.read(_db, StringDecoder.decode("fol(low)_us*er"));
                if (!_infoFollowUser.equals(_existingFollowUser)) {
                    return new RoomOpenHelper.ValidationResult(false, LogUtil.appendLogPair("fol(low)_us*er(+com,.li-vyr.a.v/ide0o.v1ibe2.li3b_c4omm5ons6.mo7del8.Fo9llo:wDB;Inf<o).=\n E>xpe?cte@d:\n", new StringBuilder(), _infoFollowUser, "\n F(oun)d:\n", _existingFollowUser));
                }
                // The third table has two columns, one nullable INTEGER and a not-null TEXT
                // primary key, giving the capacity of 2.
                HashMap<String, TableInfo.Column> _columnsBlockUser = new HashMap<>(2);
                _columnsBlockUser.put(StringDecoder.decode("ran(kTi)me"), new TableInfo.Column(StringDecoder.decode("ran(kTi)me"), StringDecoder.decode("INT(EGE)R"), false, 0, null, 1));
                HashSet putAndCreateSet3 = MiscUtils.putAndCreateSet(_columnsBlockUser, StringDecoder.decode("uid"), new TableInfo.Column(StringDecoder.decode("uid"), StringDecoder.decode("TEX(T"), true, 1, null, 1), 0);
                HashSet hashSet3 = new HashSet<>(0);
                TableInfo _infoBlockUser = new TableInfo(StringDecoder.decode("blo(ck_)use*r"), _columnsBlockUser, putAndCreateSet3, hashSet3);
                TableInfo _existingBlockUser = TableInfo.read(_db, StringDecoder.decode("blo(ck_)use*r"));
                if (!_infoBlockUser.equals(_existingBlockUser)) {
                    return new RoomOpenHelper.ValidationResult(false, LogUtil.appendLogPair("blo(ck_)use*r(c+om.,liv-yra..vi/deo0.vi1be.2lib3_co4mmo5ns.6mod7el.8Blo9ckD:BIn;fo)<.\n =Exp>ect?ed:@\n", new StringBuilder(), _infoBlockUser, "\n F(oun)d:\n", _existingBlockUser));
                }
                // The gift table map holds 25 columns: 24 direct puts plus the one made through
                // putAndCreateSet. Several of them are not null, so each of those needs NOT NULL
                // in its create statement.
                HashMap<String, TableInfo.Column> _columnsGiftInfo = new HashMap<>(25);
                _columnsGiftInfo.put(StringDecoder.decode("coi(ns"), new TableInfo.Column(StringDecoder.decode("coi(ns"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1));
                _columnsGiftInfo.put(StringDecoder.decode("dis(pla)yCo*ins"), new TableInfo.Column(StringDecoder.decode("dis(pla)yCo*ins"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1));
                _columnsGiftInfo.put(StringDecoder.decode("cti(me"), new TableInfo.Column(StringDecoder.decode("cti(me"), StringDecoder.decode("TEX(T"), true, 0, null, 1));
                _columnsGiftInfo.put(StringDecoder.decode("gif(tRa)nk"), new TableInfo.Column(StringDecoder.decode("gif(tRa)nk"), StringDecoder.decode("TEX(T"), true, 0, null, 1));
                _columnsGiftInfo.put(StringDecoder.decode("gif(tNa)me"), new TableInfo.Column(StringDecoder.decode("gif(tNa)me"), StringDecoder.decode("TEX(T"), true, 0, null, 1));
                _columnsGiftInfo.put(StringDecoder.decode("gif(tNa)mes"), new TableInfo.Column(StringDecoder.decode("gif(tNa)mes"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsGiftInfo.put(StringDecoder.decode("ico(nUr)l"), new TableInfo.Column(StringDecoder.decode("ico(nUr)l"), StringDecoder.decode("TEX(T"), true, 0, null, 1));
                // Key position 1 on a TEXT column: this table is keyed by a string. The
                // integer-valued columns around it are ordinary not-null fields.
                _columnsGiftInfo.put(StringDecoder.decode("gif(tId"), new TableInfo.Column(StringDecoder.decode("gif(tId"), StringDecoder.decode("TEX(T"), true, 1, null, 1));
                _columnsGiftInfo.put(StringDecoder.decode("ani(mat)ion*Dur+ati,onS-ec"), new TableInfo.Column(StringDecoder.decode("ani(mat)ion*Dur+ati,onS-ec"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1));
                _columnsGiftInfo.put(StringDecoder.decode("ani(mat)ion*Fil+eTy,pe"), new TableInfo.Column(StringDecoder.decode("ani(mat)ion*Fil+eTy,pe"), StringDecoder.decode("TEX(T"), true, 0, null, 1));
                _columnsGiftInfo.put(StringDecoder.decode("ani(mat)ion*Fil+eUr,l"), new TableInfo.Column(StringDecoder.decode("ani(mat)ion*Fil+eUr,l"), StringDecoder.decode("TEX(T"), true, 0, null, 1));
                _columnsGiftInfo.put(StringDecoder.decode("spe(cie"), new TableInfo.Column(StringDecoder.decode("spe(cie"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1));
                _columnsGiftInfo.put(StringDecoder.decode("gif(tGr)oup"), new TableInfo.Column(StringDecoder.decode("gif(tGr)oup"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsGiftInfo.put(StringDecoder.decode("req(uir)edL*eve+l"), new TableInfo.Column(StringDecoder.decode("req(uir)edL*eve+l"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1));
                _columnsGiftInfo.put(StringDecoder.decode("gif(tGr)oup*Sor+t"), new TableInfo.Column(StringDecoder.decode("gif(tGr)oup*Sor+t"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsGiftInfo.put(StringDecoder.decode("gif(tGr)oup*Ico+n"), new TableInfo.Column(StringDecoder.decode("gif(tGr)oup*Ico+n"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsGiftInfo.put(StringDecoder.decode("cou(nt"), new TableInfo.Column(StringDecoder.decode("cou(nt"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1));
                _columnsGiftInfo.put(StringDecoder.decode("gif(tPr)ope*rty"), new TableInfo.Column(StringDecoder.decode("gif(tPr)ope*rty"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1));
                _columnsGiftInfo.put(StringDecoder.decode("spe(cie)Typ*e"), new TableInfo.Column(StringDecoder.decode("spe(cie)Typ*e"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1));
                _columnsGiftInfo.put(StringDecoder.decode("new(Com)bo"), new TableInfo.Column(StringDecoder.decode("new(Com)bo"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1));
                _columnsGiftInfo.put(StringDecoder.decode("ext(Des)c"), new TableInfo.Column(StringDecoder.decode("ext(Des)c"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsGiftInfo.put(StringDecoder.decode("ico(nAn)imU*rl"), new TableInfo.Column(StringDecoder.decode("ico(nAn)imU*rl"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsGiftInfo.put(StringDecoder.decode("ico(nAn)imT*ype"), new TableInfo.Column(StringDecoder.decode("ico(nAn)imT*ype"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsGiftInfo.put(StringDecoder.decode("sou(ndU)rl"), new TableInfo.Column(StringDecoder.decode("sou(ndU)rl"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                HashSet putAndCreateSet4 = MiscUtils.putAndCreateSet(_columnsGiftInfo, StringDecoder.decode("ext(Ani)mUr*l"), new TableInfo.Column(StringDecoder.decode("ext(Ani)mUr*l"), StringDecoder.decode("TEX(T"), false, 0, null, 1), 0);
                HashSet hashSet4 = new HashSet<>(0);
                TableInfo _infoGiftInfo = new TableInfo(StringDecoder.decode("gif(t_i)nfo"), _columnsGiftInfo, putAndCreateSet4, hashSet4);
                TableInfo _existingGiftInfo = TableInfo.read(_db, StringDecoder.decode("gif(t_i)nfo"));
                if (!_infoGiftInfo.equals(_existingGiftInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, LogUtil.appendLogPair("gif(t_i)nfo*(co+m.l,ivy-ra..vid/eo.0vib1e.l2ib_3com4mon5s.m6ode7l.G8ift9Inf:o).;\n E<xpe=cte>d:\n", new StringBuilder(), _infoGiftInfo, "\n F(oun)d:\n", _existingGiftInfo));
                }
                // Six columns: five direct puts and one through putAndCreateSet. Only the first
                // has key position 1, and every column here is not null.
                HashMap<String, TableInfo.Column> _columnsMsgRewardInfo = new HashMap<>(6);
                // This is the primary key of this table. The next column is also TEXT and not
                // null, but with position 0 it is an ordinary column.
                _columnsMsgRewardInfo.put(StringDecoder.decode("msg(Id"), new TableInfo.Column(StringDecoder.decode("msg(Id"), StringDecoder.decode("TEX(T"), true, 1, null, 1));
                _columnsMsgRewardInfo.put(StringDecoder.decode("uid"), new TableInfo.Column(StringDecoder.decode("uid"), StringDecoder.decode("TEX(T"), true, 0, null, 1));
                _columnsMsgRewardInfo.put(StringDecoder.decode("rec(eiv)edT*ime"), new TableInfo.Column(StringDecoder.decode("rec(eiv)edT*ime"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1));
                _columnsMsgRewardInfo.put(StringDecoder.decode("msg(Rew)ard*Sta+te"), new TableInfo.Column(StringDecoder.decode("msg(Rew)ard*Sta+te"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1));
                _columnsMsgRewardInfo.put(StringDecoder.decode("spe(cie"), new TableInfo.Column(StringDecoder.decode("spe(cie"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1));
                HashSet putAndCreateSet5 = MiscUtils.putAndCreateSet(_columnsMsgRewardInfo, StringDecoder.decode("ref(Id"), new TableInfo.Column(StringDecoder.decode("ref(Id"), StringDecoder.decode("TEX(T"), true, 0, null, 1), 0);
                HashSet hashSet5 = new HashSet<>(0);
                TableInfo _infoMsgRewardInfo = new TableInfo(StringDecoder.decode("msg(_re)war*d_i+nfo"), _columnsMsgRewardInfo, putAndCreateSet5, hashSet5);
                TableInfo _existingMsgRewardInfo = TableInfo.read(_db, StringDecoder.decode("msg(_re)war*d_i+nfo"));
                if (!_infoMsgRewardInfo.equals(_existingMsgRewardInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, LogUtil.appendLogPair("msg(_re)war*d_i+nfo,(co-m.l.ivy/ra.0vid1eo.2vib3e.l4ib_5com6mon7s.m8ode9l.M:sgR;ewa<rdI=nfo>).\n? Ex@pecAtedB:\n", new StringBuilder(), _infoMsgRewardInfo, "\n F(oun)d:\n", _existingMsgRewardInfo));
                }
                // Six columns, keyed by an INTEGER primary key at position 1, unlike the TEXT keys
                // of the tables above. Two of the TEXT columns below are nullable.
                HashMap<String, TableInfo.Column> _columnsMusicInfo = new HashMap<>(6);
                _columnsMusicInfo.put(StringDecoder.decode("id"), new TableInfo.Column(StringDecoder.decode("id"), StringDecoder.decode("INT(EGE)R"), true, 1, null, 1));
                _columnsMusicInfo.put(StringDecoder.decode("pat(h"), new TableInfo.Column(StringDecoder.decode("pat(h"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsMusicInfo.put(StringDecoder.decode("nam(e"), new TableInfo.Column(StringDecoder.decode("nam(e"), StringDecoder.decode("TEX(T"), false, 0, null, 1));
                _columnsMusicInfo.put(StringDecoder.decode("siz(e"), new TableInfo.Column(StringDecoder.decode("siz(e"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1));
                _columnsMusicInfo.put(StringDecoder.decode("dur(ati)on"), new TableInfo.Column(StringDecoder.decode("dur(ati)on"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1));
                HashSet putAndCreateSet6 = MiscUtils.putAndCreateSet(_columnsMusicInfo, StringDecoder.decode("inv(ali)d"), new TableInfo.Column(StringDecoder.decode("inv(ali)d"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1), 0);
                HashSet hashSet6 = new HashSet<>(0);
                TableInfo _infoMusicInfo = new TableInfo(StringDecoder.decode("mus(ic_)inf*o"), _columnsMusicInfo, putAndCreateSet6, hashSet6);
                TableInfo _existingMusicInfo = TableInfo.read(_db, StringDecoder.decode("mus(ic_)inf*o"));
                if (!_infoMusicInfo.equals(_existingMusicInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, LogUtil.appendLogPair("mus(ic_)inf*o(c+om.,liv-yra..vi/deo0.vi1be.2lib3_co4mmo5ns.6mod7el.8Mus9icI:nfo;).\n< Ex=pec>ted?:\n", new StringBuilder(), _infoMusicInfo, "\n F(oun)d:\n", _existingMusicInfo));
                }
                // A two-column table: a TEXT key and one not-null TEXT value added through
                // putAndCreateSet.
                HashMap<String, TableInfo.Column> _columnsAccountInfo = new HashMap<>(2);
                _columnsAccountInfo.put(StringDecoder.decode("uid"), new TableInfo.Column(StringDecoder.decode("uid"), StringDecoder.decode("TEX(T"), true, 1, null, 1));
                HashSet putAndCreateSet7 = MiscUtils.putAndCreateSet(_columnsAccountInfo, StringDecoder.decode("acc(ess)Tok*en"), new TableInfo.Column(StringDecoder.decode("acc(ess)Tok*en"), StringDecoder.decode("TEX(T"), true, 0, null, 1), 0);
                HashSet hashSet7 = new HashSet<>(0);
                TableInfo _infoAccountInfo = new TableInfo(StringDecoder.decode("acc(oun)t_i*nfo"), _columnsAccountInfo, putAndCreateSet7, hashSet7);
                TableInfo _existingAccountInfo = TableInfo.read(_db, StringDecoder.decode("acc(oun)t_i*nfo"));
                if (!_infoAccountInfo.equals(_existingAccountInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, LogUtil.appendLogPair("acc(oun)t_i*nfo+(co,m.l-ivy.ra./vid0eo.1vib2e.l3ib_4com5mon6s.m7ode8l.A9cco:unt;Inf<o).=\n E>xpe?cte@d:\n", new StringBuilder(), _infoAccountInfo, "\n F(oun)d:\n", _existingAccountInfo));
                }
                // A two-column table: a TEXT key and one not-null INTEGER value added through
                // putAndCreateSet.
                HashMap<String, TableInfo.Column> _columnsDeviceRoomConfig = new HashMap<>(2);
                _columnsDeviceRoomConfig.put(StringDecoder.decode("roo(m_i)d"), new TableInfo.Column(StringDecoder.decode("roo(m_i)d"), StringDecoder.decode("TEX(T"), true, 1, null, 1));
                HashSet putAndCreateSet8 = MiscUtils.putAndCreateSet(_columnsDeviceRoomConfig, StringDecoder.decode("par(t_o)pen*_ch+at_,cou-nt"), new TableInfo.Column(StringDecoder.decode("par(t_o)pen*_ch+at_,cou-nt"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1), 0);
                HashSet hashSet8 = new HashSet<>(0);
                TableInfo _infoDeviceRoomConfig = new TableInfo(StringDecoder.decode("dev(ice)_ro*om_+con,fig"), _columnsDeviceRoomConfig, putAndCreateSet8, hashSet8);
                TableInfo _existingDeviceRoomConfig = TableInfo.read(_db, StringDecoder.decode("dev(ice)_ro*om_+con,fig"));
                if (!_infoDeviceRoomConfig.equals(_existingDeviceRoomConfig)) {
                    return new RoomOpenHelper.ValidationResult(false, LogUtil.appendLogPair("dev(ice)_ro*om_+con,fig-(co.m.l/ivy0ra.1vid2eo.3vib4e.l5ib_6com7mon8s.m9ode:l.D;evi<ceR=oom>Con?fig@).\nA ExBpecCtedD:\n", new StringBuilder(), _infoDeviceRoomConfig, "\n F(oun)d:\n", _existingDeviceRoomConfig));
                }
                // Four columns, all not null: a TEXT key, two INTEGER columns and a TEXT column
                // added through putAndCreateSet.
                HashMap<String, TableInfo.Column> _columnsNimMessageInfo = new HashMap<>(4);
                _columnsNimMessageInfo.put(StringDecoder.decode("msg(_uu)id"), new TableInfo.Column(StringDecoder.decode("msg(_uu)id"), StringDecoder.decode("TEX(T"), true, 1, null, 1));
                _columnsNimMessageInfo.put(StringDecoder.decode("cal(l_a)cti*on"), new TableInfo.Column(StringDecoder.decode("cal(l_a)cti*on"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1));
                _columnsNimMessageInfo.put(StringDecoder.decode("ts"), new TableInfo.Column(StringDecoder.decode("ts"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1));
                HashSet putAndCreateSet9 = MiscUtils.putAndCreateSet(_columnsNimMessageInfo, StringDecoder.decode("uid"), new TableInfo.Column(StringDecoder.decode("uid"), StringDecoder.decode("TEX(T"), true, 0, null, 1), 0);
                HashSet hashSet9 = new HashSet<>(0);
                TableInfo _infoNimMessageInfo = new TableInfo(StringDecoder.decode("nim(_me)ssa*ge_+inf,o"), _columnsNimMessageInfo, putAndCreateSet9, hashSet9);
                TableInfo _existingNimMessageInfo = TableInfo.read(_db, StringDecoder.decode("nim(_me)ssa*ge_+inf,o"));
                if (!_infoNimMessageInfo.equals(_existingNimMessageInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, LogUtil.appendLogPair("nim(_me)ssa*ge_+inf,o(c-om..liv/yra0.vi1deo2.vi3be.4lib5_co6mmo7ns.8mod9el.:Nim;Mes<sag=eIn>fo)?.\n @ExpAectBed:C\n", new StringBuilder(), _infoNimMessageInfo, "\n F(oun)d:\n", _existingNimMessageInfo));
                }
                // A two-column table with a TEXT key and one not-null TEXT value.
                HashMap<String, TableInfo.Column> _columnsPayInfo = new HashMap<>(2);
                _columnsPayInfo.put(StringDecoder.decode("pay(_ta)g"), new TableInfo.Column(StringDecoder.decode("pay(_ta)g"), StringDecoder.decode("TEX(T"), true, 1, null, 1));
                HashSet putAndCreateSet10 = MiscUtils.putAndCreateSet(_columnsPayInfo, StringDecoder.decode("pay(_js)on"), new TableInfo.Column(StringDecoder.decode("pay(_js)on"), StringDecoder.decode("TEX(T"), true, 0, null, 1), 0);
                HashSet hashSet10 = new HashSet<>(0);
                TableInfo _infoPayInfo = new TableInfo(StringDecoder.decode("pay(_in)fo"), _columnsPayInfo, putAndCreateSet10, hashSet10);
                TableInfo _existingPayInfo = TableInfo.read(_db, StringDecoder.decode("pay(_in)fo"));
                if (!_infoPayInfo.equals(_existingPayInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, LogUtil.appendLogPair("pay(_in)fo(*com+.li,vyr-a.v.ide/o.v0ibe1.li2b_c3omm4ons5.mo6del7.pa8y.P9ayI:nfo;).\n< Ex=pec>ted?:\n", new StringBuilder(), _infoPayInfo, "\n F(oun)d:\n", _existingPayInfo));
                }
                // Six columns, all not null: a TEXT key at position 1, then INTEGER and TEXT
                // columns, ending with an INTEGER added through putAndCreateSet.
                HashMap<String, TableInfo.Column> _columnsTicketEntity = new HashMap<>(6);
                _columnsTicketEntity.put(StringDecoder.decode("liv(e_i)d"), new TableInfo.Column(StringDecoder.decode("liv(e_i)d"), StringDecoder.decode("TEX(T"), true, 1, null, 1));
                _columnsTicketEntity.put(StringDecoder.decode("f_s(ec"), new TableInfo.Column(StringDecoder.decode("f_s(ec"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1));
                _columnsTicketEntity.put(StringDecoder.decode("las(t_s)tar*t_t+s"), new TableInfo.Column(StringDecoder.decode("las(t_s)tar*t_t+s"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1));
                _columnsTicketEntity.put(StringDecoder.decode("w_s(ec"), new TableInfo.Column(StringDecoder.decode("w_s(ec"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1));
                _columnsTicketEntity.put(StringDecoder.decode("uid"), new TableInfo.Column(StringDecoder.decode("uid"), StringDecoder.decode("TEX(T"), true, 0, null, 1));
                HashSet putAndCreateSet11 = MiscUtils.putAndCreateSet(_columnsTicketEntity, StringDecoder.decode("is_(inv)ali*d"), new TableInfo.Column(StringDecoder.decode("is_(inv)ali*d"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1), 0);
                HashSet hashSet11 = new HashSet<>(0);
                TableInfo _infoTicketEntity = new TableInfo(StringDecoder.decode("tic(ket)_en*tit+y"), _columnsTicketEntity, putAndCreateSet11, hashSet11);
                TableInfo _existingTicketEntity = TableInfo.read(_db, StringDecoder.decode("tic(ket)_en*tit+y"));
                if (!_infoTicketEntity.equals(_existingTicketEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, LogUtil.appendLogPair("tic(ket)_en*tit+y(c,om.-liv.yra/.vi0deo1.vi2be.3lib4_co5mmo6ns.7mod8el.9Tic:ket;Ent<ity=).\n> Ex?pec@tedA:\n", new StringBuilder(), _infoTicketEntity, "\n F(oun)d:\n", _existingTicketEntity));
                }
                // The last of the twelve checks: three not-null columns, namely a TEXT key, a TEXT
                // value and an INTEGER added through putAndCreateSet.
                HashMap<String, TableInfo.Column> _columnsApiCache = new HashMap<>(3);
                _columnsApiCache.put(StringDecoder.decode("cac(he_)key"), new TableInfo.Column(StringDecoder.decode("cac(he_)key"), StringDecoder.decode("TEX(T"), true, 1, null, 1));
                _columnsApiCache.put(StringDecoder.decode("dat(a_j)son"), new TableInfo.Column(StringDecoder.decode("dat(a_j)son"), StringDecoder.decode("TEX(T"), true, 0, null, 1));
                HashSet putAndCreateSet12 = MiscUtils.putAndCreateSet(_columnsApiCache, StringDecoder.decode("upd(ate)d_a*t"), new TableInfo.Column(StringDecoder.decode("upd(ate)d_a*t"), StringDecoder.decode("INT(EGE)R"), true, 0, null, 1), 0);
                HashSet hashSet12 = new HashSet<>(0);
                TableInfo _infoApiCache = new TableInfo(StringDecoder.decode("api(_ca)che"), _columnsApiCache, putAndCreateSet12, hashSet12);
                TableInfo _existingApiCache = TableInfo.read(_db, StringDecoder.decode("api(_ca)che"));
                if (!_infoApiCache.equals(_existingApiCache)) {
                    return new RoomOpenHelper.ValidationResult(false, LogUtil.appendLogPair("api(_ca)che*(co+m.l,ivy-ra..vid/eo.0vib1e.l2ib_3com4mon5s.m6ode7l.A8piC9ach:eEn;tit<y).=\n E>xpe?cte@d:\n", new StringBuilder(), _infoApiCache, "\n F(oun)d:\n", _existingApiCache));
                }
                // This is reached only when all twelve TableInfo comparisons returned equal. A
                // null message goes with a valid result.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, StringDecoder.decode("903(761)f73*e0b+377,aec-10c.c9f/66a0f90195"), StringDecoder.decode("dc9(070)6a1*265+365,0ed-254.28f/65309ee1bc"));
        // The helper configuration uses the context and file name from the Room configuration. The
        // callback is the RoomOpenHelper built above, so every create, upgrade and open passes
        // through the delegate.
        SupportSQLiteOpenHelper.Configuration.Builder builder = new SupportSQLiteOpenHelper.Configuration.Builder(config.context);
        builder.name(config.name);
        builder.callback(openCallback);
        // The factory comes from the database builder. The helper it returns opens the file
        // lazily, on the first readable or writable request.
        return config.sqliteOpenHelperFactory.create(builder.build());
    }

    /**
     * Maps each of the twelve DAO types listed below to an empty list, which tells Room that none
     * of them needs a type converter. Room checks this map against the converters supplied to the
     * builder.
     */
    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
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

    /**
     * No automatic migrations are declared, so any version step below 34 must come from migrations
     * given to the builder, or from the destructive fallback.
     */
    @Override
    public final List getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    /**
     * Returns an empty set because, with no automatic migrations, no AutoMigrationSpec class is
     * required.
     */
    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * Room's clearAllTables for the twelve tables of createInvalidationTracker: their rows are
     * deleted in one transaction, then the WAL is checkpointed and the file vacuumed when no
     * transaction is open.
     */
    @Override
    public final void clearAllTables() {
        // Room's check throws if this runs on the main thread, because the deletes and VACUUM
        // below block on disk I/O.
        super.assertNotMainThread();
        // Getting the writable database opens the file if needed, so onOpen and any migration run
        // before the first DELETE.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction goes through the RoomDatabase methods rather than directly on _db,
            // so Room's invalidation bookkeeping sees the deletes as a single change.
            super.beginTransaction();
            // Each table name is decoded and wrapped in backticks. The order matches
            // createInvalidationTracker, and all twelve deletes commit or roll back together.
            _db.execSQL("DELETE FROM `" + StringDecoder.decode("use(r_i)nfo") + "`");
            _db.execSQL("DELETE FROM `" + StringDecoder.decode("fol(low)_us*er") + "`");
            _db.execSQL("DELETE FROM `" + StringDecoder.decode("blo(ck_)use*r") + "`");
            _db.execSQL("DELETE FROM `" + StringDecoder.decode("gif(t_i)nfo") + "`");
            _db.execSQL("DELETE FROM `" + StringDecoder.decode("msg(_re)war*d_i+nfo") + "`");
            _db.execSQL("DELETE FROM `" + StringDecoder.decode("mus(ic_)inf*o") + "`");
            _db.execSQL("DELETE FROM `" + StringDecoder.decode("acc(oun)t_i*nfo") + "`");
            _db.execSQL("DELETE FROM `" + StringDecoder.decode("dev(ice)_ro*om_+con,fig") + "`");
            _db.execSQL("DELETE FROM `" + StringDecoder.decode("nim(_me)ssa*ge_+inf,o") + "`");
            _db.execSQL("DELETE FROM `" + StringDecoder.decode("pay(_in)fo") + "`");
            _db.execSQL("DELETE FROM `" + StringDecoder.decode("tic(ket)_en*tit+y") + "`");
            _db.execSQL("DELETE FROM `" + StringDecoder.decode("api(_ca)che") + "`");
            // This is reached only if none of the twelve DELETE statements threw. If one did,
            // endTransaction in the finally block rolls back every earlier delete.
            super.setTransactionSuccessful();
        } finally {
            // The finally block runs on success and failure alike, so the checkpoint and the
            // VACUUM are attempted even after a rollback.
            super.endTransaction();
            // The full checkpoint moves WAL contents into the main file before VACUUM. The
            // returned cursor is closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. The check skips it when a caller's outer
            // transaction is still open on this handle.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * The tracker watches the twelve named tables. The two empty maps mean there are no shadow
     * tables and no views. A DAO query on a table left out of this list would not notify its
     * observers of changes.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), StringDecoder.decode("use(r_i)nfo"), StringDecoder.decode("fol(low)_us*er"), StringDecoder.decode("blo(ck_)use*r"), StringDecoder.decode("gif(t_i)nfo"), StringDecoder.decode("msg(_re)war*d_i+nfo"), StringDecoder.decode("mus(ic_)inf*o"), StringDecoder.decode("acc(oun)t_i*nfo"), StringDecoder.decode("dev(ice)_ro*om_+con,fig"), StringDecoder.decode("nim(_me)ssa*ge_+inf,o"), StringDecoder.decode("pay(_in)fo"), StringDecoder.decode("tic(ket)_en*tit+y"), StringDecoder.decode("api(_ca)che"));
    }

    /**
     * Returns the FollowDaoImpl kept in msgRewardInfoDao. The fast path reads the volatile field
     * with no lock. On a miss it locks the database instance, checks again so that only one thread
     * constructs the object, and returns the local copy taken under the lock.
     */
    @Override // com.alnera.video.vibe.lib_commons.database.DatingDataBase
    public final FollowDao getLiveInfoDao() {
        FollowDaoImpl followDaoImpl;
        // Once set, the field is never cleared, so every call after the first returns here without
        // taking the monitor.
        if (this.msgRewardInfoDao != null) {
            return this.msgRewardInfoDao;
        }
        synchronized (this) {
            // The second null check handles two threads that both missed the fast path: the second
            // thread to get the lock finds the object already built and reuses it.
            if (this.msgRewardInfoDao == null) {
                this.msgRewardInfoDao = new FollowDaoImpl(this);
            }
            // The value is copied into a local while the lock is held, so the return after the
            // block does not read the volatile field again.
            followDaoImpl = this.msgRewardInfoDao;
        }
        return followDaoImpl;
    }

    /**
     * Same double-checked pattern, building a BlockDao bound to this database and caching it in
     * followUserDao. The declared return type is BlockDao2.
     */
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

    /**
     * Builds the GiftInfoDaoImpl once under the instance lock and caches it in blockUserDao. Later
     * calls return that same object as a GiftDao.
     */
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

    /**
     * Builds the PageCommitTask once under the instance lock and caches it in messageInfoDao. It
     * is returned as a MusicInfoDao, so that class must implement that interface.
     */
    @Override // com.alnera.video.vibe.lib_commons.database.DatingDataBase
    public final MusicInfoDao getRewardDao() {
        PageCommitTask musicInfoDaoImpl;
        if (this.messageInfoDao != null) {
            return this.messageInfoDao;
        }
        synchronized (this) {
            if (this.messageInfoDao == null) {
                this.messageInfoDao = new PageCommitTask(this);
            }
            musicInfoDaoImpl = this.messageInfoDao;
        }
        return musicInfoDaoImpl;
    }

    /**
     * Builds the NimMessageDaoImpl once under the instance lock and caches it in apiCacheDao,
     * returning it as a NimMessageDao on every call.
     */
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

    /**
     * Builds the TicketDaoImpl once under the instance lock and caches it in musicInfoDao,
     * returning it as a TicketDao.
     */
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

    /**
     * Builds the PayDaoImpl once under the instance lock and caches it in ticketEntityDao,
     * returning it as a PayDao.
     */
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

    /**
     * Builds the DeviceRoomDaoImpl once under the instance lock and caches it in accountInfoDao,
     * returning it as a DeviceRoomDao.
     */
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

    /**
     * Builds the AccountDao2 once under the instance lock and caches it in giftInfoDao, returning
     * it as an AccountDao.
     */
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

    /**
     * Builds the ApiCacheDao2 once under the instance lock and caches it in userInfoDao, returning
     * it as an ApiCacheDao.
     */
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

    /**
     * Builds the UserInfoDao once under the instance lock and caches it in deviceRoomConfigDao,
     * returning it as a UserInfoSync. All eleven getters lock on the same monitor, so first calls
     * to different getters wait on each other while the objects are built.
     */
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
