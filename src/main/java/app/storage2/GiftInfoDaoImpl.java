/*
 * Writes, reads and clears GiftInfo rows through Room statement adapters. Each public method
 * returns the result of an AppConfigUtil call that receives a Callable and the caller's
 * Continuation. The constructor builds every adapter on the one RoomDatabase, and none of them
 * compiles its SQL until first used. Writes follow the steps begin, adapter call, mark successful,
 * end, so an exception skips the success mark and Room rolls the work back. Insert binds fill 25
 * positions, and update binds add the gift id again as a 26th.
 */
package app.storage2;

import android.os.CancellationSignal;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.lobby.AppConfigUtil;
import app.lobby.TextHelpers;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.Converters;
import com.alnera.video.vibe.lib_commons.model.GiftInfo;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements GiftDao over one RoomDatabase. Each write method opens and closes its transaction
 * inside a single Callable. Every adapter binds a GiftInfo by fixed positional indexes.
 */
public final class GiftInfoDaoImpl implements GiftDao {
  /**
   * Every Callable and adapter here uses this same instance, so the statements and the
   * transactions opened around them belong to one database.
   */
  public final RoomDatabase database;
  /**
   * insertGifts passes it a List and insertOrReplaceAll an array; Room's insert acquires the
   * statement once, then binds and executes it for each element.
   */
  public final GiftInfoInsertStatement insertStatement;
  /**
   * Room's SharedSQLiteStatement hands out one cached compiled statement on acquire, so each
   * acquire needs a matching release, as in clearGifts' finally block.
   */
  public final DeleteAllGifts deleteAllStatement;
  /**
   * Its bind reads only the gift id, so no other field of the GiftInfo passed to delete ever
   * reaches the statement.
   */
  public final DeleteGiftById deleteByIdAdapter;
  /**
   * Built in the constructor from an anonymous subclass that binds 26 positions; updateAll hands
   * whole arrays to it.
   */
  public final EntityDeletionOrUpdateAdapter updateAdapter;
  /**
   * Joins the upsertInsert and upsertUpdate adapters built in the constructor; insertAll is the
   * only caller here.
   */
  public final EntityUpsertionAdapter<GiftInfo> upsertAdapter;
  /**
   * A field initializer runs before the constructor body, so this is set before any adapter below
   * exists and can call it from bind.
   */
  public final Converters converters = new Converters();
  /**
   * Inserts the whole list in one transaction: if binding or executing any element throws, the
   * earlier rows of the same call are rolled back too. An empty list commits a transaction that
   * writes nothing.
   */
  @Override
  public Object insertGifts(final List<GiftInfo> gifts,
      final Continuation<? super Unit> continuation2) {
    // The Object handed back is whatever AppConfigUtil.executeQuery returns for this Callable and
    // Continuation; the Callable itself yields Unit.
    return AppConfigUtil.executeQuery(database, new Callable<Unit>() {
      public Unit call() throws Exception {
        // Room ties a transaction to the thread that begins it, so beginning it inside call puts
        // it on the thread that runs the Callable.
        database.beginTransaction();
        try {
          insertStatement.insert(gifts);
          // This must come after the insert and before endTransaction, because Room commits at
          // endTransaction only if it was called.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Placed in finally so the transaction closes on both the success path and the exception
          // path, leaving the database usable for the next caller.
          database.endTransaction();
        }
      }
    }, continuation2);
  }

