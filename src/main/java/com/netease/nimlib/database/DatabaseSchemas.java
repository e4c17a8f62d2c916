/*
 * Builds nine QueryCondition objects, one per private builder, and hands them out together from
 * getAllTableDefinitions. Each object gets a name string and a chain of anonymous
 * QueryCondition.ColumnType entries, each keyed by an integer that rises along its chain. Each
 * entry answers getColumns with an array of strings, and getColumnsFor with either null or a
 * further array. Every string literal in the class passes through AppHelper.removeMarkers before
 * it is returned or used as a name. Nothing is cached, so each call builds fresh objects and
 * arrays; the two public name getters pass the same literals as two of the builders.
 */
package com.netease.nimlib.database;

import com.netease.nimlib.database.sql.QueryCondition;

import app.text.AppHelper;

// Versioned table definitions: each version gives its create statements and the statements that upgrade an older table.
public class DatabaseSchemas {

    /**
     * Passes the same literal that buildSuperTeamDefinition gives its QueryCondition. This getter
     * and that definition's name stay equal only while both literals are edited together.
     */
    public static String getPrimaryTableName() {
        // AppHelper.removeMarkers runs again on every call, because the result is never kept in a
        // field.
        return AppHelper.removeMarkers("sup(er_)tea*m");
    }

    /**
     * Shares its literal with the name passed in buildTeamDefinition. If only one of the two is
     * edited, this getter and that definition disagree.
     */
    public static String getTeamTableName() {
        // Like the other getter, this recomputes its result on every call instead of caching it.
        return AppHelper.removeMarkers("tea(m");
    }

    /**
     * Returns a new array on each call, so a caller may overwrite or reorder it without affecting
     * later calls. The entry order here differs from the order in which the builders are declared
     * below. Each builder is private and is referenced only from this array, so any new builder
     * must be listed here as well or it is never reachable.
     */
    public static QueryCondition[] getAllTableDefinitions() {
        // Every builder is invoked afresh at this point, so each call reallocates every
        // QueryCondition, every anonymous ColumnType and every string array.
        return new QueryCondition[] {
                buildTeamDefinition(), buildUserDefinition(), buildUserInfoDefinition(), buildFriendDefinition(),
                buildUserTagDefinition(), buildRobotDefinition(), buildSuperTeamDefinition(), buildSuperUserDefinition(), buildSyncProcessDefinition()
        };
    }

