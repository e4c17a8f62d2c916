/*
 * Supplies Room with the concrete database for five tables. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops and validates those tables at schema version 4 and
 * passes create and open events to registered callbacks. The result is handed to the configured
 * SQLite open-helper factory. The same five table names are repeated in createAllTables,
 * dropAllTables, onValidateSchema, clearAllTables and createInvalidationTracker, so adding or
 * renaming a table means editing all five places together. Each DAO accessor lazily builds one
 * instance per database, using double-checked locking on a volatile field.
 */
package com.alnera.lib.downloader.db;

import androidx.room.migration.AutoMigrationSpec;
import app.download.db.CacheDao;
import app.download.db.CacheStore;
import app.download.db.DownloadTaskDao;
import app.download.db.DownloadTaskDaoImpl;
import app.download.db.MetadataDao;
import app.download.db.ResumeDataDao;
import app.download.db.ResumeDeleter;
import app.download.db.TaskRecordCache;
import app.download.db.ThreadDao;
import app.download.db.ThreadDataSource;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.obvoro.DownloadUtils;
import app.lobby.MiscUtils;
import androidx.room.migration.Migration;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import app.text.AppHelper;
import app.textkit.StringJoins;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room state used below, such as mCallbacks and mDatabase, comes from inherited database fields,
 * and the five accessor methods implement the abstract ones of DownloadDatabase.
 */
public final class DownloadDatabase_Impl extends DownloadDatabase {
  public static final int SENTINEL;

  /**
   * Set at most once, by torrentDao. It is volatile so that the unlocked null check there sees a
   * fully built CacheDao published by another thread.
   */
  public volatile CacheDao cacheDaoInstance;

  /**
   * Set at most once, by fileDao. It is volatile for the same unlocked first check.
   */
  public volatile ThreadDao threadDaoInstance;

  /**
   * Set at most once, by threadDao. It is volatile so readers outside the lock see a complete
   * instance.
   */
  public volatile DownloadTaskDaoImpl downloadTaskDaoInstance;

  /**
   * Set at most once, by configDao. It is volatile for the unlocked fast path.
   */
  public volatile MetadataDao metadataDaoInstance;

  /**
   * Set at most once, by taskDao. It is volatile for the unlocked fast path.
   */
  public volatile ResumeDataDao resumeDataDaoInstance;