  /**
   * Builds the query, makes a new CancellationSignal on each call so that cancelling one read
   * cannot cancel another, and hands both to AppConfigUtil.runInTransaction with a GiftInfoLoader.
   */
  @Override
  public Object queryGifts(final Continuation<? super List<GiftInfo>> continuation2) {
    final RoomSQLiteQuery _statement = TextHelpers.createLabel("sel(ect) * *fro+m g,ift-_in.fo", "sel(ect) * *fro+m g,ift-_in.fo", 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return AppConfigUtil.runInTransaction(database, _cancellationSignal, new GiftInfoLoader(this, _statement), continuation2);
  }

  /**
   * Clears through the shared statement rather than an entity adapter, so it needs no GiftInfo and
   * binds no arguments.
   */
  @Override
  public Object clearGifts(final Continuation<? super Unit> continuation2) {
    return AppConfigUtil.executeQuery(database, new Callable<Unit>() {
      public Unit call() throws Exception {
        // Acquired before the transaction begins; if acquire itself throws, no transaction is open
        // and nothing needs releasing.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
          // The count of affected rows is discarded; callers learn only that the call completed,
          // through Unit.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // Released after endTransaction in the same finally block, so the cached statement goes
          // back even when the delete throws; otherwise later acquire calls would compile a fresh
          // statement each time instead of reusing this one.
          deleteAllStatement.release(_stmt);
        }
      }
    }, continuation2);
  }