    /**
     * Three entries keyed 13, 16 and 18. Only the 13 entry returns null from getColumnsFor; the 16
     * entry supplies one extra string and the 18 entry supplies two. The second and third
     * getColumns strings are the same text in all three entries, while the first string grows from
     * entry to entry.
     */
    private static QueryCondition buildSuperUserDefinition() {
        // The addCondition calls run in key order 13, 16, 18. In every chain in this class the
        // keys strictly increase, so a new entry goes at the end with a larger key.
        return new QueryCondition(AppHelper.removeMarkers("sup(er_)tus*er"))
                .addCondition(new QueryCondition.ColumnType(13) {
                    // This is the lowest-keyed entry of the chain. Its getColumns array is the
                    // full set of three strings for this key, with no separate getColumnsFor
                    // strings.
                    @Override
                    public String[] getColumns() {
                        // The first string is the long one that the later entries extend. The
                        // other two reappear unchanged under keys 16 and 18.
                        return new String[] {
                                AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0sup1er_2tus3er(4tid5 Va6rch7ar(816)9 NO:T N;ULL<, a=cco>unt? Va@rchAar(B32)C NODT NEULLF, tGypeH InItegJer,K niLck MVarNchaOr(3P2),Q biRts SIntTegeUr, VjoiWn_tXimeY InZteg[er,\\ va]lid^ In_teg`er,a cubstocm Vdarceharf(32g), hmutie Ijntekgerl DEmFAUnLT o0, pinvqitorr_asccitd Vuarcvharw(32x) DyEFAzULT{ NU|LL)"),
                                AppHelper.removeMarkers("CRE(ATE) UN*IQU+E I,NDE-X I.F N/OT 0EXI1STS2 st3use4r_t5id_6acc7oun8t_i9nde:x o;n s<upe=r_t>use?r(t@id,A acBcouCnt)"),
                                AppHelper.removeMarkers("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0stu1ser2_ti3d_i4nde5x o6n s7upe8r_t9use:r(t;id)")
                        };
                    }

                    // Every getColumnsFor override in this class ignores its type argument. The
                    // answer depends only on which entry receives the call.
                    @Override
                    public String[] getColumnsFor(QueryCondition.ColumnType type) {
                        // This returns null, not an empty array, so any loop over the result must
                        // test for null first or it throws a NullPointerException. Each chain's
                        // lowest-keyed entry returns null in the same way.
                        return null;
                    }
                })
                .addCondition(new QueryCondition.ColumnType(16) {
                    // Key 16 sits between 13 and 18. Its getColumns array keeps the same
                    // three-string count as the 13 entry.
                    @Override
                    public String[] getColumns() {
                        // The first string carries the 13 entry's text and adds to it before the
                        // close. The other two match the 13 entry character for character.
                        return new String[] {
                                AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0sup1er_2tus3er(4tid5 Va6rch7ar(816)9 NO:T N;ULL<, a=cco>unt? Va@rchAar(B32)C NODT NEULLF, tGypeH InItegJer,K niLck MVarNchaOr(3P2),Q biRts SIntTegeUr, VjoiWn_tXimeY InZteg[er,\\ va]lid^ In_teg`er,a cubstocm Vdarceharf(32g), hmutie Ijntekgerl DEmFAUnLT o0, pinvqitorr_asccitd Vuarcvharw(32x) DyEFAzULT{ NU|LL,}fol~low _ac!cou\"nt_#ids$ Va%rch&ar('102(4) )DEF*AUL+T N,ULL-)"),
                                AppHelper.removeMarkers("CRE(ATE) UN*IQU+E I,NDE-X I.F N/OT 0EXI1STS2 st3use4r_t5id_6acc7oun8t_i9nde:x o;n s<upe=r_t>use?r(t@id,A acBcouCnt)"),
                                AppHelper.removeMarkers("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0stu1ser2_ti3d_i4nde5x o6n s7upe8r_t9use:r(t;id)")
                        };
                    }

                    // Unlike the 13 entry, this one returns a non-null array from getColumnsFor,
                    // built new on each call.
                    @Override
                    public String[] getColumnsFor(QueryCondition.ColumnType type) {
                        // This array holds one string, and the 18 entry repeats the same text as
                        // the second of its two.
                        return new String[] {
                                AppHelper.removeMarkers("ALT(ER )TAB*LE +sup,er_-tus.er /ADD0 CO1LUM2N f3oll4ow_5acc6oun7t_i8ds 9Var:cha;r(1<024=) D>EFA?ULT@ NUALL")
                        };
                    }
                })
                .addCondition(new QueryCondition.ColumnType(18) {
                    // This is the top entry of the chain, and its first getColumns string is the
                    // longest of the three versions.
                    @Override
                    public String[] getColumns() {
                        // The second and third strings are identical to those under keys 13 and
                        // 16; only the first differs.
                        return new String[] {
                                AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0sup1er_2tus3er(4tid5 Va6rch7ar(816)9 NO:T N;ULL<, a=cco>unt? Va@rchAar(B32)C NODT NEULLF, tGypeH InItegJer,K niLck MVarNchaOr(3P2),Q biRts SIntTegeUr, VjoiWn_tXimeY InZteg[er,\\ va]lid^ In_teg`er,a cubstocm Vdarceharf(32g), hmutie Ijntekgerl DEmFAUnLT o0, pinvqitorr_asccitd Vuarcvharw(32x) DyEFAzULT{ NU|LL,} up~dat e_t!ime\" In#teg$er,% fo&llo'w_a(cco)unt*_id+s V,arc-har.(10/24)0 DE1FAU2LT 3NUL4L)"),
                                AppHelper.removeMarkers("CRE(ATE) UN*IQU+E I,NDE-X I.F N/OT 0EXI1STS2 st3use4r_t5id_6acc7oun8t_i9nde:x o;n s<upe=r_t>use?r(t@id,A acBcouCnt)"),
                                AppHelper.removeMarkers("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0stu1ser2_ti3d_i4nde5x o6n s7upe8r_t9use:r(t;id)")
                        };
                    }

                    // Returns two strings in a fixed order. The second matches the single string
                    // of the 16 entry character for character, so a change to that text has to be
                    // made in both places.
                    @Override
                    public String[] getColumnsFor(QueryCondition.ColumnType type) {
                        // The order inside this array stays exactly as written, because nothing
                        // here sorts or removes duplicates.
                        return new String[] {
                                AppHelper.removeMarkers("ALT(ER )TAB*LE +sup,er_-tus.er /ADD0 CO1LUM2N u3pda4te_5tim6e I7nte8ger"),
                                AppHelper.removeMarkers("ALT(ER )TAB*LE +sup,er_-tus.er /ADD0 CO1LUM2N f3oll4ow_5acc6oun7t_i8ds 9Var:cha;r(1<024=) D>EFA?ULT@ NUALL")
                        };
                    }
                });
    }

    /**
     * This chain has a single entry keyed 13, so it has no entry whose getColumnsFor returns a
     * non-null array.
     */
    private static QueryCondition buildSuperTeamDefinition() {
        // This uses the same literal as getPrimaryTableName, which keeps that getter and this
        // definition's name in step.
        return new QueryCondition(AppHelper.removeMarkers("sup(er_)tea*m"))
                .addCondition(new QueryCondition.ColumnType(13) {
                    // This is the only entry, so its three strings are all that getColumns yields
                    // for this definition.
                    @Override
                    public String[] getColumns() {
                        // The second and third strings are different text from the strings in the
                        // same positions in buildTeamDefinition. Edits to one chain do not carry
                        // over to the other.
                        return new String[] {
                                AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0sup1er_2tea3m(i4d V5arc6har7(168) N9OT :NUL;L P<RIM=ARY> KE?Y, @namAe VBarcCharD(32E) NFOT GNULHL, IcreJatoKr VLarcMharN(32O) NPOT QNULRL, StypTe IUnteVgerW, lXeveYl IZnte[ger\\, v]ali^d_f_lag`, Iantebgerc, cdounet Ifnteggerh, miembjer_ktt lIntmegenr, ointprodqucer TEsXT,t anunouvncewmenxt TyEXTz, d{ime|n V}arc~har (32!), \"con#fig$ TE%XT,&tim'eta(g I)nte*ger+, e,xte-nsi.on /TEX0T,c1rea2te_3tim4e I5nte6ger7, j8oin9_mo:de ;Int<ege=r, >mem?ber@_flAag BIntCegeDr, EextF_seGrveHr TIEXTJ, bKitsL InMtegNer,O icPon QVarRchaSr(1T024U), Vbe_WinvXiteY_moZde [Int\\ege]r D^EFA_ULT` 0,a inbvitce_mdodee Inftegger hDEFiAULjT 0k, ulpdamte_ntinofo_pmodqe Irntesgert DEuFAUvLT w0, xupdyatez_cu{sto|m_m}ode~ In teg!er \"DEF#AUL$T 0%, a&ll_'mut(e I)nte*ger+ DE,FAU-LT .0)"),
                                AppHelper.removeMarkers("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0tea1m_i2d_i3nde4x o5n s6upe7r_t8eam9(id:)"),
                                AppHelper.removeMarkers("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0tea1m_v2ali3d_t4ype5_in6dex7 on8 su9per:_te;am(<val=id_>fla?g,m@embAer_BflaCg,tDypeE)")
                        };
                    }

                    // Ignores type and answers null, as the lowest entry of every chain does.
                    @Override
                    public String[] getColumnsFor(QueryCondition.ColumnType type) {
                        // Every caller gets null here, whatever argument is passed.
                        return null;
                    }
                });
    }