  static {
    SENTINEL = 0;
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The argument 4 is the schema version. The two strings passed after the delegate are the
    // identity hashes Room compares with the one stored in the file to decide whether the file
    // matches this schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // Each table definition here must stay in step with the TableInfo expectations in
        // onValidateSchema. Any difference in columns, types, nullability or primary-key positions
        // makes validation return false on every later open.
        _db.execSQL(AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`Db1Cac2heD3lSp4an`5 (`6tas7k_k8ey`9 TE:XT ;NOT< NU=LL,> `f?ile@_paAth`B TECXT DNOTE NUFLL,G `pHos_Iin_JfilKe` LINTMEGENR NOOT PNULQL, R`poSs_iTn_tUaskV` IWNTEXGERY NOZT N[ULL\\, `]spa^n_l_eng`th`a INbTEGcER dNOTe NUfLL,g `thimei` IjNTEkGERl NOmT NnULLo, PpRIMqARYr KEsY(`ttasuk_kvey`w, `xfilye_pzath{`, |`po}s_i~n_f ile!`))"));
        _db.execSQL(AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`Db1Tas2kTh3rea4d` 5(`t6ask7_ke8y` 9TEX:T N;OT <NUL=L, >`po?sit@ionA` IBNTECGERD NOET NFULLG, `HlenIgthJ` IKNTELGERM NONT NOULLP, `QreaRdy_SlenT` IUNTEVGERW NOXT NYULLZ, `[tim\\e` ]INT^EGE_R N`OT aNULbL, c`redtrye_cofuntg` IhNTEiGERj NOkT NlULLm, `nexto_urpl` qTEXrT NsOT tNULuL, v`exwt_fxileynamze` {TEX|T N}OT ~NUL L, !PRI\"MAR#Y K$EY(%`ta&sk_'key(`, )`po*sit+ion,`, -`ex.t_u/rl`0))"));
        _db.execSQL(AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`Db1Met2ada3taI4nfo5` (6`ta7sk_8key9` T:EXT; NO<T N=ULL>, `?red@ireAct_BurlC` TDEXTE NOFT NGULLH, `IconJtenKt_lLengMth`N INOTEGPER QNOTR NUSLL,T `cUontVentW_tyXpe`Y TEZXT [NOT\\ NU]LL,^ `e_xt`` TEaXT,b PRcIMAdRY eKEYf(`tgaskh_keiy`)j)"));
        _db.execSQL(AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`Db1Dow2nlo3adI4nfo5` (6`ta7sk_8key9` T:EXT; NO<T N=ULL>, `?url@` TAEXTB NOCT NDULLE, `FfilGe_dHir`I TEJXT KNOTL NUMLL,N `fOileP_naQme`R TESXT TNOTU NUVLL,W `tXhreYad_Zcou[nt`\\ IN]TEG^ER _NOT` NUaLL,b `pcartd_sueppofrt`g INhTEGiER jNOTk NUlLL,m `sntatoe` pTEXqT NrOT sNULtL, u`covntewnt_xlenygthz` I{NTE|GER} NO~T N ULL!, `\"con#ten$t_t%ype&` T'EXT( NO)T N*ULL+, `,err-or_.cod/e` 0INT1EGE2R N3OT 4NUL5L, 6`er7ror8_re9aso:n` ;TEX<T, =`cr>eat?e_t@imeA` IBNTECGERD NOET NFULLG, `HupdIateJ_tiKme`L INMTEGNER ONOTP NUQLL,R `rSetrTy_cUounVt` WINTXEGEYR NZOT [NUL\\L, ]`do^wnl_oad`_duaratbionc` IdNTEeGERf NOgT NhULLi, `jreqkueslt_rmangne_aoligpn` qINTrEGEsR NtOT uNULvL, w`rexqueyst_zran{ge_|len}gth~` I NTE!GER\" NO#T N$ULL%, `&ext'_in(fo_)dat*a` +TEX,T, -`do.wnl/oad0_so1urc2e` 3TEX4T, 5`re6fer7rer8` T9EXT:, P;RIM<ARY= KE>Y(`?tas@k_kAey`B))"));
        _db.execSQL(AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`Db1BtR2esu3meD4ata5` (6`ta7sk_8key9` T:EXT; NO<T N=ULL>, `?res@umeA_daBta`C BLDOB ENOTF NUGLL,H PRIIMAJRY KKEYL(`tMaskN_keOy`)P)"));
        _db.execSQL(AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0roo1m_m2ast3er_4tab5le 6(id7 IN8TEG9ER :PRI;MAR<Y K=EY,>ide?nti@ty_AhasBh TCEXTD)"));
        _db.execSQL(AppHelper.removeMarkers("INS(ERT) OR* RE+PLA,CE -INT.O r/oom0_ma1ste2r_t3abl4e (5id,6ide7nti8ty_9has:h) ;VAL<UES=(42>, '?dba@cdeAfe3Bba1C69fDa64Ec33F244GbdeH92bId6'J)"));
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        // Room calls this when it recreates the schema destructively, before createAllTables runs
        // again.
        _db.execSQL(AppHelper.removeMarkers("DRO(P T)ABL*E I+F E,XIS-TS .`Db/Cac0heD1lSp2an`"));
        _db.execSQL(AppHelper.removeMarkers("DRO(P T)ABL*E I+F E,XIS-TS .`Db/Tas0kTh1rea2d`"));
        _db.execSQL(AppHelper.removeMarkers("DRO(P T)ABL*E I+F E,XIS-TS .`Db/Met0ada1taI2nfo3`"));
        _db.execSQL(AppHelper.removeMarkers("DRO(P T)ABL*E I+F E,XIS-TS .`Db/Dow0nlo1adI2nfo3`"));
        _db.execSQL(AppHelper.removeMarkers("DRO(P T)ABL*E I+F E,XIS-TS .`Db/BtR0esu1meD2ata3`"));
        int sentinel = DownloadDatabase_Impl.SENTINEL;
        // mCallbacks may be null when no callbacks were registered, hence the guard before the
        // loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Each registered callback is only touched here; a null entry fails.
            mCallbacks.get(_i).getClass();
          }
        }
      }

      // Room calls this after createAllTables on a freshly created file. Callbacks are notified in
      // list order.
      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        int sentinel = DownloadDatabase_Impl.SENTINEL;
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        int sentinel = DownloadDatabase_Impl.SENTINEL;
        // mDatabase is set before the tracker is initialised and before any callback runs. This
        // way, both see the connection that has just opened.
        mDatabase = _db;
        // Prepares invalidation tracking on this connection so the tables listed in
        // createInvalidationTracker can be observed.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing runs after migration; getAutoMigrations supplies no migrations of its own.
      @Override
      public final void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before Room applies any migration step to the opened file.
        DownloadUtils.dropFtsSyncTriggers(_db);
      }

      // Checks the five tables in the same order they are created. For each one it builds the
      // expected TableInfo and reads the live one with TableInfo.read. It returns a failing result
      // at the first mismatch, so later tables are not examined after one fails, and Room raises
      // an error carrying the returned message.
      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity equals the column count, 6: five puts plus the one added through
        // MiscUtils.putAndCreateSet.
        final HashMap<String, TableInfo.Column> _columnsCache = new HashMap<String, TableInfo.Column>(6);
        // In each Column, the third argument is the not-null flag and the fourth is the
        // primary-key position, where 0 means the column is outside the key. Positions 1, 2 and 3
        // here give a three-column key in that order. Map order carries no meaning.
        _columnsCache.put(AppHelper.removeMarkers("tas(k_k)ey"), new TableInfo.Column(AppHelper.removeMarkers("tas(k_k)ey"), AppHelper.removeMarkers("TEX(T"), true, 1, null, 1));
        _columnsCache.put(AppHelper.removeMarkers("fil(e_p)ath"), new TableInfo.Column(AppHelper.removeMarkers("fil(e_p)ath"), AppHelper.removeMarkers("TEX(T"), true, 2, null, 1));
        _columnsCache.put(AppHelper.removeMarkers("pos(_in)_fi*le"), new TableInfo.Column(AppHelper.removeMarkers("pos(_in)_fi*le"), AppHelper.removeMarkers("INT(EGE)R"), true, 3, null, 1));
        _columnsCache.put(AppHelper.removeMarkers("pos(_in)_ta*sk"), new TableInfo.Column(AppHelper.removeMarkers("pos(_in)_ta*sk"), AppHelper.removeMarkers("INT(EGE)R"), true, 0, null, 1));
        _columnsCache.put(AppHelper.removeMarkers("spa(n_l)eng*th"), new TableInfo.Column(AppHelper.removeMarkers("spa(n_l)eng*th"), AppHelper.removeMarkers("INT(EGE)R"), true, 0, null, 1));
        // The table's last column is added through MiscUtils.putAndCreateSet, and the set it
        // returns is used as the foreign-key set, so that column must stay in this call.
        final HashSet _foreignKeysCache = MiscUtils.putAndCreateSet(_columnsCache, AppHelper.removeMarkers("tim(e"), new TableInfo.Column(AppHelper.removeMarkers("tim(e"), AppHelper.removeMarkers("INT(EGE)R"), true, 0, null, 1), 0);
        final HashSet _indicesCache = new HashSet<>(0);
        // The empty index set must match a table that was created without indices. Adding an index
        // to the table but not here fails validation.
        final TableInfo _infoCache = new TableInfo(AppHelper.removeMarkers("DbC(ach)eDl*Spa+n"), _columnsCache, _foreignKeysCache, _indicesCache);
        final TableInfo _playCache = TableInfo.read(_db, AppHelper.removeMarkers("DbC(ach)eDl*Spa+n"));
        // On a mismatch, the message carries the expected layout and then the found layout, each
        // written through StringJoins.join.
        if (!_infoCache.equals(_playCache)) {
          return new RoomOpenHelper.ValidationResult(false, StringJoins.join("DbC(ach)eDl*Spa+n(c,om.-liv.yra/.li0b.d1own2loa3der4.db5.Db6Cac7heD8lSp9an):.\n ;Exp<ect=ed:>\n", new StringBuilder(), _infoCache, "\n F(oun)d:\n", _playCache));
        }
        // Capacity 8 covers seven puts plus the column added by MiscUtils.putAndCreateSet.
        final HashMap<String, TableInfo.Column> _columnsThread = new HashMap<String, TableInfo.Column>(8);
        // Key positions 1, 2 and 3 fall on the first, second and seventh columns. The key is three
        // columns wide even though those columns are not next to each other in the put order.
        _columnsThread.put(AppHelper.removeMarkers("tas(k_k)ey"), new TableInfo.Column(AppHelper.removeMarkers("tas(k_k)ey"), AppHelper.removeMarkers("TEX(T"), true, 1, null, 1));
        _columnsThread.put(AppHelper.removeMarkers("pos(iti)on"), new TableInfo.Column(AppHelper.removeMarkers("pos(iti)on"), AppHelper.removeMarkers("INT(EGE)R"), true, 2, null, 1));
        _columnsThread.put(AppHelper.removeMarkers("len(gth"), new TableInfo.Column(AppHelper.removeMarkers("len(gth"), AppHelper.removeMarkers("INT(EGE)R"), true, 0, null, 1));
        _columnsThread.put(AppHelper.removeMarkers("rea(dy_)len"), new TableInfo.Column(AppHelper.removeMarkers("rea(dy_)len"), AppHelper.removeMarkers("INT(EGE)R"), true, 0, null, 1));
        _columnsThread.put(AppHelper.removeMarkers("tim(e"), new TableInfo.Column(AppHelper.removeMarkers("tim(e"), AppHelper.removeMarkers("INT(EGE)R"), true, 0, null, 1));
        _columnsThread.put(AppHelper.removeMarkers("ret(ry_)cou*nt"), new TableInfo.Column(AppHelper.removeMarkers("ret(ry_)cou*nt"), AppHelper.removeMarkers("INT(EGE)R"), true, 0, null, 1));
        _columnsThread.put(AppHelper.removeMarkers("ext(_ur)l"), new TableInfo.Column(AppHelper.removeMarkers("ext(_ur)l"), AppHelper.removeMarkers("TEX(T"), true, 3, null, 1));
        final HashSet _foreignKeysThread = MiscUtils.putAndCreateSet(_columnsThread, AppHelper.removeMarkers("ext(_fi)len*ame"), new TableInfo.Column(AppHelper.removeMarkers("ext(_fi)len*ame"), AppHelper.removeMarkers("TEX(T"), true, 0, null, 1), 0);
        final HashSet _indicesThread = new HashSet<>(0);
        // Built exactly like the first table's description: columns, the set returned by
        // MiscUtils.putAndCreateSet, and an empty index set.
        final TableInfo _infoThread = new TableInfo(AppHelper.removeMarkers("DbT(ask)Thr*ead"), _columnsThread, _foreignKeysThread, _indicesThread);
        final TableInfo _playThread = TableInfo.read(_db, AppHelper.removeMarkers("DbT(ask)Thr*ead"));
        if (!_infoThread.equals(_playThread)) {
          return new RoomOpenHelper.ValidationResult(false, StringJoins.join("DbT(ask)Thr*ead+(co,m.l-ivy.ra./lib0.do1wnl2oad3er.4db.5DbT6ask7Thr8ead9).\n: Ex;pec<ted=:\n", new StringBuilder(), _infoThread, "\n F(oun)d:\n", _playThread));
        }
        // Capacity 5 covers four puts plus the column added by MiscUtils.putAndCreateSet.
        final HashMap<String, TableInfo.Column> _columnsMetadata = new HashMap<String, TableInfo.Column>(5);
        // Only this column carries a key position, 1, so this table has a single-column key.
        _columnsMetadata.put(AppHelper.removeMarkers("tas(k_k)ey"), new TableInfo.Column(AppHelper.removeMarkers("tas(k_k)ey"), AppHelper.removeMarkers("TEX(T"), true, 1, null, 1));
        _columnsMetadata.put(AppHelper.removeMarkers("red(ire)ct_*url"), new TableInfo.Column(AppHelper.removeMarkers("red(ire)ct_*url"), AppHelper.removeMarkers("TEX(T"), true, 0, null, 1));
        _columnsMetadata.put(AppHelper.removeMarkers("con(ten)t_l*eng+th"), new TableInfo.Column(AppHelper.removeMarkers("con(ten)t_l*eng+th"), AppHelper.removeMarkers("INT(EGE)R"), true, 0, null, 1));
        _columnsMetadata.put(AppHelper.removeMarkers("con(ten)t_t*ype"), new TableInfo.Column(AppHelper.removeMarkers("con(ten)t_t*ype"), AppHelper.removeMarkers("TEX(T"), true, 0, null, 1));
        // The false third argument makes this the only nullable column of the table. The creation
        // statement must leave this column without a not-null constraint, or validation fails.
        final HashSet _foreignKeysMetadata = MiscUtils.putAndCreateSet(_columnsMetadata, AppHelper.removeMarkers("ext"), new TableInfo.Column(AppHelper.removeMarkers("ext"), AppHelper.removeMarkers("TEX(T"), false, 0, null, 1), 0);
        final HashSet _indicesMetadata = new HashSet<>(0);
        final TableInfo _infoMetadata = new TableInfo(AppHelper.removeMarkers("DbM(eta)dat*aIn+fo"), _columnsMetadata, _foreignKeysMetadata, _indicesMetadata);
        final TableInfo _playMetadata = TableInfo.read(_db, AppHelper.removeMarkers("DbM(eta)dat*aIn+fo"));
        if (!_infoMetadata.equals(_playMetadata)) {
          return new RoomOpenHelper.ValidationResult(false, StringJoins.join("DbM(eta)dat*aIn+fo(,com-.li.vyr/a.l0ib.1dow2nlo3ade4r.d5b.D6bMe7tad8ata9Inf:o).;\n E<xpe=cte>d:\n", new StringBuilder(), _infoMetadata, "\n F(oun)d:\n", _playMetadata));
        }
        // Capacity 20 covers nineteen puts plus the column added by MiscUtils.putAndCreateSet.
        final HashMap<String, TableInfo.Column> _columnsDownload = new HashMap<String, TableInfo.Column>(20);
        // Only this column has key position 1, so the table's key is this single column. The
        // columns put with a false third argument further down are nullable; every other column
        // must be non-null.
        _columnsDownload.put(AppHelper.removeMarkers("tas(k_k)ey"), new TableInfo.Column(AppHelper.removeMarkers("tas(k_k)ey"), AppHelper.removeMarkers("TEX(T"), true, 1, null, 1));
        _columnsDownload.put(AppHelper.removeMarkers("url"), new TableInfo.Column(AppHelper.removeMarkers("url"), AppHelper.removeMarkers("TEX(T"), true, 0, null, 1));
        _columnsDownload.put(AppHelper.removeMarkers("fil(e_d)ir"), new TableInfo.Column(AppHelper.removeMarkers("fil(e_d)ir"), AppHelper.removeMarkers("TEX(T"), true, 0, null, 1));
        _columnsDownload.put(AppHelper.removeMarkers("fil(e_n)ame"), new TableInfo.Column(AppHelper.removeMarkers("fil(e_n)ame"), AppHelper.removeMarkers("TEX(T"), true, 0, null, 1));
        _columnsDownload.put(AppHelper.removeMarkers("thr(ead)_co*unt"), new TableInfo.Column(AppHelper.removeMarkers("thr(ead)_co*unt"), AppHelper.removeMarkers("INT(EGE)R"), true, 0, null, 1));
        _columnsDownload.put(AppHelper.removeMarkers("par(t_s)upp*ort"), new TableInfo.Column(AppHelper.removeMarkers("par(t_s)upp*ort"), AppHelper.removeMarkers("INT(EGE)R"), true, 0, null, 1));
        _columnsDownload.put(AppHelper.removeMarkers("sta(te"), new TableInfo.Column(AppHelper.removeMarkers("sta(te"), AppHelper.removeMarkers("TEX(T"), true, 0, null, 1));
        _columnsDownload.put(AppHelper.removeMarkers("con(ten)t_l*eng+th"), new TableInfo.Column(AppHelper.removeMarkers("con(ten)t_l*eng+th"), AppHelper.removeMarkers("INT(EGE)R"), true, 0, null, 1));
        _columnsDownload.put(AppHelper.removeMarkers("con(ten)t_t*ype"), new TableInfo.Column(AppHelper.removeMarkers("con(ten)t_t*ype"), AppHelper.removeMarkers("TEX(T"), true, 0, null, 1));
        _columnsDownload.put(AppHelper.removeMarkers("err(or_)cod*e"), new TableInfo.Column(AppHelper.removeMarkers("err(or_)cod*e"), AppHelper.removeMarkers("INT(EGE)R"), true, 0, null, 1));
        // The first nullable column of this table. Writers may store null here but nowhere among
        // the preceding columns.
        _columnsDownload.put(AppHelper.removeMarkers("err(or_)rea*son"), new TableInfo.Column(AppHelper.removeMarkers("err(or_)rea*son"), AppHelper.removeMarkers("TEX(T"), false, 0, null, 1));
        _columnsDownload.put(AppHelper.removeMarkers("cre(ate)_ti*me"), new TableInfo.Column(AppHelper.removeMarkers("cre(ate)_ti*me"), AppHelper.removeMarkers("INT(EGE)R"), true, 0, null, 1));
        _columnsDownload.put(AppHelper.removeMarkers("upd(ate)_ti*me"), new TableInfo.Column(AppHelper.removeMarkers("upd(ate)_ti*me"), AppHelper.removeMarkers("INT(EGE)R"), true, 0, null, 1));
        _columnsDownload.put(AppHelper.removeMarkers("ret(ry_)cou*nt"), new TableInfo.Column(AppHelper.removeMarkers("ret(ry_)cou*nt"), AppHelper.removeMarkers("INT(EGE)R"), true, 0, null, 1));
        _columnsDownload.put(AppHelper.removeMarkers("dow(nlo)ad_*dur+ati,on"), new TableInfo.Column(AppHelper.removeMarkers("dow(nlo)ad_*dur+ati,on"), AppHelper.removeMarkers("INT(EGE)R"), true, 0, null, 1));
        _columnsDownload.put(AppHelper.removeMarkers("req(ues)t_r*ang+e_a,lig-n"), new TableInfo.Column(AppHelper.removeMarkers("req(ues)t_r*ang+e_a,lig-n"), AppHelper.removeMarkers("INT(EGE)R"), true, 0, null, 1));
        _columnsDownload.put(AppHelper.removeMarkers("req(ues)t_r*ang+e_l,eng-th"), new TableInfo.Column(AppHelper.removeMarkers("req(ues)t_r*ang+e_l,eng-th"), AppHelper.removeMarkers("INT(EGE)R"), true, 0, null, 1));
        // This put and the two calls after it add the table's last three nullable columns.
        _columnsDownload.put(AppHelper.removeMarkers("ext(_in)fo_*dat+a"), new TableInfo.Column(AppHelper.removeMarkers("ext(_in)fo_*dat+a"), AppHelper.removeMarkers("TEX(T"), false, 0, null, 1));
        _columnsDownload.put(AppHelper.removeMarkers("dow(nlo)ad_*sou+rce"), new TableInfo.Column(AppHelper.removeMarkers("dow(nlo)ad_*sou+rce"), AppHelper.removeMarkers("TEX(T"), false, 0, null, 1));
        final HashSet _foreignKeysDownload = MiscUtils.putAndCreateSet(_columnsDownload, AppHelper.removeMarkers("ref(err)er"), new TableInfo.Column(AppHelper.removeMarkers("ref(err)er"), AppHelper.removeMarkers("TEX(T"), false, 0, null, 1), 0);
        final HashSet _indicesDownload = new HashSet<>(0);
        // This table has the most columns, twenty in all, which is why its map was sized at 20.
        final TableInfo _infoDownload = new TableInfo(AppHelper.removeMarkers("DbD(own)loa*dIn+fo"), _columnsDownload, _foreignKeysDownload, _indicesDownload);
        final TableInfo _playDownload = TableInfo.read(_db, AppHelper.removeMarkers("DbD(own)loa*dIn+fo"));
        if (!_infoDownload.equals(_playDownload)) {
          return new RoomOpenHelper.ValidationResult(false, StringJoins.join("DbD(own)loa*dIn+fo(,com-.li.vyr/a.l0ib.1dow2nlo3ade4r.d5b.D6bDo7wnl8oad9Inf:o).;\n E<xpe=cte>d:\n", new StringBuilder(), _infoDownload, "\n F(oun)d:\n", _playDownload));
        }
        // Capacity 2: the single put plus the column added by MiscUtils.putAndCreateSet.
        final HashMap<String, TableInfo.Column> _columnsResume = new HashMap<String, TableInfo.Column>(2);
        // The key column at position 1. It is the only key column of this two-column table.
        _columnsResume.put(AppHelper.removeMarkers("tas(k_k)ey"), new TableInfo.Column(AppHelper.removeMarkers("tas(k_k)ey"), AppHelper.removeMarkers("TEX(T"), true, 1, null, 1));
        // TableInfo.Column compares columns by type affinity rather than by exact type text, so a
        // declared type with the same affinity would still match.
        final HashSet _foreignKeysResume = MiscUtils.putAndCreateSet(_columnsResume, AppHelper.removeMarkers("res(ume)_da*ta"), new TableInfo.Column(AppHelper.removeMarkers("res(ume)_da*ta"), AppHelper.removeMarkers("BLO(B"), true, 0, null, 1), 0);
        final HashSet _indicesResume = new HashSet<>(0);
        final TableInfo _infoResume = new TableInfo(AppHelper.removeMarkers("DbB(tRe)sum*eDa+ta"), _columnsResume, _foreignKeysResume, _indicesResume);
        final TableInfo _playResume = TableInfo.read(_db, AppHelper.removeMarkers("DbB(tRe)sum*eDa+ta"));
        if (!_infoResume.equals(_playResume)) {
          return new RoomOpenHelper.ValidationResult(false, StringJoins.join("DbB(tRe)sum*eDa+ta(,com-.li.vyr/a.l0ib.1dow2nlo3ade4r.d5b.D6bBt7Res8ume9Dat:a).;\n E<xpe=cte>d:\n", new StringBuilder(), _infoResume, "\n F(oun)d:\n", _playResume));
        }
        // Reached only when all five live tables equal their expected descriptions. A null message
        // is then enough.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, AppHelper.removeMarkers("dba(cde)fe3*ba1+69f,a64-c33.244/bde092b1d6"), AppHelper.removeMarkers("c42(8b9)894*4bb+c79,40e-29f.1d1/1a701e719a"));
    // Only the configuration is built here. The delegate's create, validate and open hooks run
    // when the helper first opens the database, not during this call.
    final SupportSQLiteOpenHelper.Configuration.Builder _optionsBuilder = new SupportSQLiteOpenHelper.Configuration.Builder(config.context);
    // A null name in the configuration yields an in-memory database rather than a file.
    _optionsBuilder.name(config.name);
    _optionsBuilder.callback(_openCallback);
    return config.sqliteOpenHelperFactory.create(_optionsBuilder.build());
  }

  /**
   * Room's clearAllTables for the five tables of createInvalidationTracker: their rows are deleted
   * in one transaction, then the WAL is checkpointed and the file vacuumed when no transaction is
   * open.
   */
  @Override
  public final void clearAllTables() {
    // Throws when called on the main thread, unless the database was configured to allow
    // main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is begun through the database rather than through _db, so Room's
      // invalidation tracking sees these deletes and can notify observers of all five tables.
      super.beginTransaction();
      // If any delete throws, setTransactionSuccessful is skipped and endTransaction rolls back
      // every delete already made.
      _db.execSQL("DELETE FROM `" + AppHelper.removeMarkers("DbC(ach)eDl*Spa+n") + "`");
      _db.execSQL("DELETE FROM `" + AppHelper.removeMarkers("DbT(ask)Thr*ead") + "`");
      _db.execSQL("DELETE FROM `" + AppHelper.removeMarkers("DbM(eta)dat*aIn+fo") + "`");
      _db.execSQL("DELETE FROM `" + AppHelper.removeMarkers("DbD(own)loa*dIn+fo") + "`");
      _db.execSQL("DELETE FROM `" + AppHelper.removeMarkers("DbB(tRe)sum*eDa+ta") + "`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs even after a failed delete, because it sits in finally. The FULL checkpoint
      // moves write-ahead-log content into the main file before the space is reclaimed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When an outer transaction is still open, as
      // with a nested beginTransaction, the vacuum is skipped and only the deletes take effect.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // No full-text shadow tables and no views exist, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables created and cleared above. A table left out here would
    // never trigger observer notifications when it changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, AppHelper.removeMarkers("DbC(ach)eDl*Spa+n"), AppHelper.removeMarkers("DbT(ask)Thr*ead"), AppHelper.removeMarkers("DbM(eta)dat*aIn+fo"), AppHelper.removeMarkers("DbD(own)loa*dIn+fo"), AppHelper.removeMarkers("DbB(tRe)sum*eDa+ta"));
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Returns an empty list whatever spec map is passed in, so Room applies no auto-migrations.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // A fresh empty set: no auto-migration spec class has to be supplied when the database is
    // built.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO interface maps to an empty list, meaning none of them declares a required type
    // converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CacheStore.class, Collections.emptyList());
    _typeConvertersMap.put(ThreadDataSource.class, Collections.emptyList());
    _typeConvertersMap.put(DownloadTaskDao.class, Collections.emptyList());
    _typeConvertersMap.put(TaskRecordCache.class, Collections.emptyList());
    _typeConvertersMap.put(ResumeDeleter.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  /**
   * Returns the CacheDao instance under the CacheStore type. The first check skips locking once
   * the instance exists. The second check, inside synchronized(this), stops two threads from each
   * building one.
   */
  @Override
  public final CacheStore torrentDao() {
    if (cacheDaoInstance != null) {
      return cacheDaoInstance;
    } else {
      synchronized(this) {
        if(cacheDaoInstance == null) {
          cacheDaoInstance = new CacheDao(this);
        }
        return cacheDaoInstance;
      }
    }
  }

  /**
   * Returns the ResumeDataDao instance under the ResumeDeleter type, using the same double-checked
   * lazy creation.
   */
  @Override
  public final ResumeDeleter taskDao() {
    if (resumeDataDaoInstance != null) {
      return resumeDataDaoInstance;
    } else {
      synchronized(this) {
        if(resumeDataDaoInstance == null) {
          resumeDataDaoInstance = new ResumeDataDao(this);
        }
        return resumeDataDaoInstance;
      }
    }
  }

  /**
   * Returns the DownloadTaskDaoImpl instance under the DownloadTaskDao type. It is created at most
   * once under the database's own lock.
   */
  @Override
  public final DownloadTaskDao threadDao() {
    if (downloadTaskDaoInstance != null) {
      return downloadTaskDaoInstance;
    } else {
      synchronized(this) {
        if(downloadTaskDaoInstance == null) {
          downloadTaskDaoInstance = new DownloadTaskDaoImpl(this);
        }
        return downloadTaskDaoInstance;
      }
    }
  }

  /**
   * Returns the MetadataDao instance under the TaskRecordCache type, created lazily under the same
   * lock as the other accessors.
   */
  @Override
  public final TaskRecordCache configDao() {
    if (metadataDaoInstance != null) {
      return metadataDaoInstance;
    } else {
      synchronized(this) {
        if(metadataDaoInstance == null) {
          metadataDaoInstance = new MetadataDao(this);
        }
        return metadataDaoInstance;
      }
    }
  }

  /**
   * Returns the ThreadDao instance under the ThreadDataSource type. Because all five accessors
   * lock on this, the first call to each waits on the others.
   */
  @Override
  public final ThreadDataSource fileDao() {
    if (threadDaoInstance != null) {
      return threadDaoInstance;
    } else {
      synchronized(this) {
        if(threadDaoInstance == null) {
          threadDaoInstance = new ThreadDao(this);
        }
        return threadDaoInstance;
      }
    }
  }
}