  /**
   * Assigns the final statement fields (insertGifts and clearGifts depend on the first two). Each
   * must be set here, exactly once, before the constructor returns.
   */
  public GiftInfoDaoImpl(final RoomDatabase __db) {
    // Stored first, before any adapter is built on the same __db.
    this.database = __db;
    // An inner-class instance, so its bind method reaches converters through this DAO.
    this.insertStatement = new GiftInfoInsertStatement(__db, 1);
    // This anonymous insertion adapter binds the same 25 positions, in the same order, as
    // GiftInfoInsertStatement, though its query text differs.
    new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // Room compiles whatever removeMarkers returns; the statement needs a placeholder for each
        // of the 25 positions bind fills, or binding a missing position throws.
        final String _result = AppHelper.removeMarkers("INS(ERT) OR* IG+NOR,E I-NTO. `g/ift0_in1fo`2 (`3coi4ns`5,`d6isp7lay8Coi9ns`:,`c;tim<e`,=`gi>ftR?ank@`,`AgifBtNaCme`D,`gEiftFNamGes`H,`iIconJUrlK`,`LgifMtIdN`,`OaniPmatQionRDurSatiTonSUec`V,`aWnimXatiYonFZile[Typ\\e`,]`an^ima_tio`nFialeUbrl`c,`sdpeceie`f,`ggifthGroiup`j,`rkequliremdLenvelo`,`pgifqtGrroupsSortt`,u`givftGwrouxpIcyon`z,`c{oun|t`,}`gi~ftP rop!ert\"y`,#`sp$eci%eTy&pe`',`n(ewC)omb*o`,+`ex,tDe-sc`.,`i/con0Ani1mUr2l`,3`ic4onA5nim6Typ7e`,8`so9und:Url;`,`<ext=Ani>mUr?l`)@ VAALUEBS (C?,?D,?,E?,?F,?,G?,?H,?,I?,?J,?,K?,?L,?,M?,?N,?,O?,?P,?,Q?,?R,?,S?)");
        return _result;
      }
      @Override
      public void bind(final SupportSQLiteStatement stmt, final Object item) {
        // The cast expects every item to be a GiftInfo; any other object throws ClassCastException
        // before a value is bound.
        final GiftInfo value = (GiftInfo) item;
        // Positions are 1-based, as in SQLite. Getters with no null check go straight to bindLong.
        stmt.bindLong(1, value.getCoins());
        stmt.bindLong(2, value.getDisplayCoins());
        // Each nullable string is bound as NULL when absent, because bindString does not accept
        // null.
        if (value.getCtime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCtime());
        }
        if (value.getGiftRank() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGiftRank());
        }
        if (value.getGiftName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGiftName());
        }
        // Converters.mapToString turns the gift-name map into one string; a null result is stored
        // as NULL, so code reading the row needs the matching reverse conversion.
        final String _tmp = converters.mapToString(value.getGiftNames());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIconUrl());
        }
        // Position 8 holds the gift id, the same value that DeleteGiftById binds on its own.
        if (value.getGiftId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGiftId());
        }
        stmt.bindLong(9, value.getAnimationDurationSec());
        if (value.getAnimationFileType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAnimationFileType());
        }
        if (value.getAnimationFileUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAnimationFileUrl());
        }
        stmt.bindLong(12, value.getSpecie());
        if (value.getGiftGroup() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getGiftGroup());
        }
        stmt.bindLong(14, value.getRequiredLevel());
        if (value.getGiftGroupSort() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGiftGroupSort());
        }
        if (value.getGiftGroupIcon() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getGiftGroupIcon());
        }
        stmt.bindLong(17, value.getCount());
        stmt.bindLong(18, value.getGiftProperty());
        stmt.bindLong(19, value.getSpecieType());
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
        final int _tmp_1 = value.getNewCombo() ? 1 : 0;
        stmt.bindLong(20, _tmp_1);
        if (value.getExtDesc() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getExtDesc());
        }
        if (value.getIconAnimUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getIconAnimUrl());
        }
        if (value.getIconAnimType() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getIconAnimType());
        }
        if (value.getSoundUrl() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSoundUrl());
        }
        // Position 25 is the last. A new column needs a placeholder in the query and a bind at the
        // same position in every adapter of this class.
        if (value.getExtAnimUrl() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getExtAnimUrl());
        }
      }
    };
    this.deleteByIdAdapter = new DeleteGiftById(__db, 0);
    // The update adapter that updateAll uses. Its bind repeats the 25 insert positions in order
    // and then binds the gift id again at 26.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // After removeMarkers, this text needs 26 placeholders, one for each position bind fills
        // below.
        final String _result = AppHelper.removeMarkers("UPD(ATE) OR* AB+ORT, `g-ift._in/fo`0 SE1T `2coi3ns`4 = 5?,`6dis7pla8yCo9ins:` =; ?,<`ct=ime>` =? ?,@`giAftRBankC` =D ?,E`giFftNGameH` =I ?,J`giKftNLameMs` N= ?O,`iPconQUrlR` =S ?,T`giUftIVd` W= ?X,`aYnimZati[onD\\ura]tio^nSe_c` `= ?a,`abnimcatidonFeilefTypge` h= ?i,`ajnimkatilonFmilenUrlo` =p ?,q`sprecise` t= ?u,`gviftwGroxup`y = z?,`{req|uir}edL~eve l` != ?\",`g#ift$Gro%upS&ort'` =( ?,)`gi*ftG+rou,pIc-on`. = /?,`0cou1nt`2 = 3?,`4gif5tPr6ope7rty8` =9 ?,:`sp;eci<eTy=pe`> = ??,`@newAComBbo`C = D?,`EextFDesGc` H= ?I,`iJconKAniLmUrMl` N= ?O,`iPconQAniRmTySpe`T = U?,`VsouWndUXrl`Y = Z?,`[ext\\Ani]mUr^l` _= ?` WHaEREb `gciftdId`e = f?");
        return _result;
      }
      @Override
      public void bind(final SupportSQLiteStatement stmt, final Object item) {
        // As with the inserts, a non-GiftInfo item fails on this cast before the statement is
        // touched.
        final GiftInfo value = (GiftInfo) item;
        stmt.bindLong(1, value.getCoins());
        stmt.bindLong(2, value.getDisplayCoins());
        if (value.getCtime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCtime());
        }
        if (value.getGiftRank() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGiftRank());
        }
        if (value.getGiftName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGiftName());
        }
        // The same Converters call as on the insert path, so an inserted map and an updated map
        // are stored in the same string form.
        final String _tmp = converters.mapToString(value.getGiftNames());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIconUrl());
        }
        if (value.getGiftId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGiftId());
        }
        stmt.bindLong(9, value.getAnimationDurationSec());
        if (value.getAnimationFileType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAnimationFileType());
        }
        if (value.getAnimationFileUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAnimationFileUrl());
        }
        stmt.bindLong(12, value.getSpecie());
        if (value.getGiftGroup() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getGiftGroup());
        }
        stmt.bindLong(14, value.getRequiredLevel());
        if (value.getGiftGroupSort() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGiftGroupSort());
        }
        if (value.getGiftGroupIcon() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getGiftGroupIcon());
        }
        stmt.bindLong(17, value.getCount());
        stmt.bindLong(18, value.getGiftProperty());
        stmt.bindLong(19, value.getSpecieType());
        // Same 1-or-0 encoding as the inserts, so rows written by either path compare equal on
        // this column.
        final int _tmp_1 = value.getNewCombo() ? 1 : 0;
        stmt.bindLong(20, _tmp_1);
        if (value.getExtDesc() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getExtDesc());
        }
        if (value.getIconAnimUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getIconAnimUrl());
        }
        if (value.getIconAnimType() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getIconAnimType());
        }
        if (value.getSoundUrl() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSoundUrl());
        }
        if (value.getExtAnimUrl() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getExtAnimUrl());
        }
        // The gift id is bound a second time, at 26, after every value, so the last placeholder in
        // the statement receives it; a null id binds NULL here as well.
        if (value.getGiftId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getGiftId());
        }
      }
    };
    // The order these fields are built in does not matter to Room, because none of them compiles
    // its SQL until first acquired.
    this.deleteAllStatement = new DeleteAllGifts(__db);
    // The insert half of the upsert pair, kept in a local and handed to EntityUpsertionAdapter at
    // the end of the constructor; its 25 positions match the other insert adapters.
    final EntityInsertionAdapter upsertInsert = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // A separate query from GiftInfoInsertStatement's, so the upsert path and the plain insert
        // paths compile different statements.
        final String _result = AppHelper.removeMarkers("INS(ERT) IN*TO +`gi,ft_-inf.o` /(`c0oin1s`,2`di3spl4ayC5oin6s`,7`ct8ime9`,`:gif;tRa<nk`=,`g>ift?Nam@e`,A`giBftNCameDs`,E`icFonUGrl`H,`gIiftJId`K,`aLnimMatiNonDOuraPtioQnSeRc`,S`anTimaUtioVnFiWleTXypeY`,`Zani[mat\\ion]Fil^eUr_l`,``spaecibe`,c`gidftGeroufp`,g`rehquiiredjLevkel`l,`gmiftnGrooupSportq`,`rgifstGrtoupuIcovn`,w`coxunty`,`zgif{tPr|ope}rty~`,` spe!cie\"Typ#e`,$`ne%wCo&mbo'`,`(ext)Des*c`,+`ic,onA-nim.Url/`,`0ico1nAn2imT3ype4`,`5sou6ndU7rl`8,`e9xtA:nim;Url<`) =VAL>UES? (?@,?,A?,?B,?,C?,?D,?,E?,?F,?,G?,?H,?,I?,?J,?,K?,?L,?,M?,?N,?,O?,?P)");
        return _result;
      }
      @Override
      public void bind(final SupportSQLiteStatement stmt, final Object item) {
        // When this insert fails on a uniqueness conflict, EntityUpsertionAdapter runs
        // upsertUpdate for the same item.
        final GiftInfo value = (GiftInfo) item;
        stmt.bindLong(1, value.getCoins());
        stmt.bindLong(2, value.getDisplayCoins());
        if (value.getCtime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCtime());
        }
        if (value.getGiftRank() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGiftRank());
        }
        if (value.getGiftName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGiftName());
        }
        // The conversion runs once for each item upserted, whether the item ends up inserted or
        // updated, since the update binds again.
        final String _tmp = converters.mapToString(value.getGiftNames());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIconUrl());
        }
        if (value.getGiftId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGiftId());
        }
        stmt.bindLong(9, value.getAnimationDurationSec());
        if (value.getAnimationFileType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAnimationFileType());
        }
        if (value.getAnimationFileUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAnimationFileUrl());
        }
        stmt.bindLong(12, value.getSpecie());
        if (value.getGiftGroup() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getGiftGroup());
        }
        stmt.bindLong(14, value.getRequiredLevel());
        if (value.getGiftGroupSort() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGiftGroupSort());
        }
        if (value.getGiftGroupIcon() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getGiftGroupIcon());
        }
        stmt.bindLong(17, value.getCount());
        stmt.bindLong(18, value.getGiftProperty());
        stmt.bindLong(19, value.getSpecieType());
        final int _tmp_1 = value.getNewCombo() ? 1 : 0;
        stmt.bindLong(20, _tmp_1);
        if (value.getExtDesc() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getExtDesc());
        }
        if (value.getIconAnimUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getIconAnimUrl());
        }
        if (value.getIconAnimType() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getIconAnimType());
        }
        if (value.getSoundUrl() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSoundUrl());
        }
        if (value.getExtAnimUrl() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getExtAnimUrl());
        }
      }
    };
    // The update half of the upsert pair. Like updateAdapter, it binds 26 positions that end with
    // the gift id, but it is compiled from its own text.
    final EntityDeletionOrUpdateAdapter upsertUpdate = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // This text also needs 26 placeholders; it is a different string from updateAdapter's, so
        // the two updates are separate compiled statements.
        final String _result = AppHelper.removeMarkers("UPD(ATE) `g*ift+_in,fo`- SE.T `/coi0ns`1 = 2?,`3dis4pla5yCo6ins7` =8 ?,9`ct:ime;` =< ?,=`gi>ftR?ank@` =A ?,B`giCftNDameE` =F ?,G`giHftNIameJs` K= ?L,`iMconNUrlO` =P ?,Q`giRftISd` T= ?U,`aVnimWatiXonDYuraZtio[nSe\\c` ]= ?^,`a_nim`atiaonFbilecTypde` e= ?f,`agnimhatiionFjilekUrll` =m ?,n`spoecipe` q= ?r,`gsifttGrouup`v = w?,`xreqyuirzedL{eve|l` }= ?~,`g ift!Gro\"upS#ort$` =% ?,&`gi'ftG(rou)pIc*on`+ = ,?,`-cou.nt`/ = 0?,`1gif2tPr3ope4rty5` =6 ?,7`sp8eci9eTy:pe`; = <?,`=new>Com?bo`@ = A?,`BextCDesDc` E= ?F,`iGconHAniImUrJl` K= ?L,`iMconNAniOmTyPpe`Q = R?,`SsouTndUUrl`V = W?,`XextYAniZmUr[l` \\= ?] WH^ERE_ `g`iftaId`b = c?");
        return _result;
      }
      @Override
      public void bind(final SupportSQLiteStatement stmt, final Object item) {
        final GiftInfo value = (GiftInfo) item;
        stmt.bindLong(1, value.getCoins());
        stmt.bindLong(2, value.getDisplayCoins());
        if (value.getCtime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCtime());
        }
        if (value.getGiftRank() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGiftRank());
        }
        if (value.getGiftName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGiftName());
        }
        final String _tmp = converters.mapToString(value.getGiftNames());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIconUrl());
        }
        if (value.getGiftId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGiftId());
        }
        stmt.bindLong(9, value.getAnimationDurationSec());
        if (value.getAnimationFileType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAnimationFileType());
        }
        if (value.getAnimationFileUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAnimationFileUrl());
        }
        stmt.bindLong(12, value.getSpecie());
        if (value.getGiftGroup() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getGiftGroup());
        }
        stmt.bindLong(14, value.getRequiredLevel());
        if (value.getGiftGroupSort() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGiftGroupSort());
        }
        if (value.getGiftGroupIcon() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getGiftGroupIcon());
        }
        stmt.bindLong(17, value.getCount());
        stmt.bindLong(18, value.getGiftProperty());
        stmt.bindLong(19, value.getSpecieType());
        final int _tmp_1 = value.getNewCombo() ? 1 : 0;
        stmt.bindLong(20, _tmp_1);
        if (value.getExtDesc() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getExtDesc());
        }
        if (value.getIconAnimUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getIconAnimUrl());
        }
        if (value.getIconAnimType() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getIconAnimType());
        }
        if (value.getSoundUrl() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSoundUrl());
        }
        if (value.getExtAnimUrl() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getExtAnimUrl());
        }
        // This trailing id binding has to stay last so that it lines up with the final
        // placeholder, as in updateAdapter.
        if (value.getGiftId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getGiftId());
        }
      }
    };
    // Room's EntityUpsertionAdapter tries upsertInsert for each item and, on a uniqueness
    // conflict, runs upsertUpdate for that item; other constraint failures propagate and roll back
    // insertAll's transaction.
    this.upsertAdapter = new EntityUpsertionAdapter<GiftInfo>(upsertInsert, upsertUpdate);
  }

  /**
   * The insert adapter kept in insertStatement. As a non-static inner class, it reads the
   * enclosing DAO's converters in bind, and its 25 positions match the anonymous insert adapters
   * one for one.
   */
  public final class GiftInfoInsertStatement extends EntityInsertionAdapter {
    public GiftInfoInsertStatement(final RoomDatabase db, final int type) {
      super(db);
    }

    @Override
    public String createQuery() {
      // Room compiles this only on first acquire, so an error in the text shows up on the first
      // insertGifts or insertOrReplaceAll call, not in the constructor.
      final String _result = AppHelper.removeMarkers("INS(ERT) OR* RE+PLA,CE -INT.O `/gif0t_i1nfo2` (3`co4ins5`,`6dis7pla8yCo9ins:`,`;cti<me`=,`g>ift?Ran@k`,A`giBftNCameD`,`EgifFtNaGmesH`,`IicoJnUrKl`,L`giMftINd`,O`anPimaQtioRnDuSratTionUSecV`,`WaniXmatYionZFil[eTy\\pe`],`a^nim_ati`onFailebUrlc`,`dspeecief`,`ggifhtGrioupj`,`kreqluirmedLneveol`,p`giqftGrrouspSotrt`u,`gviftwGroxupIyconz`,`{cou|nt`},`g~ift Pro!per\"ty`#,`s$pec%ieT&ype'`,`(new)Com*bo`+,`e,xtD-esc.`,`/ico0nAn1imU2rl`3,`i4con5Ani6mTy7pe`8,`s9oun:dUr;l`,<`ex=tAn>imU?rl`@) VAALUBES C(?,D?,?E,?,F?,?G,?,H?,?I,?,J?,?K,?,L?,?M,?,N?,?O,?,P?,?Q,?,R?,?S,?)");
      return _result;
    }

    @Override
    public void bind(final SupportSQLiteStatement stmt, final Object item) {
      // Room's insert calls bind once for each element on the one acquired statement, overwriting
      // every position before each executeInsert.
      final GiftInfo value = (GiftInfo) item;
      stmt.bindLong(1, value.getCoins());
      stmt.bindLong(2, value.getDisplayCoins());
      if (value.getCtime() == null) {
        stmt.bindNull(3);
      } else {
        stmt.bindString(3, value.getCtime());
      }
      if (value.getGiftRank() == null) {
        stmt.bindNull(4);
      } else {
        stmt.bindString(4, value.getGiftRank());
      }
      if (value.getGiftName() == null) {
        stmt.bindNull(5);
      } else {
        stmt.bindString(5, value.getGiftName());
      }
      // mapToString runs once for each row inside the insert loop, so a list of n gifts makes n
      // conversions.
      final String _tmp = converters.mapToString(value.getGiftNames());
      if (_tmp == null) {
        stmt.bindNull(6);
      } else {
        stmt.bindString(6, _tmp);
      }
      if (value.getIconUrl() == null) {
        stmt.bindNull(7);
      } else {
        stmt.bindString(7, value.getIconUrl());
      }
      // Null ids are bound as NULL as well; whether such a row is accepted depends on the table's
      // own constraints.
      if (value.getGiftId() == null) {
        stmt.bindNull(8);
      } else {
        stmt.bindString(8, value.getGiftId());
      }
      stmt.bindLong(9, value.getAnimationDurationSec());
      if (value.getAnimationFileType() == null) {
        stmt.bindNull(10);
      } else {
        stmt.bindString(10, value.getAnimationFileType());
      }
      if (value.getAnimationFileUrl() == null) {
        stmt.bindNull(11);
      } else {
        stmt.bindString(11, value.getAnimationFileUrl());
      }
      stmt.bindLong(12, value.getSpecie());
      if (value.getGiftGroup() == null) {
        stmt.bindNull(13);
      } else {
        stmt.bindString(13, value.getGiftGroup());
      }
      stmt.bindLong(14, value.getRequiredLevel());
      if (value.getGiftGroupSort() == null) {
        stmt.bindNull(15);
      } else {
        stmt.bindString(15, value.getGiftGroupSort());
      }
      if (value.getGiftGroupIcon() == null) {
        stmt.bindNull(16);
      } else {
        stmt.bindString(16, value.getGiftGroupIcon());
      }
      stmt.bindLong(17, value.getCount());
      stmt.bindLong(18, value.getGiftProperty());
      stmt.bindLong(19, value.getSpecieType());
      // Same 1-or-0 encoding as the other adapters.
      final int _tmp_1 = value.getNewCombo() ? 1 : 0;
      stmt.bindLong(20, _tmp_1);
      if (value.getExtDesc() == null) {
        stmt.bindNull(21);
      } else {
        stmt.bindString(21, value.getExtDesc());
      }
      if (value.getIconAnimUrl() == null) {
        stmt.bindNull(22);
      } else {
        stmt.bindString(22, value.getIconAnimUrl());
      }
      if (value.getIconAnimType() == null) {
        stmt.bindNull(23);
      } else {
        stmt.bindString(23, value.getIconAnimType());
      }
      if (value.getSoundUrl() == null) {
        stmt.bindNull(24);
      } else {
        stmt.bindString(24, value.getSoundUrl());
      }
      if (value.getExtAnimUrl() == null) {
        stmt.bindNull(25);
      } else {
        stmt.bindString(25, value.getExtAnimUrl());
      }
    }
  }

  /**
   * Deletes the stored row matched by its key in a transaction.
   */
  @Override
  public final Object delete(final GiftInfo item, Continuation<? super Unit> continuation) {
    // The Callable captures item; handle binds its gift id, executes once and returns the affected
    // count, which is dropped.
    return AppConfigUtil.executeQuery(database, new Callable<Unit>() {
      @Override
      public final Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Nothing checks that a row was removed, so deleting a gift that is not stored still
          // commits and completes normally.
          deleteByIdAdapter.handle(item);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Inserts the rows in one transaction, replacing a stored row with the same key.
   */
  @Override
  public final Object insertOrReplaceAll(final GiftInfo[] items, Continuation<? super Unit> continuation) {
    // Follows the same transaction steps as insertGifts but takes an array; an empty array commits
    // without writing.
    return AppConfigUtil.executeQuery(database, new Callable<Unit>() {
      @Override
      public final Unit call() throws Exception {
        database.beginTransaction();
        try {
          // One statement serves the whole array: Room acquires it once, binds and executes it for
          // each element, then releases it.
          insertStatement.insert(items);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Upserts the rows in one transaction: each row is inserted, or updated where its key is already
   * stored (the plain insert and update adapters, joined in Room's EntityUpsertionAdapter).
   */
  @Override
  public final Object insertAll(final GiftInfo[] items, Continuation<? super Unit> continuation) {
    // Each item goes through the upsert on its own, inside the one transaction opened below.
    return AppConfigUtil.executeQuery(database, new Callable<Unit>() {
      @Override
      public final Unit call() throws Exception {
        database.beginTransaction();
        try {
          // A conflict on one item turns into an update for that item alone while the rest still
          // insert; all of it commits or rolls back together at endTransaction.
          upsertAdapter.upsert(items);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Updates the stored rows matched by their key in one transaction.
   */
  @Override
  public final Object updateAll(final GiftInfo[] items, Continuation<? super Unit> continuation) {
    // All elements share one transaction, so an exception partway through undoes the updates
    // already applied to earlier elements.
    return AppConfigUtil.executeQuery(database, new Callable<Unit>() {
      @Override
      public final Unit call() throws Exception {
        database.beginTransaction();
        try {
          // handleMultiple runs the update statement once for each element and sums the affected
          // counts, which are discarded; an element that changes no row raises no error.
          updateAdapter.handleMultiple(items);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Closed in finally as in the other writes, so a failed update does not leave the
          // transaction open.
          database.endTransaction();
        }
      }
    }, continuation);
  }
}