    /**
     * Five entries keyed 1, 3, 4, 8 and 9. getColumnsFor gives null at key 1, then 4, 2, 5 and 1
     * strings, twelve in total across the chain. getColumns gives two strings at key 1 and three
     * at every later key. The second string is shared through all five entries, and the third is
     * shared from key 3 to key 9.
     */
    private static QueryCondition buildTeamDefinition() {
        // This uses the same literal as getTeamTableName, so the getter and this definition report
        // one name only while both are kept equal.
        return new QueryCondition(AppHelper.removeMarkers("tea(m"))
                .addCondition(new QueryCondition.ColumnType(1) {
                    // This is the lowest entry, and the only one in this chain whose getColumns
                    // array holds two strings instead of three.
                    @Override
                    public String[] getColumns() {
                        // The second string recurs unchanged under keys 3, 4, 8 and 9.
                        return new String[] {
                                AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0tea1m(i2d V3arc4har5(166) N7OT 8NUL9L P:RIM;ARY< KE=Y, >nam?e V@arcAharB(32C) NDOT ENULFL, GcreHatoIr VJarcKharL(32M) NNOT ONULPL, QtypRe ISnteTgerU, lVeveWl IXnteYgerZ, v[ali\\d_f]lag^, I_nte`gera, cbounct Idnteegerf, mgembher_itt jIntkegelr, mintnrodoucep TEqXT,r ansnoutnceumenvt TwEXTx, dyimezn V{arc|har}(32~),  con!fig\" TE#XT,$ ti%met&ag 'Int(ege)r)"),
                                AppHelper.removeMarkers("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0tea1m_i2d_i3nde4x o5n t6eam7(id8)")
                        };
                    }

                    // Like every other override, this ignores the type argument.
                    @Override
                    public String[] getColumnsFor(QueryCondition.ColumnType type) {
                        // Null here marks the one entry in this chain that has no getColumnsFor
                        // strings.
                        return null;
                    }
                })
                .addCondition(new QueryCondition.ColumnType(3) {
                    // From key 3 on, getColumns returns three strings, and the added third string
                    // stays identical through key 9.
                    @Override
                    public String[] getColumns() {
                        // The first string begins with the key 1 text and continues it. The other
                        // two strings are shared with the later entries.
                        return new String[] {
                                AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0tea1m(i2d V3arc4har5(166) N7OT 8NUL9L P:RIM;ARY< KE=Y, >nam?e V@arcAharB(32C) NDOT ENULFL, GcreHatoIr VJarcKharL(32M) NNOT ONULPL, QtypRe ISnteTgerU, lVeveWl IXnteYgerZ, v[ali\\d_f]lag^, I_nte`gera, cbounct Idnteegerf, mgembher_itt jIntkegelr, mintnrodoucep TEqXT,r ansnoutnceumenvt TwEXTx, dyimezn V{arc|har}(32~),  con!fig\" TE#XT,$ ti%met&ag 'Int(ege)r, *ext+ens,ion- TE.XT,/ cr0eat1e_t2ime3 In4teg5er,6 jo7in_8mod9e I:nte;ger<, m=emb>er_?fla@g IAnteBgerC)"),
                                AppHelper.removeMarkers("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0tea1m_i2d_i3nde4x o5n t6eam7(id8)"),
                                AppHelper.removeMarkers("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0tea1m_v2ali3d_t4ype5_in6dex7 on8 te9am(:val;id_<fla=g,m>emb?er_@flaAg,tBypeC)")
                        };
                    }

                    // This entry supplies four strings, more than any getColumnsFor in this chain
                    // except key 8's five.
                    @Override
                    public String[] getColumnsFor(QueryCondition.ColumnType type) {
                        // The order of the four strings is fixed by this literal array and comes
                        // back the same on every call.
                        return new String[] {
                                AppHelper.removeMarkers("ALT(ER )TAB*LE +tea,m A-DD .ext/ens0ion1 TE2XT"),
                                AppHelper.removeMarkers("ALT(ER )TAB*LE +tea,m A-DD .cre/ate0_ti1me 2Int3ege4r"),
                                AppHelper.removeMarkers("ALT(ER )TAB*LE +tea,m A-DD .joi/n_m0ode1 In2teg3er"),
                                AppHelper.removeMarkers("ALT(ER )TAB*LE +tea,m A-DD .mem/ber0_fl1ag 2Int3ege4r")
                        };
                    }
                })
                .addCondition(new QueryCondition.ColumnType(4) {
                    // Key 4 has three getColumns strings and a two-string getColumnsFor.
                    @Override
                    public String[] getColumns() {
                        // Only the first string differs from key 3, and it extends that text
                        // further.
                        return new String[] {
                                AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0tea1m(i2d V3arc4har5(166) N7OT 8NUL9L P:RIM;ARY< KE=Y, >nam?e V@arcAharB(32C) NDOT ENULFL, GcreHatoIr VJarcKharL(32M) NNOT ONULPL, QtypRe ISnteTgerU, lVeveWl IXnteYgerZ, v[ali\\d_f]lag^, I_nte`gera, cbounct Idnteegerf, mgembher_itt jIntkegelr, mintnrodoucep TEqXT,r ansnoutnceumenvt TwEXTx, dyimezn V{arc|har}(32~),  con!fig\" TE#XT,$tim%eta&g I'nte(ger), e*xte+nsi,on -TEX.T,c/rea0te_1tim2e I3nte4ger5, j6oin7_mo8de 9Int:ege;r, <mem=ber>_fl?ag @IntAegeBr,eCxt_DserEverF TEGXT,HbitIs IJnteKgerL)"),
                                AppHelper.removeMarkers("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0tea1m_i2d_i3nde4x o5n t6eam7(id8)"),
                                AppHelper.removeMarkers("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0tea1m_v2ali3d_t4ype5_in6dex7 on8 te9am(:val;id_<fla=g,m>emb?er_@flaAg,tBypeC)")
                        };
                    }

                    // The type parameter is unused here too.
                    @Override
                    public String[] getColumnsFor(QueryCondition.ColumnType type) {
                        // Two strings, returned in a newly built array on each call.
                        return new String[] {
                                AppHelper.removeMarkers("ALT(ER )TAB*LE +tea,m A-DD .ext/_se0rve1r T2EXT"),
                                AppHelper.removeMarkers("ALT(ER )TAB*LE +tea,m A-DD .bit/s I0nte1ger")
                        };
                    }
                })
                .addCondition(new QueryCondition.ColumnType(8) {
                    // Key 8 has the largest getColumnsFor of any entry in the class, with five
                    // strings.
                    @Override
                    public String[] getColumns() {
                        // The first string is again longer than at key 4, while the second and
                        // third are unchanged.
                        return new String[] {
                                AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0tea1m(i2d V3arc4har5(166) N7OT 8NUL9L P:RIM;ARY< KE=Y, >nam?e V@arcAharB(32C) NDOT ENULFL, GcreHatoIr VJarcKharL(32M) NNOT ONULPL, QtypRe ISnteTgerU, lVeveWl IXnteYgerZ, v[ali\\d_f]lag^, I_nte`gera, cbounct Idnteegerf, mgembher_itt jIntkegelr, mintnrodoucep TEqXT,r ansnoutnceumenvt TwEXTx, dyimezn V{arc|har}(32~),  con!fig\" TE#XT,$tim%eta&g I'nte(ger), e*xte+nsi,on -TEX.T,c/rea0te_1tim2e I3nte4ger5, j6oin7_mo8de 9Int:ege;r, <mem=ber>_fl?ag @IntAegeBr, CextD_seErveFr TGEXTH, bIitsJ InKtegLer,M icNon OVarPchaQr(1R024S), Tbe_UinvViteW_moXde YIntZege[r D\\EFA]ULT^ 0,_ in`vitae_mbodec Indtegeer fDEFgAULhT 0i, ujpdakte_ltinmfo_nmodoe Ipnteqgerr DEsFAUtLT u0, vupdwatex_cuystozm_m{ode| In}teg~er  DEF!AUL\"T 0#)"),
                                AppHelper.removeMarkers("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0tea1m_i2d_i3nde4x o5n t6eam7(id8)"),
                                AppHelper.removeMarkers("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0tea1m_v2ali3d_t4ype5_in6dex7 on8 te9am(:val;id_<fla=g,m>emb?er_@flaAg,tBypeC)")
                        };
                    }

                    // Returns five strings whatever type is passed, so a caller cannot narrow the
                    // result through the argument.
                    @Override
                    public String[] getColumnsFor(QueryCondition.ColumnType type) {
                        // The five strings come back in written order, each freshly produced by
                        // AppHelper.removeMarkers.
                        return new String[] {
                                AppHelper.removeMarkers("ALT(ER )TAB*LE +tea,m A-DD .ico/n V0arc1har2(10324)"),
                                AppHelper.removeMarkers("ALT(ER )TAB*LE +tea,m A-DD .be_/inv0ite1_mo2de 3Int4ege5r D6EFA7ULT8 0"),
                                AppHelper.removeMarkers("ALT(ER )TAB*LE +tea,m A-DD .inv/ite0_mo1de 2Int3ege4r D5EFA6ULT7 0"),
                                AppHelper.removeMarkers("ALT(ER )TAB*LE +tea,m A-DD .upd/ate0_ti1nfo2_mo3de 4Int5ege6r D7EFA8ULT9 0"),
                                AppHelper.removeMarkers("ALT(ER )TAB*LE +tea,m A-DD .upd/ate0_cu1sto2m_m3ode4 In5teg6er 7DEF8AUL9T 0")
                        };
                    }
                })
                .addCondition(new QueryCondition.ColumnType(9) {
                    // This is the top of the team chain at key 9. Relative to key 8, only its
                    // first getColumns string and its single getColumnsFor string are new.
                    @Override
                    public String[] getColumns() {
                        // The first string repeats the key 8 first string and appends more text
                        // before it closes; the second and third are unchanged.
                        return new String[] {
                                AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0tea1m(i2d V3arc4har5(166) N7OT 8NUL9L P:RIM;ARY< KE=Y, >nam?e V@arcAharB(32C) NDOT ENULFL, GcreHatoIr VJarcKharL(32M) NNOT ONULPL, QtypRe ISnteTgerU, lVeveWl IXnteYgerZ, v[ali\\d_f]lag^, I_nte`gera, cbounct Idnteegerf, mgembher_itt jIntkegelr, mintnrodoucep TEqXT,r ansnoutnceumenvt TwEXTx, dyimezn V{arc|har}(32~),  con!fig\" TE#XT,$tim%eta&g I'nte(ger), e*xte+nsi,on -TEX.T,c/rea0te_1tim2e I3nte4ger5, j6oin7_mo8de 9Int:ege;r, <mem=ber>_fl?ag @IntAegeBr, CextD_seErveFr TGEXTH, bIitsJ InKtegLer,M icNon OVarPchaQr(1R024S), Tbe_UinvViteW_moXde YIntZege[r D\\EFA]ULT^ 0,_ in`vitae_mbodec Indtegeer fDEFgAULhT 0i, ujpdakte_ltinmfo_nmodoe Ipnteqgerr DEsFAUtLT u0, vupdwatex_cuystozm_m{ode| In}teg~er  DEF!AUL\"T 0#, a$ll_%mut&e I'nte(ger) DE*FAU+LT ,0)"),
                                AppHelper.removeMarkers("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0tea1m_i2d_i3nde4x o5n t6eam7(id8)"),
                                AppHelper.removeMarkers("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0tea1m_v2ali3d_t4ype5_in6dex7 on8 te9am(:val;id_<fla=g,m>emb?er_@flaAg,tBypeC)")
                        };
                    }

                    // A non-null array with a single string.
                    @Override
                    public String[] getColumnsFor(QueryCondition.ColumnType type) {
                        // A single-element array; later code iterating it sees exactly one string.
                        return new String[] {
                                AppHelper.removeMarkers("ALT(ER )TAB*LE +tea,m A-DD .all/_mu0te 1Int2ege3r D4EFA5ULT6 0")
                        };
                    }
                });
    }

    /**
     * Six entries keyed 2, 7, 8, 12, 16 and 18, the longest chain in the class. getColumnsFor
     * gives null at key 2, then 1, 2, 1, 1 and 2 strings. The second and third getColumns strings
     * are identical in all six entries, and only the first changes. Keys 16 and 18 also appear in
     * buildSuperUserDefinition with the same counts of 1 and 2 strings, which is worth checking
     * whenever either chain is edited.
     */
    private static QueryCondition buildUserDefinition() {
        // This name literal differs from both public getters' literals, so this definition's name
        // is not exposed through them.
        return new QueryCondition(AppHelper.removeMarkers("tus(er"))
                .addCondition(new QueryCondition.ColumnType(2) {

                    // This is the lowest entry, with three getColumns strings and a null
                    // getColumnsFor.
                    @Override
                    public String[] getColumns() {
                        // Every later entry in this chain copies these three strings: the last two
                        // unchanged, the first reworked and lengthened.
                        return new String[] {
                                AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0tus1er(2tid3 Va4rch5ar(616)7 NO8T N9ULL:, a;cco<unt= Va>rch?ar(@32)A NOBT NCULLD, tEypeF InGtegHer,I niJck KVarLchaMr(3N2),O biPts QIntRegeSr, TjoiUn_tVimeW InXtegYer Z)"),
                                AppHelper.removeMarkers("CRE(ATE) UN*IQU+E I,NDE-X I.F N/OT 0EXI1STS2 tu3ser4_ti5d_a6cco7unt8_in9dex: on; tu<ser=(ti>d, ?acc@ounAt)"),
                                AppHelper.removeMarkers("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0tus1er_2tid3_in4dex5 on6 tu7ser8(ti9d)")
                        };
                    }

                    // The type argument is ignored here as well.
                    @Override
                    public String[] getColumnsFor(QueryCondition.ColumnType type) {
                        // Null, as in the first entry of every chain.
                        return null;
                    }
                })
                .addCondition(new QueryCondition.ColumnType(7) {

                    // Key 7 adds a getColumnsFor array with one string.
                    @Override
                    public String[] getColumns() {
                        // Only the first string differs from key 2.
                        return new String[] {
                                AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0tus1er(2tid3 Va4rch5ar(616)7 NO8T N9ULL:, a;cco<unt= Va>rch?ar(@32)A NOBT NCULLD, tEypeF InGtegHer,I niJck KVarLchaMr(3N2),O biPts QIntRegeSr, TjoiUn_tVimeW InXtegYer,Z va[lid\\ In]teg^er)"),
                                AppHelper.removeMarkers("CRE(ATE) UN*IQU+E I,NDE-X I.F N/OT 0EXI1STS2 tu3ser4_ti5d_a6cco7unt8_in9dex: on; tu<ser=(ti>d, ?acc@ounAt)"),
                                AppHelper.removeMarkers("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0tus1er_2tid3_in4dex5 on6 tu7ser8(ti9d)")
                        };
                    }

                    // This is the first entry in this chain with a non-null getColumnsFor result.
                    @Override
                    public String[] getColumnsFor(QueryCondition.ColumnType type) {
                        // The array holds one string.
                        return new String[] {
                                AppHelper.removeMarkers("ALT(ER )TAB*LE +tus,er -ADD. CO/LUM0N v1ali2d I3NTE4GER5 de6fau7lt 81")
                        };
                    }
                })
                .addCondition(new QueryCondition.ColumnType(8) {

                    // Key 8 returns two getColumnsFor strings.
                    @Override
                    public String[] getColumns() {
                        // The first string continues the key 7 text; the other two are unchanged.
                        return new String[] {
                                AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0tus1er(2tid3 Va4rch5ar(616)7 NO8T N9ULL:, a;cco<unt= Va>rch?ar(@32)A NOBT NCULLD, tEypeF InGtegHer,I niJck KVarLchaMr(3N2),O biPts QIntRegeSr, TjoiUn_tVimeW InXtegYer,Z va[lid\\ In]teg^er,_ cu`stoam Vbarcchard(10e24)f, mguteh Initegjer kDEFlAULmT 0n)"),
                                AppHelper.removeMarkers("CRE(ATE) UN*IQU+E I,NDE-X I.F N/OT 0EXI1STS2 tu3ser4_ti5d_a6cco7unt8_in9dex: on; tu<ser=(ti>d, ?acc@ounAt)"),
                                AppHelper.removeMarkers("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0tus1er_2tid3_in4dex5 on6 tu7ser8(ti9d)")
                        };
                    }

                    // Returns two strings regardless of the argument.
                    @Override
                    public String[] getColumnsFor(QueryCondition.ColumnType type) {
                        // The two strings keep their written order.
                        return new String[] {
                                AppHelper.removeMarkers("ALT(ER )TAB*LE +tus,er -ADD. CO/LUM0N c1ust2om 3Var4cha5r(160247)"),
                                AppHelper.removeMarkers("ALT(ER )TAB*LE +tus,er -ADD. CO/LUM0N m1ute2 In3teg4er 5DEF6AUL7T 0")
                        };
                    }
                })
                .addCondition(new QueryCondition.ColumnType(12) {
                    // Key 12 goes back to a single getColumnsFor string.
                    @Override
                    public String[] getColumns() {
                        // The first string extends key 8's first string, and the index strings
                        // stay the same.
                        return new String[] {
                                AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0tus1er(2tid3 Va4rch5ar(616)7 NO8T N9ULL:, a;cco<unt= Va>rch?ar(@32)A NOBT NCULLD, tEypeF InGtegHer,I niJck KVarLchaMr(3N2),O biPts QIntRegeSr, TjoiUn_tVimeW InXtegYer,Z va[lid\\ In]teg^er,_ cu`stoam Vbarcchard(10e24)f, mguteh Initegjer kDEFlAULmT 0n, ionviptorq_acrcids Vatrchuar(v32)w DExFAUyLT zNUL{L)"),
                                AppHelper.removeMarkers("CRE(ATE) UN*IQU+E I,NDE-X I.F N/OT 0EXI1STS2 tu3ser4_ti5d_a6cco7unt8_in9dex: on; tu<ser=(ti>d, ?acc@ounAt)"),
                                AppHelper.removeMarkers("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0tus1er_2tid3_in4dex5 on6 tu7ser8(ti9d)")
                        };
                    }

                    // The type argument is not read.
                    @Override
                    public String[] getColumnsFor(QueryCondition.ColumnType type) {
                        // One string, built anew per call.
                        return new String[] {
                                AppHelper.removeMarkers("ALT(ER )TAB*LE +tus,er -ADD. CO/LUM0N i1nvi2tor3_ac4cid5 Va6rch7ar(832)9 DE:FAU;LT <NUL=L")
                        };
                    }
                })
                .addCondition(new QueryCondition.ColumnType(16) {
                    // Key 16 adds one getColumnsFor string.
                    @Override
                    public String[] getColumns() {
                        // The first string keeps key 12's text and adds to it before the close.
                        return new String[] {
                                AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0tus1er(2tid3 Va4rch5ar(616)7 NO8T N9ULL:, a;cco<unt= Va>rch?ar(@32)A NOBT NCULLD, tEypeF InGtegHer,I niJck KVarLchaMr(3N2),O biPts QIntRegeSr, TjoiUn_tVimeW InXtegYer,Z va[lid\\ In]teg^er,_ cu`stoam Vbarcchard(10e24)f, mguteh Initegjer kDEFlAULmT 0n, ionviptorq_acrcids Vatrchuar(v32)w DExFAUyLT zNUL{L, |fol}low~_ac cou!nt_\"ids# Va$rch%ar(&102'4) (DEF)AUL*T N+ULL,)"),
                                AppHelper.removeMarkers("CRE(ATE) UN*IQU+E I,NDE-X I.F N/OT 0EXI1STS2 tu3ser4_ti5d_a6cco7unt8_in9dex: on; tu<ser=(ti>d, ?acc@ounAt)"),
                                AppHelper.removeMarkers("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0tus1er_2tid3_in4dex5 on6 tu7ser8(ti9d)")
                        };
                    }

                    // Ignores type, like every override here.
                    @Override
                    public String[] getColumnsFor(QueryCondition.ColumnType type) {
                        // The key 18 entry below repeats this exact string as the second of its
                        // two.
                        return new String[] {
                                AppHelper.removeMarkers("ALT(ER )TAB*LE +tus,er -ADD. CO/LUM0N f1oll2ow_3acc4oun5t_i6ds 7Var8cha9r(1:024;) D<EFA=ULT> NU?LL")
                        };
                    }
                })
                .addCondition(new QueryCondition.ColumnType(18) {
                    // Key 18 is the top of the user chain, with two getColumnsFor strings.
                    @Override
                    public String[] getColumns() {
                        // The first string differs from key 16's in what follows the shared
                        // opening; the second and third are unchanged.
                        return new String[] {
                                AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0tus1er(2tid3 Va4rch5ar(616)7 NO8T N9ULL:, a;cco<unt= Va>rch?ar(@32)A NOBT NCULLD, tEypeF InGtegHer,I niJck KVarLchaMr(3N2),O biPts QIntRegeSr, TjoiUn_tVimeW InXtegYer,Z va[lid\\ In]teg^er,_ cu`stoam Vbarcchard(10e24)f, mguteh Initegjer kDEFlAULmT 0n, ionviptorq_acrcids Vatrchuar(v32)w DExFAUyLT zNUL{L, |upd}ate~_ti me !Int\"ege#r, $fol%low&_ac'cou(nt_)ids* Va+rch,ar(-102.4) /DEF0AUL1T N2ULL3)"),
                                AppHelper.removeMarkers("CRE(ATE) UN*IQU+E I,NDE-X I.F N/OT 0EXI1STS2 tu3ser4_ti5d_a6cco7unt8_in9dex: on; tu<ser=(ti>d, ?acc@ounAt)"),
                                AppHelper.removeMarkers("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0tus1er_2tid3_in4dex5 on6 tu7ser8(ti9d)")
                        };
                    }

                    // Returns two strings whatever is passed.
                    @Override
                    public String[] getColumnsFor(QueryCondition.ColumnType type) {
                        // The second string is identical to key 16's single string, so any edit to
                        // it belongs in both entries.
                        return new String[] {
                                AppHelper.removeMarkers("ALT(ER )TAB*LE +tus,er -ADD. CO/LUM0N u1pda2te_3tim4e I5nte6ger"),
                                AppHelper.removeMarkers("ALT(ER )TAB*LE +tus,er -ADD. CO/LUM0N f1oll2ow_3acc4oun5t_i6ds 7Var8cha9r(1:024;) D<EFA=ULT> NU?LL")
                        };
                    }
                });
    }

    /**
     * Two entries keyed 6 and 17, each with two getColumns strings, and the second string is
     * shared between them. Only the 17 entry returns a getColumnsFor string.
     */
    private static QueryCondition buildUserInfoDefinition() {
        // This name literal is not shared with either public getter.
        return new QueryCondition(AppHelper.removeMarkers("uin(fo"))
                .addCondition(new QueryCondition.ColumnType(6) {
                    // This is the lowest entry, whose getColumnsFor yields null.
                    @Override
                    public String[] getColumns() {
                        // Two strings, and the second reappears unchanged under key 17.
                        return new String[] {
                                AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0uin1fo(2acc3oun4t V5arc6har7(328) P9RIM:ARY; KE<Y N=OT >NUL?L, @namAe VBarcCharD(32E) NFOT GNULHL, IicoJn VKarcLharM(25N6) ODEFPAULQT NRULLS, sTignU VaVrchWar(X256Y) DZEFA[ULT\\ NU]LL,^ ge_nde`r Iantebgerc DEdFAUeLT f0, gemahil iVarjchakr(6l4) mDEFnAULoT NpULLq, brirtsh Vtarcuharv(16w) DxEFAyULTz NU{LL,| mo}bil~e V arc!har\"(32#) D$EFA%ULT& NU'LL,( ex) Va*rch+ar(,102-4) .DEF/AUL0T N1ULL2, u3pda4tet5ime6 LO7NG 8DEF9AUL:T 0;)"),
                                AppHelper.removeMarkers("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0uin1fo_2acc3oun4t_u5pda6tet7ime8_in9dex: on; ui<nfo=(ac>cou?nt,@ upAdatBetiCme)")
                        };
                    }

                    // The type argument is ignored.
                    @Override
                    public String[] getColumnsFor(QueryCondition.ColumnType type) {
                        // Null for every argument.
                        return null;
                    }
                })
                .addCondition(new QueryCondition.ColumnType(17) {
                    // Key 17 is the only other entry, and it lengthens the first string.
                    @Override
                    public String[] getColumns() {
                        // The first string carries key 6's text with more added before the close.
                        return new String[] {
                                AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0uin1fo(2acc3oun4t V5arc6har7(328) P9RIM:ARY; KE<Y N=OT >NUL?L, @namAe VBarcCharD(32E) NFOT GNULHL, IicoJn VKarcLharM(25N6) ODEFPAULQT NRULLS, sTignU VaVrchWar(X256Y) DZEFA[ULT\\ NU]LL,^ ge_nde`r Iantebgerc DEdFAUeLT f0, gemahil iVarjchakr(6l4) mDEFnAULoT NpULLq, brirtsh Vtarcuharv(16w) DxEFAyULTz NU{LL,| mo}bil~e V arc!har\"(32#) D$EFA%ULT& NU'LL,( ex) Va*rch+ar(,102-4) .DEF/AUL0T N1ULL2, c3rea4tet5ime6 LO7NG 8DEF9AUL:T 0;, u<pda=tet>ime? LO@NG ADEFBAULCT 0D)"),
                                AppHelper.removeMarkers("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0uin1fo_2acc3oun4t_u5pda6tet7ime8_in9dex: on; ui<nfo=(ac>cou?nt,@ upAdatBetiCme)")
                        };
                    }

                    // This is the only non-null getColumnsFor in this chain.
                    @Override
                    public String[] getColumnsFor(QueryCondition.ColumnType type) {
                        // A single string in a new array.
                        return new String[] {
                                AppHelper.removeMarkers("ALT(ER )TAB*LE +uin,fo -ADD. CO/LUM0N c1rea2tet3ime4 LO5NG 6DEF7AUL8T 0")
                        };
                    }
                });
    }

    /**
     * Two entries keyed 5 and 11, each returning two getColumns strings with a shared second one.
     * Only the 11 entry supplies a getColumnsFor string.
     */
    private static QueryCondition buildFriendDefinition() {
        // Unique name literal within the class.
        return new QueryCondition(AppHelper.removeMarkers("fri(end"))
                .addCondition(new QueryCondition.ColumnType(5) {
                    // getColumnsFor is declared before getColumns here, and Java ignores the order
                    // of overriding methods, so this entry behaves like the others.
                    @Override
                    public String[] getColumnsFor(QueryCondition.ColumnType type) {
                        // Null, as in every chain's lowest-keyed entry.
                        return null;
                    }

                    // Two strings are returned, and the second is unchanged under key 11.
                    @Override
                    public String[] getColumns() {
                        // The first string is the base that the key 11 entry extends.
                        return new String[] {
                                AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0fri1end2(ac3cou4nt 5Var6cha7r(382) 9PRI:MAR;Y K<EY =NOT> NU?LL,@ flAag BIntCegeDr, EbefFlagG InHtegIer,J soKurcLe IMnteNgerO, aPliaQs VRarcSharT(32U), VbitWs LXongY, eZx V[arc\\har](32^), _cre`ateatimbe Lcongd, uepdaftetgimeh Loing)"),
                                AppHelper.removeMarkers("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0fri1end2_ac3cou4nt_5ind6ex 7on 8fri9end:(ac;cou<nt)")
                        };
                    }
                })
                .addCondition(new QueryCondition.ColumnType(11) {
                    // Key 11 keeps two getColumns strings and adds one getColumnsFor string.
                    @Override
                    public String[] getColumns() {
                        // The first string carries key 5's text and continues it.
                        return new String[] {
                                AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0fri1end2(ac3cou4nt 5Var6cha7r(382) 9PRI:MAR;Y K<EY =NOT> NU?LL,@ flAag BIntCegeDr, EbefFlagG InHtegIer,J soKurcLe IMnteNgerO, aPliaQs VRarcSharT(32U), VbitWs LXongY, eZx V[arc\\har](32^), _cre`ateatimbe Lcongd, uepdaftetgimeh Loing j,sekrvelrexm Vanrchoar(p256q))"),
                                AppHelper.removeMarkers("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0fri1end2_ac3cou4nt_5ind6ex 7on 8fri9end:(ac;cou<nt)")
                        };
                    }

                    // The type argument is unused.
                    @Override
                    public String[] getColumnsFor(QueryCondition.ColumnType type) {
                        // One string, in a fresh array each call.
                        return new String[] {
                                AppHelper.removeMarkers("ALT(ER ) TA*BLE+ fr,ien-d A.DD /COL0UMN1 se2rve3rex4 Va5rch6ar(72568) ")
                        };
                    }
                });
    }

    /**
     * A single entry keyed 5, the same integer as the friend chain's first entry, so key values
     * are not unique across the class.
     */
    private static QueryCondition buildUserTagDefinition() {
        // Unique name literal within the class.
        return new QueryCondition(AppHelper.removeMarkers("use(r_t)ag"))
                .addCondition(new QueryCondition.ColumnType(5) {
                    // Only entry: two getColumns strings.
                    @Override
                    public String[] getColumns() {
                        // Two strings in fixed order.
                        return new String[] {
                                AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0use1r_t2ag(3acc4oun5t V6arc7har8(329) P:RIM;ARY< KE=Y N>OT ?NUL@L, AmutBe ICnteDgerE, bFlacGk IHnteIgerJ, cKreaLtetMimeN LoOng,P upQdatRetiSme TLonUg)"),
                                AppHelper.removeMarkers("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0use1r_t2ag_3acc4oun5t_i6nde7x o8n u9ser:_ta;g(a<cco=unt>)")
                        };
                    }

                    // Ignores type.
                    @Override
                    public String[] getColumnsFor(QueryCondition.ColumnType type) {
                        // Null, so this definition has no getColumnsFor strings at all.
                        return null;
                    }
                });
    }

    /**
     * A single entry keyed 10, with two getColumns strings and a null getColumnsFor.
     */
    private static QueryCondition buildRobotDefinition() {
        // This name literal appears nowhere else in the class.
        return new QueryCondition(AppHelper.removeMarkers("rob(ot"))
                .addCondition(new QueryCondition.ColumnType(10) {
                    // This is the only entry, so its array is the whole getColumns output for this
                    // definition.
                    @Override
                    public String[] getColumns() {
                        // Two strings, both produced through AppHelper.removeMarkers on each call.
                        return new String[] {
                                AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0rob1ot(2acc3oun4t V5arc6har7(328) P9RIM:ARY; KE<Y N=OT >NUL?L, @namAe VBarcCharD(32E) DFEFAGULTH NUILL,J icKon LVarMchaNr(2O56)P DEQFAURLT SNULTL, UintVro WVarXchaYr(2Z56)[ DE\\FAU]LT ^NUL_L, `creaatebtimce LdONGe DEfFAUgLT h0, iupdjatektimle LmONGn DEoFAUpLT q0,brotisd Vtarcuharv(32w) DxEFAyULTz NU{LL)"),
                                AppHelper.removeMarkers("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0rob1ot_2acc3oun4t_b5oti6d_i7nde8x o9n r:obo;t(a<cco=unt>, b?oti@d)")
                        };
                    }

                    // The type argument is not read.
                    @Override
                    public String[] getColumnsFor(QueryCondition.ColumnType type) {
                        // Null regardless of the argument.
                        return null;
                    }
                });
    }

    /**
     * A single entry keyed 14, with two getColumns strings and a null getColumnsFor; it is the
     * last definition in getAllTableDefinitions.
     */
    private static QueryCondition buildSyncProcessDefinition() {
        // This name literal is not shared with either public getter.
        return new QueryCondition(AppHelper.removeMarkers("syn(c_c)ros*s_p+roc,ess"))
                .addCondition(new QueryCondition.ColumnType(14) {
                    // Only entry: its two strings are the complete getColumns result.
                    @Override
                    public String[] getColumns() {
                        // Two strings, returned in written order.
                        return new String[] {
                                AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0syn1c_c2ros3s_p4roc5ess6(ke7y V8arc9har:(64;) P<RIM=ARY> KE?Y N@OT ANULBL, ClonDg_vEaluFe LGONGH DEIFAUJLT K0)"),
                                AppHelper.removeMarkers("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0syn1c_c2ros3s_p4roc5ess6_ke7y_i8nde9x o:n s;ync<_cr=oss>_pr?oce@ss(AkeyB)")
                        };
                    }

                    // Ignores type, like every getColumnsFor in the class.
                    @Override
                    public String[] getColumnsFor(QueryCondition.ColumnType type) {
                        // Null here too, so a caller iterating the result must check for null
                        // first.
                        return null;
                    }
                });
    }
}
