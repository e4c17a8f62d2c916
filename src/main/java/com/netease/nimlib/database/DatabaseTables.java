/*
 * Supplies versioned table definitions for a local database, plus the current schema version
 * number. getAllSchemas calls each private builder once and returns the resulting QueryCondition
 * objects. Each builder constructs one QueryCondition from a string passed through
 * CryptUtils.einmalDecrypt, then chains addCondition calls that add anonymous
 * QueryCondition.ColumnType instances tagged with version numbers in ascending order. Each
 * ColumnType returns two string arrays: getColumns, holding the statements listed for its version,
 * and getColumnsFor, holding the statements for stepping up to it, or null or an empty array where
 * no step exists. Nothing is cached, so every call rebuilds the objects and runs einmalDecrypt on
 * every string again.
 */
package com.netease.nimlib.database;

import crypt.CryptUtils;
import com.netease.nimlib.database.sql.QueryCondition;

/**
 * The class has only static methods and no fields, so no result depends on call order or on an
 * earlier call. Nothing here needs an instance.
 */
public class DatabaseTables {

    // Each table lists its statements per schema version; getColumnsFor gives the statements run when moving up from an older version.
    public static QueryCondition[] getAllSchemas() {
        // Builds a new array of 19 QueryCondition objects on every call, one per private builder,
        // holding 41 ColumnType entries in total: 16 + 4 + 3 + 2 + 2 from the five multi-entry
        // builders, plus 14 single-entry builders. The order matches declaration order except that
        // the pin builder comes before the stick-top builder. Nothing in this class relies on that
        // order. The trailing comma after the last element is legal in a Java array initializer
        // and adds no element.
        return new QueryCondition[]{
                buildMessageSchemaV1(),
                buildListSchemaV1(),
                buildSystemSchemaV1(),
                buildAvchatSchemaV3(),
                buildReceiptSchemaV7(),
                buildResendReceiptSchemaV7(),
                buildSessionReadSchemaV12(),
                buildSenderNickSchemaV8(),
                buildRevokeSchemaV13(),
                buildTeamAckSchemaV14(),
                buildDeleteRecordSchemaV16(),
                buildClearRecordSchemaV16(),
                buildRoamSchemaV17(),
                buildCommentSchemaV18(),
                buildInfoSchemaV18(),
                buildPinSchemaV18(),
                buildStickTopSchemaV18(),
                buildContactPinSchemaV18(),
                buildReliableSchemaV23(),
        };
    }

    /**
     * Returns the constant 31. That equals the number of the last entry in buildMessageSchemaV1,
     * which is the highest number any entry in this class carries. The highest entries of the
     * other 18 builders range from 3, in the single-entry avchat builder, to 30, in the list
     * builder.
     */
    public static int getDatabaseVersion() {
        // The value is written by hand, not computed from the entries. If an entry numbered above
        // 31 is added to any builder, that entry stays above the number reported here until this
        // constant is raised with it.
        return 31;
    }

    /**
     * Despite the V1 suffix, this chain holds 16 entries: 1, 5, 9, 10, 11, 12, 14, 15, 18, 19, 20,
     * 24, 26, 27, 29 and 31. In every builder here, the suffix matches the first entry's number,
     * not the last. Numbers missing from the list, such as 13 or 30, have no entry in this chain.
     * In getColumns only the first string ever changes between entries. Once a later string
     * appears, it recurs verbatim in every following entry.
     */
    private static QueryCondition buildMessageSchemaV1() {
        // The constructor takes one decrypted string, and addCondition returns a QueryCondition.
        // That lets all 16 entries be attached in one expression and the result of the final call
        // be returned directly.
        return new QueryCondition(
            CryptUtils.einmalDecrypt("msg(his)tor*y"))
            .addCondition(new QueryCondition.ColumnType(1) {
                // Entry 1 returns three strings. The second and third recur unchanged in all 15
                // later entries of this chain, so from here until entry 12 only the first string
                // differs between versions.
                @Override
                public String[] getColumns() {
                    // A new array is built on each call, and each element goes through
                    // einmalDecrypt again. Calling getColumns repeatedly therefore repeats all the
                    // decryption work rather than reusing earlier results.
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0msg1his2tor3y(m4ess5age6id 7Int8ege9r P:RIM;ARY< KE=Y A>UTO?INC@REMAENTB, uCuidD VaErchFar(G32)H NOIT NJULLK, sLervMeriNd LOongP, iQd VRarcSharT(32U) NVOT WNULXL, YfroZmid[ Va\\rch]ar(^32)_ NO`T NaULLb, scessdionetypfe Igntehgeri, tjimek Lolng,m stnatuos Ipnteqgerr, dsiretct uIntvegewr, xmsgytypze I{nte|ger}, c~ont ent! Va\"rch#ar($512%), &sta'tus(2 I)nte*ger+, a,tta-ch .TEX/T)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_u4uid5_in6dex7 on8 ms9ghi:sto;ry(<uui=d)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_i4d_s5ess6ion7typ8e_t9ime: on; ms<ghi=sto>ry(?id,@ seAssiBontCypeD, tEimeF)")};
                }

                // No entry precedes this one in the chain, so there is no earlier version to step
                // from.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    // Returns null rather than an array, so a caller reading this entry gets no
                    // array at all. Of all first entries in this class, only the one in
                    // buildSystemSchemaV1 returns an empty array instead of null.
                    return null;
                }
            }).addCondition(new QueryCondition.ColumnType(5) {
                // Entry 5's first string begins with exactly the text of entry 1's first string
                // and continues past it. The second and third strings are unchanged.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0msg1his2tor3y(m4ess5age6id 7Int8ege9r P:RIM;ARY< KE=Y A>UTO?INC@REMAENTB, uCuidD VaErchFar(G32)H NOIT NJULLK, sLervMeriNd LOongP, iQd VRarcSharT(32U) NVOT WNULXL, YfroZmid[ Va\\rch]ar(^32)_ NO`T NaULLb, scessdionetypfe Igntehgeri, tjimek Lolng,m stnatuos Ipnteqgerr, dsiretct uIntvegewr, xmsgytypze I{nte|ger}, c~ont ent! Va\"rch#ar($512%), &sta'tus(2 I)nte*ger+, a,tta-ch .TEX/T, 0rem1ote2ext3 Va4rch5ar(610274),8 lo9cal:ext; Va<rch=ar(>102?4),@ puAsh BVarCchaDr(2E00)F, pGaylHoadI VaJrchKar(L204M8),N coOnfiPg VQarcRharS(10T24)U)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_u4uid5_in6dex7 on8 ms9ghi:sto;ry(<uui=d)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_i4d_s5ess6ion7typ8e_t9ime: on; ms<ghi=sto>ry(?id,@ seAssiBontCypeD, tEimeF)")};
                }

                // No getColumnsFor override in this class reads oldVersion. This one returns the
                // same five strings whichever older entry is passed in.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    // Returns five strings in a fixed order, the most of any step in this chain
                    // before entry 18. None of the five literals appears in entry 5's getColumns
                    // array, so they are produced only through this method.
                    return new String[]{
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0rem1ote2ext3 Va4rch5ar(610274)"),
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0loc1ale2xt 3Var4cha5r(160247)"),
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0pus1h V2arc3har4(2050)"),
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0pay1loa2d V3arc4har5(20648)"),
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0con1fig2 Va3rch4ar(510264)")};
                }
            }).addCondition(new QueryCondition.ColumnType(9) {
                // Entry 9 continues the first string's text once more and keeps the two strings
                // from entry 1 unchanged.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0msg1his2tor3y(m4ess5age6id 7Int8ege9r P:RIM;ARY< KE=Y A>UTO?INC@REMAENTB, uCuidD VaErchFar(G32)H NOIT NJULLK, sLervMeriNd LOongP, iQd VRarcSharT(32U) NVOT WNULXL, YfroZmid[ Va\\rch]ar(^32)_ NO`T NaULLb, scessdionetypfe Igntehgeri, tjimek Lolng,m stnatuos Ipnteqgerr, dsiretct uIntvegewr, xmsgytypze I{nte|ger}, c~ont ent! Va\"rch#ar($512%), &sta'tus(2 I)nte*ger+, a,tta-ch .TEX/T, 0rem1ote2ext3 Va4rch5ar(610274),8 lo9cal:ext; Va<rch=ar(>102?4),@ puAsh BVarCchaDr(2E00)F, pGaylHoadI VaJrchKar(L204M8),N coOnfiPg VQarcRharS(10T24)U, pVushWoptXionY VaZrch[ar(\\102]4))"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_u4uid5_in6dex7 on8 ms9ghi:sto;ry(<uui=d)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_i4d_s5ess6ion7typ8e_t9ime: on; ms<ghi=sto>ry(?id,@ seAssiBontCypeD, tEimeF)")};
                }

                // The step to entry 9 is a single string. Entries 10, 11, 12, 15, 19, 20 and 24 in
                // this chain also have one-string steps.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return new String[]{
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0pus1hop2tio3n V4arc5har6(10724)")};
                }
            }).addCondition(new QueryCondition.ColumnType(10) {
                // Entry 10 extends the first string again. The second and third strings are still
                // the ones introduced at entry 1.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0msg1his2tor3y(m4ess5age6id 7Int8ege9r P:RIM;ARY< KE=Y A>UTO?INC@REMAENTB, uCuidD VaErchFar(G32)H NOIT NJULLK, sLervMeriNd LOongP, iQd VRarcSharT(32U) NVOT WNULXL, YfroZmid[ Va\\rch]ar(^32)_ NO`T NaULLb, scessdionetypfe Igntehgeri, tjimek Lolng,m stnatuos Ipnteqgerr, dsiretct uIntvegewr, xmsgytypze I{nte|ger}, c~ont ent! Va\"rch#ar($512%), &sta'tus(2 I)nte*ger+, a,tta-ch .TEX/T, 0rem1ote2ext3 Va4rch5ar(610274),8 lo9cal:ext; Va<rch=ar(>102?4),@ puAsh BVarCchaDr(2E00)F, pGaylHoadI VaJrchKar(L204M8),N coOnfiPg VQarcRharS(10T24)U, pVushWoptXionY VaZrch[ar(\\102]4),^ fr_omc`lieant bIntcegedr)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_u4uid5_in6dex7 on8 ms9ghi:sto;ry(<uui=d)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_i4d_s5ess6ion7typ8e_t9ime: on; ms<ghi=sto>ry(?id,@ seAssiBontCypeD, tEimeF)")};
                }

                // The returned array does not depend on oldVersion; for example, passing entry 1
                // or entry 9 yields the same one-element array.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    // The single string here does not occur among entry 10's getColumns strings.
                    return new String[]{
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0fro1mcl2ien3t I4nte5ger6 DE7FAU8LT 90")};
                }
            }).addCondition(new QueryCondition.ColumnType(11) {
                // Entry 11 extends the first string. This exact text is then repeated, character
                // for character, as entry 12's first string.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0msg1his2tor3y(m4ess5age6id 7Int8ege9r P:RIM;ARY< KE=Y A>UTO?INC@REMAENTB, uCuidD VaErchFar(G32)H NOIT NJULLK, sLervMeriNd LOongP, iQd VRarcSharT(32U) NVOT WNULXL, YfroZmid[ Va\\rch]ar(^32)_ NO`T NaULLb, scessdionetypfe Igntehgeri, tjimek Lolng,m stnatuos Ipnteqgerr, dsiretct uIntvegewr, xmsgytypze I{nte|ger}, c~ont ent! Va\"rch#ar($512%), &sta'tus(2 I)nte*ger+, a,tta-ch .TEX/T, 0rem1ote2ext3 Va4rch5ar(610274),8 lo9cal:ext; Va<rch=ar(>102?4),@ puAsh BVarCchaDr(2E00)F, pGaylHoadI VaJrchKar(L204M8),N coOnfiPg VQarcRharS(10T24)U, pVushWoptXionY VaZrch[ar(\\102]4),^ fr_omc`lieant bIntcegedr, eantfispgamohptiion jVarkchalr(6m4))"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_u4uid5_in6dex7 on8 ms9ghi:sto;ry(<uui=d)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_i4d_s5ess6ion7typ8e_t9ime: on; ms<ghi=sto>ry(?id,@ seAssiBontCypeD, tEimeF)")};
                }

                // One string for the step to entry 11, again not shared with getColumns.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return new String[]{
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0ant1isp2amo3pti4on 5Var6cha7r(684)")};
                }
            }).addCondition(new QueryCondition.ColumnType(12) {
                // Entry 12 keeps entry 11's first string unchanged and adds a fourth string after
                // the two older ones. The only difference between entries 11 and 12 is that added
                // string.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0msg1his2tor3y(m4ess5age6id 7Int8ege9r P:RIM;ARY< KE=Y A>UTO?INC@REMAENTB, uCuidD VaErchFar(G32)H NOIT NJULLK, sLervMeriNd LOongP, iQd VRarcSharT(32U) NVOT WNULXL, YfroZmid[ Va\\rch]ar(^32)_ NO`T NaULLb, scessdionetypfe Igntehgeri, tjimek Lolng,m stnatuos Ipnteqgerr, dsiretct uIntvegewr, xmsgytypze I{nte|ger}, c~ont ent! Va\"rch#ar($512%), &sta'tus(2 I)nte*ger+, a,tta-ch .TEX/T, 0rem1ote2ext3 Va4rch5ar(610274),8 lo9cal:ext; Va<rch=ar(>102?4),@ puAsh BVarCchaDr(2E00)F, pGaylHoadI VaJrchKar(L204M8),N coOnfiPg VQarcRharS(10T24)U, pVushWoptXionY VaZrch[ar(\\102]4),^ fr_omc`lieant bIntcegedr, eantfispgamohptiion jVarkchalr(6m4))"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_u4uid5_in6dex7 on8 ms9ghi:sto;ry(<uui=d)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_i4d_s5ess6ion7typ8e_t9ime: on; ms<ghi=sto>ry(?id,@ seAssiBontCypeD, tEimeF)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_i4d_s5ess6ion7typ8e_d9ire:ct_;ind<ex =on >msg?his@torAy(iBd, CsesDsioEntyFpe,G diHrecIt)")};
                }

                // Returns exactly the same literal as the fourth string of getColumns above.
                // Whether entry 12 is reached by stepping or by getColumns, that string is
                // produced. Message entries 12 and 29, list entry 30 and system entry 4 are the
                // only step arrays in this class that share literals with their own getColumns.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_i4d_s5ess6ion7typ8e_d9ire:ct_;ind<ex =on >msg?his@torAy(iBd, CsesDsioEntyFpe,G diHrecIt)")};
                }
            }).addCondition(new QueryCondition.ColumnType(14) {
                // Entry 14 extends the first string. Strings two to four are unchanged from entry
                // 12.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0msg1his2tor3y(m4ess5age6id 7Int8ege9r P:RIM;ARY< KE=Y A>UTO?INC@REMAENTB, uCuidD VaErchFar(G32)H NOIT NJULLK, sLervMeriNd LOongP, iQd VRarcSharT(32U) NVOT WNULXL, YfroZmid[ Va\\rch]ar(^32)_ NO`T NaULLb, scessdionetypfe Igntehgeri, tjimek Lolng,m stnatuos Ipnteqgerr, dsiretct uIntvegewr, xmsgytypze I{nte|ger}, c~ont ent! Va\"rch#ar($512%), &sta'tus(2 I)nte*ger+, a,tta-ch .TEX/T, 0rem1ote2ext3 Va4rch5ar(610274),8 lo9cal:ext; Va<rch=ar(>102?4),@ puAsh BVarCchaDr(2E00)F, pGaylHoadI VaJrchKar(L204M8),N coOnfiPg VQarcRharS(10T24)U, pVushWoptXionY VaZrch[ar(\\102]4),^ fr_omc`lieant bIntcegedr, eantfispgamohptiion jVarkchalr(6m4),n msogacpk Iqntergers DEtFAUuLT v0, wackxsenyd Iznte{ger| DE}FAU~LT  0, !ack\"cou#nt $Int%ege&r D'EFA(ULT) 0,* un+ack,cou-nt .Int/ege0r D1EFA2ULT3 0)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_u4uid5_in6dex7 on8 ms9ghi:sto;ry(<uui=d)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_i4d_s5ess6ion7typ8e_t9ime: on; ms<ghi=sto>ry(?id,@ seAssiBontCypeD, tEimeF)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_i4d_s5ess6ion7typ8e_d9ire:ct_;ind<ex =on >msg?his@torAy(iBd, CsesDsioEntyFpe,G diHrecIt)")};
                }

                // Returns four strings for the step to entry 14, in this order. None of them
                // appears in entry 14's getColumns.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return new String[]{
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0msg1ack2 In3teg4er 5DEF6AUL7T 0"),
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0ack1sen2d I3nte4ger5 DE6FAU7LT 80"),
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0ack1cou2nt 3Int4ege5r D6EFA7ULT8 0"),
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0una1ckc2oun3t I4nte5ger6 DE7FAU8LT 90")};
                }
            }).addCondition(new QueryCondition.ColumnType(15) {
                // Entry 15 extends the first string once more and repeats the three later strings.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0msg1his2tor3y(m4ess5age6id 7Int8ege9r P:RIM;ARY< KE=Y A>UTO?INC@REMAENTB, uCuidD VaErchFar(G32)H NOIT NJULLK, sLervMeriNd LOongP, iQd VRarcSharT(32U) NVOT WNULXL, YfroZmid[ Va\\rch]ar(^32)_ NO`T NaULLb, scessdionetypfe Igntehgeri, tjimek Lolng,m stnatuos Ipnteqgerr, dsiretct uIntvegewr, xmsgytypze I{nte|ger}, c~ont ent! Va\"rch#ar($512%), &sta'tus(2 I)nte*ger+, a,tta-ch .TEX/T, 0rem1ote2ext3 Va4rch5ar(610274),8 lo9cal:ext; Va<rch=ar(>102?4),@ puAsh BVarCchaDr(2E00)F, pGaylHoadI VaJrchKar(L204M8),N coOnfiPg VQarcRharS(10T24)U, pVushWoptXionY VaZrch[ar(\\102]4),^ fr_omc`lieant bIntcegedr, eantfispgamohptiion jVarkchalr(6m4),n msogacpk Iqntergers DEtFAUuLT v0, wackxsenyd Iznte{ger| DE}FAU~LT  0, !ack\"cou#nt $Int%ege&r D'EFA(ULT) 0,* un+ack,cou-nt .Int/ege0r D1EFA2ULT3 0,4isb5lac6ked7 In8teg9er :DEF;AUL<T 0=)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_u4uid5_in6dex7 on8 ms9ghi:sto;ry(<uui=d)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_i4d_s5ess6ion7typ8e_t9ime: on; ms<ghi=sto>ry(?id,@ seAssiBontCypeD, tEimeF)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_i4d_s5ess6ion7typ8e_d9ire:ct_;ind<ex =on >msg?his@torAy(iBd, CsesDsioEntyFpe,G diHrecIt)")};
                }

                // One string for the step to entry 15.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return new String[]{
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0isb1lac2ked3 In4teg5er 6DEF7AUL8T 0")};
                }
            }).addCondition(new QueryCondition.ColumnType(18) {
                // Entry 18's first string is not a plain continuation of entry 15's. Their texts
                // differ slightly before the new portion begins, so a prefix comparison between
                // these two entries would fail. The three later strings are unchanged.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0msg1his2tor3y(m4ess5age6id 7Int8ege9r P:RIM;ARY< KE=Y A>UTO?INC@REMAENTB, uCuidD VaErchFar(G32)H NOIT NJULLK, sLervMeriNd LOongP, iQd VRarcSharT(32U) NVOT WNULXL, YfroZmid[ Va\\rch]ar(^32)_ NO`T NaULLb, scessdionetypfe Igntehgeri, tjimek Lolng,m stnatuos Ipnteqgerr, dsiretct uIntvegewr, xmsgytypze I{nte|ger}, c~ont ent! Va\"rch#ar($512%), &sta'tus(2 I)nte*ger+, a,tta-ch .TEX/T, 0rem1ote2ext3 Va4rch5ar(610274),8 lo9cal:ext; Va<rch=ar(>102?4),@ puAsh BVarCchaDr(2E00)F, pGaylHoadI VaJrchKar(L204M8),N coOnfiPg VQarcRharS(10T24)U, pVushWoptXionY VaZrch[ar(\\102]4),^ fr_omc`lieant bIntcegedr, eantfispgamohptiion jVarkchalr(6m4),n msogacpk Iqntergers DEtFAUuLT v0, wackxsenyd Iznte{ger| DE}FAU~LT  0, !ack\"cou#nt $Int%ege&r D'EFA(ULT) 0,* un+ack,cou-nt .Int/ege0r D1EFA2ULT3 0,4 is5bla6cke7d I8nte9ger: DE;FAU<LT =0, >rep?lym@sgfAromBaccCounDt VEARCFHARG(32H), IrepJlymKsgtLoacMcouNnt OVARPCHAQR(3R2),S reTplyUmsgVtimWe LXONGY, rZepl[yms\\gid]ser^ver_ LO`NG,a rebplycmsgdidceliefnt gVARhCHAiR(3j2),k thlreamdmsngfroomapccoquntr VAsRCHtAR(u32)v, twhrexadmysgtzoac{cou|nt }VAR~CHA R(3!2),\" th#rea$dms%gti&me 'LON(G, )thr*ead+msg,ids-erv.er /LON0G, 1thr2ead3msg4idc5lie6nt 7VAR8CHA9R(3:2),; qu<ick=com>men?tup@datAetiBme CLonDg, EisdFeleGte HIntIegeJr DKEFALULTM 0)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_u4uid5_in6dex7 on8 ms9ghi:sto;ry(<uui=d)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_i4d_s5ess6ion7typ8e_t9ime: on; ms<ghi=sto>ry(?id,@ seAssiBontCypeD, tEimeF)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_i4d_s5ess6ion7typ8e_d9ire:ct_;ind<ex =on >msg?his@torAy(iBd, CsesDsioEntyFpe,G diHrecIt)")};
                }

                // The step to entry 18 is the largest step array in this class, at twelve strings.
                // Because oldVersion is not read, passing entry 1 or entry 15 gives the same
                // twelve.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    // The twelve strings come back in this fixed order, and none of them appears
                    // in getColumns.
                    return new String[]{
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0rep1lym2sgf3rom4acc5oun6t V7ARC8HAR9(32:)"),
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0rep1lym2sgt3oac4cou5nt 6VAR7CHA8R(392)"),
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0rep1lym2sgt3ime4 LO5NG"),
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0rep1lym2sgi3dse4rve5r L6ONG"),
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0rep1lym2sgi3dcl4ien5t V6ARC7HAR8(329)"),
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0thr1ead2msg3fro4mac5cou6nt 7VAR8CHA9R(3:2)"),
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0thr1ead2msg3toa4cco5unt6 VA7RCH8AR(932)"),
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0thr1ead2msg3tim4e L5ONG"),
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0thr1ead2msg3ids4erv5er 6LON7G"),
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0thr1ead2msg3idc4lie5nt 6VAR7CHA8R(392)"),
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0qui1ckc2omm3ent4upd5ate6tim7e L8ong"),
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0isd1ele2te 3Int4ege5r D6EFA7ULT8 0")};
                }
            }).addCondition(new QueryCondition.ColumnType(19) {
                // Entry 19 extends the first string again and keeps strings two to four unchanged.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0msg1his2tor3y(m4ess5age6id 7Int8ege9r P:RIM;ARY< KE=Y A>UTO?INC@REMAENTB, uCuidD VaErchFar(G32)H NOIT NJULLK, sLervMeriNd LOongP, iQd VRarcSharT(32U) NVOT WNULXL, YfroZmid[ Va\\rch]ar(^32)_ NO`T NaULLb, scessdionetypfe Igntehgeri, tjimek Lolng,m stnatuos Ipnteqgerr, dsiretct uIntvegewr, xmsgytypze I{nte|ger}, c~ont ent! Va\"rch#ar($512%), &sta'tus(2 I)nte*ger+, a,tta-ch .TEX/T, 0rem1ote2ext3 Va4rch5ar(610274),8 lo9cal:ext; Va<rch=ar(>102?4),@ puAsh BVarCchaDr(2E00)F, pGaylHoadI VaJrchKar(L204M8),N coOnfiPg VQarcRharS(10T24)U, pVushWoptXionY VaZrch[ar(\\102]4),^ fr_omc`lieant bIntcegedr, eantfispgamohptiion jVarkchalr(6m4),n msogacpk Iqntergers DEtFAUuLT v0, wackxsenyd Iznte{ger| DE}FAU~LT  0, !ack\"cou#nt $Int%ege&r D'EFA(ULT) 0,* un+ack,cou-nt .Int/ege0r D1EFA2ULT3 0,4 is5bla6cke7d I8nte9ger: DE;FAU<LT =0, >rep?lym@sgfAromBaccCounDt VEARCFHARG(32H), IrepJlymKsgtLoacMcouNnt OVARPCHAQR(3R2),S reTplyUmsgVtimWe LXONGY, rZepl[yms\\gid]ser^ver_ LO`NG,a rebplycmsgdidceliefnt gVARhCHAiR(3j2),k thlreamdmsngfroomapccoquntr VAsRCHtAR(u32)v, twhrexadmysgtzoac{cou|nt }VAR~CHA R(3!2),\" th#rea$dms%gti&me 'LON(G, )thr*ead+msg,ids-erv.er /LON0G, 1thr2ead3msg4idc5lie6nt 7VAR8CHA9R(3:2),; qu<ick=com>men?tup@datAetiBme CLonDg, EisdFeleGte HIntIegeJr DKEFALULTM 0,N caOllbPackQextR VASRCHTAR(U102V4))"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_u4uid5_in6dex7 on8 ms9ghi:sto;ry(<uui=d)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_i4d_s5ess6ion7typ8e_t9ime: on; ms<ghi=sto>ry(?id,@ seAssiBontCypeD, tEimeF)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_i4d_s5ess6ion7typ8e_d9ire:ct_;ind<ex =on >msg?his@torAy(iBd, CsesDsioEntyFpe,G diHrecIt)")};
                }

                // One string for the step to entry 19.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return new String[]{
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0cal1lba2cke3xt 4VAR5CHA6R(170248)")};
                }
            }).addCondition(new QueryCondition.ColumnType(20) {
                // Entry 20 extends the first string further. The other three strings are
                // unchanged.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0msg1his2tor3y(m4ess5age6id 7Int8ege9r P:RIM;ARY< KE=Y A>UTO?INC@REMAENTB, uCuidD VaErchFar(G32)H NOIT NJULLK, sLervMeriNd LOongP, iQd VRarcSharT(32U) NVOT WNULXL, YfroZmid[ Va\\rch]ar(^32)_ NO`T NaULLb, scessdionetypfe Igntehgeri, tjimek Lolng,m stnatuos Ipnteqgerr, dsiretct uIntvegewr, xmsgytypze I{nte|ger}, c~ont ent! Va\"rch#ar($512%), &sta'tus(2 I)nte*ger+, a,tta-ch .TEX/T, 0rem1ote2ext3 Va4rch5ar(610274),8 lo9cal:ext; Va<rch=ar(>102?4),@ puAsh BVarCchaDr(2E00)F, pGaylHoadI VaJrchKar(L204M8),N coOnfiPg VQarcRharS(10T24)U, pVushWoptXionY VaZrch[ar(\\102]4),^ fr_omc`lieant bIntcegedr, eantfispgamohptiion jVarkchalr(6m4),n msogacpk Iqntergers DEtFAUuLT v0, wackxsenyd Iznte{ger| DE}FAU~LT  0, !ack\"cou#nt $Int%ege&r D'EFA(ULT) 0,* un+ack,cou-nt .Int/ege0r D1EFA2ULT3 0,4 is5bla6cke7d I8nte9ger: DE;FAU<LT =0, >rep?lym@sgfAromBaccCounDt VEARCFHARG(32H), IrepJlymKsgtLoacMcouNnt OVARPCHAQR(3R2),S reTplyUmsgVtimWe LXONGY, rZepl[yms\\gid]ser^ver_ LO`NG,a rebplycmsgdidceliefnt gVARhCHAiR(3j2),k thlreamdmsngfroomapccoquntr VAsRCHtAR(u32)v, twhrexadmysgtzoac{cou|nt }VAR~CHA R(3!2),\" th#rea$dms%gti&me 'LON(G, )thr*ead+msg,ids-erv.er /LON0G, 1thr2ead3msg4idc5lie6nt 7VAR8CHA9R(3:2),; qu<ick=com>men?tup@datAetiBme CLonDg, EisdFeleGte HIntIegeJr DKEFALULTM 0,N caOllbPackQextR VASRCHTAR(U102V4),W suXbtyYpe ZInt[ege\\r D]EFA^ULT_ 0)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_u4uid5_in6dex7 on8 ms9ghi:sto;ry(<uui=d)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_i4d_s5ess6ion7typ8e_t9ime: on; ms<ghi=sto>ry(?id,@ seAssiBontCypeD, tEimeF)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_i4d_s5ess6ion7typ8e_d9ire:ct_;ind<ex =on >msg?his@torAy(iBd, CsesDsioEntyFpe,G diHrecIt)")};
                }

                // One string for the step to entry 20.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return new String[]{
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0sub1typ2e I3nte4ger5 DE6FAU7LT 80")};
                }
            }).addCondition(new QueryCondition.ColumnType(24) {
                // Entry 24 extends the first string once more. Strings two to four are carried
                // over verbatim.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0msg1his2tor3y(m4ess5age6id 7Int8ege9r P:RIM;ARY< KE=Y A>UTO?INC@REMAENTB, uCuidD VaErchFar(G32)H NOIT NJULLK, sLervMeriNd LOongP, iQd VRarcSharT(32U) NVOT WNULXL, YfroZmid[ Va\\rch]ar(^32)_ NO`T NaULLb, scessdionetypfe Igntehgeri, tjimek Lolng,m stnatuos Ipnteqgerr, dsiretct uIntvegewr, xmsgytypze I{nte|ger}, c~ont ent! Va\"rch#ar($512%), &sta'tus(2 I)nte*ger+, a,tta-ch .TEX/T, 0rem1ote2ext3 Va4rch5ar(610274),8 lo9cal:ext; Va<rch=ar(>102?4),@ puAsh BVarCchaDr(2E00)F, pGaylHoadI VaJrchKar(L204M8),N coOnfiPg VQarcRharS(10T24)U, pVushWoptXionY VaZrch[ar(\\102]4),^ fr_omc`lieant bIntcegedr, eantfispgamohptiion jVarkchalr(6m4),n msogacpk Iqntergers DEtFAUuLT v0, wackxsenyd Iznte{ger| DE}FAU~LT  0, !ack\"cou#nt $Int%ege&r D'EFA(ULT) 0,* un+ack,cou-nt .Int/ege0r D1EFA2ULT3 0,4 is5bla6cke7d I8nte9ger: DE;FAU<LT =0, >rep?lym@sgfAromBaccCounDt VEARCFHARG(32H), IrepJlymKsgtLoacMcouNnt OVARPCHAQR(3R2),S reTplyUmsgVtimWe LXONGY, rZepl[yms\\gid]ser^ver_ LO`NG,a rebplycmsgdidceliefnt gVARhCHAiR(3j2),k thlreamdmsngfroomapccoquntr VAsRCHtAR(u32)v, twhrexadmysgtzoac{cou|nt }VAR~CHA R(3!2),\" th#rea$dms%gti&me 'LON(G, )thr*ead+msg,ids-erv.er /LON0G, 1thr2ead3msg4idc5lie6nt 7VAR8CHA9R(3:2),; qu<ick=com>men?tup@datAetiBme CLonDg, EisdFeleGte HIntIegeJr DKEFALULTM 0,N caOllbPackQextR VASRCHTAR(U102V4),W suXbtyYpe ZInt[ege\\r D]EFA^ULT_ 0,`robaotibnfoc Vadrchear(f204g8))"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_u4uid5_in6dex7 on8 ms9ghi:sto;ry(<uui=d)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_i4d_s5ess6ion7typ8e_t9ime: on; ms<ghi=sto>ry(?id,@ seAssiBontCypeD, tEimeF)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_i4d_s5ess6ion7typ8e_d9ire:ct_;ind<ex =on >msg?his@torAy(iBd, CsesDsioEntyFpe,G diHrecIt)")};
                }

                // One string for the step to entry 24.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return new String[]{
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0rob1oti2nfo3 Va4rch5ar(620478)")};
                }
            }).addCondition(new QueryCondition.ColumnType(26) {
                // Entry 26 extends the first string. The three later strings are unchanged.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0msg1his2tor3y(m4ess5age6id 7Int8ege9r P:RIM;ARY< KE=Y A>UTO?INC@REMAENTB, uCuidD VaErchFar(G32)H NOIT NJULLK, sLervMeriNd LOongP, iQd VRarcSharT(32U) NVOT WNULXL, YfroZmid[ Va\\rch]ar(^32)_ NO`T NaULLb, scessdionetypfe Igntehgeri, tjimek Lolng,m stnatuos Ipnteqgerr, dsiretct uIntvegewr, xmsgytypze I{nte|ger}, c~ont ent! Va\"rch#ar($512%), &sta'tus(2 I)nte*ger+, a,tta-ch .TEX/T, 0rem1ote2ext3 Va4rch5ar(610274),8 lo9cal:ext; Va<rch=ar(>102?4),@ puAsh BVarCchaDr(2E00)F, pGaylHoadI VaJrchKar(L204M8),N coOnfiPg VQarcRharS(10T24)U, pVushWoptXionY VaZrch[ar(\\102]4),^ fr_omc`lieant bIntcegedr, eantfispgamohptiion jVarkchalr(6m4),n msogacpk Iqntergers DEtFAUuLT v0, wackxsenyd Iznte{ger| DE}FAU~LT  0, !ack\"cou#nt $Int%ege&r D'EFA(ULT) 0,* un+ack,cou-nt .Int/ege0r D1EFA2ULT3 0,4 is5bla6cke7d I8nte9ger: DE;FAU<LT =0, >rep?lym@sgfAromBaccCounDt VEARCFHARG(32H), IrepJlymKsgtLoacMcouNnt OVARPCHAQR(3R2),S reTplyUmsgVtimWe LXONGY, rZepl[yms\\gid]ser^ver_ LO`NG,a rebplycmsgdidceliefnt gVARhCHAiR(3j2),k thlreamdmsngfroomapccoquntr VAsRCHtAR(u32)v, twhrexadmysgtzoac{cou|nt }VAR~CHA R(3!2),\" th#rea$dms%gti&me 'LON(G, )thr*ead+msg,ids-erv.er /LON0G, 1thr2ead3msg4idc5lie6nt 7VAR8CHA9R(3:2),; qu<ick=com>men?tup@datAetiBme CLonDg, EisdFeleGte HIntIegeJr DKEFALULTM 0,N caOllbPackQextR VASRCHTAR(U102V4),W suXbtyYpe ZInt[ege\\r D]EFA^ULT_ 0,`robaotibnfoc Vadrchear(f204g8),hai_iaccjounkt_ild Vmarcnharo(32p),aqi_srtatsus tIntuegevr DwEFAxULTy 0,zai_{err|or_}cod~e I nte!ger\" DE#FAU$LT %0)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_u4uid5_in6dex7 on8 ms9ghi:sto;ry(<uui=d)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_i4d_s5ess6ion7typ8e_t9ime: on; ms<ghi=sto>ry(?id,@ seAssiBontCypeD, tEimeF)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_i4d_s5ess6ion7typ8e_d9ire:ct_;ind<ex =on >msg?his@torAy(iBd, CsesDsioEntyFpe,G diHrecIt)")};
                }

                // Three strings for the step to entry 26, returned in this order.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return new String[]{
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0ai_1acc2oun3t_i4d V5arc6har7(328)"),
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0ai_1sta2tus3 In4teg5er 6DEF7AUL8T 0"),
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0ai_1err2or_3cod4e I5nte6ger7 DE8FAU9LT :0")};
                }
            }).addCondition(new QueryCondition.ColumnType(27) {
                // Entry 27 extends the first string. This text is then repeated unchanged as entry
                // 29's first string.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0msg1his2tor3y(m4ess5age6id 7Int8ege9r P:RIM;ARY< KE=Y A>UTO?INC@REMAENTB, uCuidD VaErchFar(G32)H NOIT NJULLK, sLervMeriNd LOongP, iQd VRarcSharT(32U) NVOT WNULXL, YfroZmid[ Va\\rch]ar(^32)_ NO`T NaULLb, scessdionetypfe Igntehgeri, tjimek Lolng,m stnatuos Ipnteqgerr, dsiretct uIntvegewr, xmsgytypze I{nte|ger}, c~ont ent! Va\"rch#ar($512%), &sta'tus(2 I)nte*ger+, a,tta-ch .TEX/T, 0rem1ote2ext3 Va4rch5ar(610274),8 lo9cal:ext; Va<rch=ar(>102?4),@ puAsh BVarCchaDr(2E00)F, pGaylHoadI VaJrchKar(L204M8),N coOnfiPg VQarcRharS(10T24)U, pVushWoptXionY VaZrch[ar(\\102]4),^ fr_omc`lieant bIntcegedr, eantfispgamohptiion jVarkchalr(6m4),n msogacpk Iqntergers DEtFAUuLT v0, wackxsenyd Iznte{ger| DE}FAU~LT  0, !ack\"cou#nt $Int%ege&r D'EFA(ULT) 0,* un+ack,cou-nt .Int/ege0r D1EFA2ULT3 0,4 is5bla6cke7d I8nte9ger: DE;FAU<LT =0, >rep?lym@sgfAromBaccCounDt VEARCFHARG(32H), IrepJlymKsgtLoacMcouNnt OVARPCHAQR(3R2),S reTplyUmsgVtimWe LXONGY, rZepl[yms\\gid]ser^ver_ LO`NG,a rebplycmsgdidceliefnt gVARhCHAiR(3j2),k thlreamdmsngfroomapccoquntr VAsRCHtAR(u32)v, twhrexadmysgtzoac{cou|nt }VAR~CHA R(3!2),\" th#rea$dms%gti&me 'LON(G, )thr*ead+msg,ids-erv.er /LON0G, 1thr2ead3msg4idc5lie6nt 7VAR8CHA9R(3:2),; qu<ick=com>men?tup@datAetiBme CLonDg, EisdFeleGte HIntIegeJr DKEFALULTM 0,N caOllbPackQextR VASRCHTAR(U102V4),W suXbtyYpe ZInt[ege\\r D]EFA^ULT_ 0,`robaotibnfoc Vadrchear(f204g8),hai_iaccjounkt_ild Vmarcnharo(32p),aqi_srtatsus tIntuegevr DwEFAxULTy 0,zai_{err|or_}cod~e I nte!ger\" DE#FAU$LT %0,m&odi'fy_(tim)e L*ONG+,mo,dif-y_a.cco/unt0_id1 VA2RCH3AR(432)5)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_u4uid5_in6dex7 on8 ms9ghi:sto;ry(<uui=d)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_i4d_s5ess6ion7typ8e_t9ime: on; ms<ghi=sto>ry(?id,@ seAssiBontCypeD, tEimeF)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_i4d_s5ess6ion7typ8e_d9ire:ct_;ind<ex =on >msg?his@torAy(iBd, CsesDsioEntyFpe,G diHrecIt)")};
                }

                // Two strings for the step to entry 27. Neither appears in getColumns.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return new String[]{
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0mod1ify2_ti3me 4LON5G"),
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0mod1ify2_ac3cou4nt_5id 6Var7cha8r(392)")};
                }
            }).addCondition(new QueryCondition.ColumnType(29) {
                // Entry 29 keeps entry 27's first string character for character and adds a fifth
                // and a sixth string. The change at this version is only those two additions.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0msg1his2tor3y(m4ess5age6id 7Int8ege9r P:RIM;ARY< KE=Y A>UTO?INC@REMAENTB, uCuidD VaErchFar(G32)H NOIT NJULLK, sLervMeriNd LOongP, iQd VRarcSharT(32U) NVOT WNULXL, YfroZmid[ Va\\rch]ar(^32)_ NO`T NaULLb, scessdionetypfe Igntehgeri, tjimek Lolng,m stnatuos Ipnteqgerr, dsiretct uIntvegewr, xmsgytypze I{nte|ger}, c~ont ent! Va\"rch#ar($512%), &sta'tus(2 I)nte*ger+, a,tta-ch .TEX/T, 0rem1ote2ext3 Va4rch5ar(610274),8 lo9cal:ext; Va<rch=ar(>102?4),@ puAsh BVarCchaDr(2E00)F, pGaylHoadI VaJrchKar(L204M8),N coOnfiPg VQarcRharS(10T24)U, pVushWoptXionY VaZrch[ar(\\102]4),^ fr_omc`lieant bIntcegedr, eantfispgamohptiion jVarkchalr(6m4),n msogacpk Iqntergers DEtFAUuLT v0, wackxsenyd Iznte{ger| DE}FAU~LT  0, !ack\"cou#nt $Int%ege&r D'EFA(ULT) 0,* un+ack,cou-nt .Int/ege0r D1EFA2ULT3 0,4 is5bla6cke7d I8nte9ger: DE;FAU<LT =0, >rep?lym@sgfAromBaccCounDt VEARCFHARG(32H), IrepJlymKsgtLoacMcouNnt OVARPCHAQR(3R2),S reTplyUmsgVtimWe LXONGY, rZepl[yms\\gid]ser^ver_ LO`NG,a rebplycmsgdidceliefnt gVARhCHAiR(3j2),k thlreamdmsngfroomapccoquntr VAsRCHtAR(u32)v, twhrexadmysgtzoac{cou|nt }VAR~CHA R(3!2),\" th#rea$dms%gti&me 'LON(G, )thr*ead+msg,ids-erv.er /LON0G, 1thr2ead3msg4idc5lie6nt 7VAR8CHA9R(3:2),; qu<ick=com>men?tup@datAetiBme CLonDg, EisdFeleGte HIntIegeJr DKEFALULTM 0,N caOllbPackQextR VASRCHTAR(U102V4),W suXbtyYpe ZInt[ege\\r D]EFA^ULT_ 0,`robaotibnfoc Vadrchear(f204g8),hai_iaccjounkt_ild Vmarcnharo(32p),aqi_srtatsus tIntuegevr DwEFAxULTy 0,zai_{err|or_}cod~e I nte!ger\" DE#FAU$LT %0,m&odi'fy_(tim)e L*ONG+,mo,dif-y_a.cco/unt0_id1 VA2RCH3AR(432)5)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_u4uid5_in6dex7 on8 ms9ghi:sto;ry(<uui=d)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_i4d_s5ess6ion7typ8e_t9ime: on; ms<ghi=sto>ry(?id,@ seAssiBontCypeD, tEimeF)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_i4d_s5ess6ion7typ8e_d9ire:ct_;ind<ex =on >msg?his@torAy(iBd, CsesDsioEntyFpe,G diHrecIt)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0idx1_ms2g_f3rom4id 5ON 6msg7his8tor9y (:id,; se<ssi=ont>ype?, f@romAid,B tiCme)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0idx1_ms2g_m3sgt4ype5 ON6 ms7ghi8sto9ry :(id;, s<ess=ion>typ?e, @msgAtypBe, CtimDe)")};
                }

                // Returns the same two literals as the last two strings of getColumns, in the same
                // order, so both paths to entry 29 produce them.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0idx1_ms2g_f3rom4id 5ON 6msg7his8tor9y (:id,; se<ssi=ont>ype?, f@romAid,B tiCme)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0idx1_ms2g_m3sgt4ype5 ON6 ms7ghi8sto9ry :(id;, s<ess=ion>typ?e, @msgAtypBe, CtimDe)")};
                }
            }).addCondition(new QueryCondition.ColumnType(31) {
                // Entry 31 is the last in this chain, and its number is the value
                // getDatabaseVersion returns. It extends the first string again and repeats the
                // other five strings unchanged.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0msg1his2tor3y(m4ess5age6id 7Int8ege9r P:RIM;ARY< KE=Y A>UTO?INC@REMAENTB, uCuidD VaErchFar(G32)H NOIT NJULLK, sLervMeriNd LOongP, iQd VRarcSharT(32U) NVOT WNULXL, YfroZmid[ Va\\rch]ar(^32)_ NO`T NaULLb, scessdionetypfe Igntehgeri, tjimek Lolng,m stnatuos Ipnteqgerr, dsiretct uIntvegewr, xmsgytypze I{nte|ger}, c~ont ent! Va\"rch#ar($512%), &sta'tus(2 I)nte*ger+, a,tta-ch .TEX/T, 0rem1ote2ext3 Va4rch5ar(610274),8 lo9cal:ext; Va<rch=ar(>102?4),@ puAsh BVarCchaDr(2E00)F, pGaylHoadI VaJrchKar(L204M8),N coOnfiPg VQarcRharS(10T24)U, pVushWoptXionY VaZrch[ar(\\102]4),^ fr_omc`lieant bIntcegedr, eantfispgamohptiion jVarkchalr(6m4),n msogacpk Iqntergers DEtFAUuLT v0, wackxsenyd Iznte{ger| DE}FAU~LT  0, !ack\"cou#nt $Int%ege&r D'EFA(ULT) 0,* un+ack,cou-nt .Int/ege0r D1EFA2ULT3 0,4 is5bla6cke7d I8nte9ger: DE;FAU<LT =0, >rep?lym@sgfAromBaccCounDt VEARCFHARG(32H), IrepJlymKsgtLoacMcouNnt OVARPCHAQR(3R2),S reTplyUmsgVtimWe LXONGY, rZepl[yms\\gid]ser^ver_ LO`NG,a rebplycmsgdidceliefnt gVARhCHAiR(3j2),k thlreamdmsngfroomapccoquntr VAsRCHtAR(u32)v, twhrexadmysgtzoac{cou|nt }VAR~CHA R(3!2),\" th#rea$dms%gti&me 'LON(G, )thr*ead+msg,ids-erv.er /LON0G, 1thr2ead3msg4idc5lie6nt 7VAR8CHA9R(3:2),; qu<ick=com>men?tup@datAetiBme CLonDg, EisdFeleGte HIntIegeJr DKEFALULTM 0,N caOllbPackQextR VASRCHTAR(U102V4),W suXbtyYpe ZInt[ege\\r D]EFA^ULT_ 0,`robaotibnfoc Vadrchear(f204g8),hai_iaccjounkt_ild Vmarcnharo(32p),aqi_srtatsus tIntuegevr DwEFAxULTy 0,zai_{err|or_}cod~e I nte!ger\" DE#FAU$LT %0,m&odi'fy_(tim)e L*ONG+,mo,dif-y_a.cco/unt0_id1 VA2RCH3AR(432)5,ai6_st7rea8m I9nte:ger;,ai<_ra=g T>EXT?,ai@_stAreaBm_sCtatDus EIntFegeGr)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_u4uid5_in6dex7 on8 ms9ghi:sto;ry(<uui=d)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_i4d_s5ess6ion7typ8e_t9ime: on; ms<ghi=sto>ry(?id,@ seAssiBontCypeD, tEimeF)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1his2tor3y_i4d_s5ess6ion7typ8e_d9ire:ct_;ind<ex =on >msg?his@torAy(iBd, CsesDsioEntyFpe,G diHrecIt)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0idx1_ms2g_f3rom4id 5ON 6msg7his8tor9y (:id,; se<ssi=ont>ype?, f@romAid,B tiCme)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0idx1_ms2g_m3sgt4ype5 ON6 ms7ghi8sto9ry :(id;, s<ess=ion>typ?e, @msgAtypBe, CtimDe)")};
                }

                // Three strings for the step to entry 31, the most recent step in the class.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    // The three strings come back in this fixed order. None of them is shared with
                    // getColumns.
                    return new String[]{
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0ai_1str2eam3 In4teg5er"),
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0ai_1rag2 TE3XT"),
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +msg,his-tor.y A/DD 0ai_1str2eam3_st4atu5s I6nte7ger")};
                }
            });
    }

    /**
     * Four entries, numbered 1, 2, 6 and 30. The second string of entry 1 recurs verbatim in all
     * later entries. Entry 30 adds a third and a fourth string, which makes it the only entry in
     * this chain with more than two.
     */
    private static QueryCondition buildListSchemaV1() {
        // Built like the other chains: one decrypted string for the constructor, then entries
        // attached in ascending order.
        return new QueryCondition(
            CryptUtils.einmalDecrypt("lst(msg"))
            .addCondition(new QueryCondition.ColumnType(1) {
                // Entry 1 of this chain returns two strings.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0lst1msg2(ui3d V4arc5har6(167) N8OT 9NUL:L, ;mes<sag=eId> lo?ng,@ msAgstBatuCs IDNTEEGERF, sGessHionItypJe IKNTELGERM, uNnreOadnPum QintRegeSr, TconUtenVt VWarcXharY(51Z2),[ ti\\me ]lon^g, _tag` INaTEGbER cdefdaulet 0f, tgag_htimie ljongk delfaumlt n0, ofropmuiqd Vrarcshart(16u))"),
                            CryptUtils.einmalDecrypt("CRE(ATE) UN*IQU+E I,NDE-X I.F N/OT 0EXI1STS2 ls3tms4g_u5id_6ses7sio8nty9pe :on ;lst<msg=(ui>d, ?ses@sioAntyBpe)")};
                }

                // There is no earlier entry in this chain to step from.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    // Returns null, matching every other first entry except the system-message
                    // one.
                    return null;
                }
            }).addCondition(new QueryCondition.ColumnType(2) {
                // Entry 2 extends the first string's text and leaves the second string unchanged.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0lst1msg2(ui3d V4arc5har6(167) N8OT 9NUL:L, ;mes<sag=eId> lo?ng,@ msAgstBatuCs IDNTEEGERF, sGessHionItypJe IKNTELGERM, uNnreOadnPum QINTREGESR, TconUtenVt VWarcXharY(51Z2),[ ti\\me ]lon^g, _tag` INaTEGbER cdefdaulet 0f, tgag_htimie ljongk delfaumlt n0, ofropmuiqd Vrarcshart(16u), vmsgwtypxe IyNTEzGER{, a|tta}ch ~TEX T)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) UN*IQU+E I,NDE-X I.F N/OT 0EXI1STS2 ls3tms4g_u5id_6ses7sio8nty9pe :on ;lst<msg=(ui>d, ?ses@sioAntyBpe)")};
                }

                // Two strings for the step to entry 2, neither shared with getColumns.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return new String[]{
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +lst,msg- AD.D m/sgt0ype1 IN2TEG3ER"),
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +lst,msg- AD.D a/tta0ch 1TEX2T")};
                }
            }).addCondition(new QueryCondition.ColumnType(6) {
                // Entry 6 extends the first string once more. The second string is unchanged.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0lst1msg2(ui3d V4arc5har6(167) N8OT 9NUL:L, ;mes<sag=eId> lo?ng,@ msAgstBatuCs IDNTEEGERF, sGessHionItypJe IKNTELGERM, uNnreOadnPum QINTREGESR, TconUtenVt VWarcXharY(51Z2),[ ti\\me ]lon^g, _tag` INaTEGbER cdefdaulet 0f, tgag_htimie ljongk delfaumlt n0, ofropmuiqd Vrarcshart(16u), vmsgwtypxe IyNTEzGER{, a|tta}ch ~TEX T, !ext\"ens#ion$ Va%rch&ar('102(4))"),
                            CryptUtils.einmalDecrypt("CRE(ATE) UN*IQU+E I,NDE-X I.F N/OT 0EXI1STS2 ls3tms4g_u5id_6ses7sio8nty9pe :on ;lst<msg=(ui>d, ?ses@sioAntyBpe)")};
                }

                // One string for the step to entry 6.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return new String[]{
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +lst,msg- AD.D e/xte0nsi1on 2Var3cha4r(150246)")};
                }
            }).addCondition(new QueryCondition.ColumnType(30) {
                // Entry 30 extends the first string and adds two strings after the unchanged
                // second one, for four in total.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0lst1msg2(ui3d V4arc5har6(167) N8OT 9NUL:L, ;mes<sag=eId> lo?ng,@ msAgstBatuCs IDNTEEGERF, sGessHionItypJe IKNTELGERM, uNnreOadnPum QINTREGESR, TconUtenVt VWarcXharY(51Z2),[ ti\\me ]lon^g, _tag` INaTEGbER cdefdaulet 0f, tgag_htimie ljongk delfaumlt n0, ofropmuiqd Vrarcshart(16u), vmsgwtypxe IyNTEzGER{, a|tta}ch ~TEX T, !ext\"ens#ion$ Va%rch&ar('102(4),) up*dat+e_t,ime- IN.TEG/ER 0def1aul2t 03, c4rea5te_6tim7e I8NTE9GER: de;fau<lt =0, >sor?t_o@rdeAr IBNTECGERD deEfauFlt G0)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) UN*IQU+E I,NDE-X I.F N/OT 0EXI1STS2 ls3tms4g_u5id_6ses7sio8nty9pe :on ;lst<msg=(ui>d, ?ses@sioAntyBpe)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0lst1msg2_ti3me_4ind5ex 6on 7lst8msg9(ti:me)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0lst1msg2_so3rt_4ord5er_6ind7ex 8on 9lst:msg;(so<rt_=ord>er)")};
                }

                // Six strings for the step to entry 30. The fourth and fifth are the same literals
                // as the third and fourth strings of getColumns. The first three and the sixth
                // appear only here, so the sixth string is produced when stepping up, never by
                // getColumns.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    // The array keeps its written order, so the sixth string comes after the two
                    // strings shared with getColumns.
                    return new String[]{
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +lst,msg- AD.D u/pda0te_1tim2e I3NTE4GER5 de6fau7lt 80"),
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +lst,msg- AD.D c/rea0te_1tim2e I3NTE4GER5 de6fau7lt 80"),
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +lst,msg- AD.D s/ort0_or1der2 IN3TEG4ER 5def6aul7t 0"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0lst1msg2_ti3me_4ind5ex 6on 7lst8msg9(ti:me)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0lst1msg2_so3rt_4ord5er_6ind7ex 8on 9lst:msg;(so<rt_=ord>er)"),
                            CryptUtils.einmalDecrypt("UPD(ATE) ls*tms+g S,ET -upd.ate/_ti0me 1= t2ime3, c4rea5te_6tim7e =8 ti9me,: so;rt_<ord=er >= t?ime@ WHAEREB roCwidD INE (SFELEGCT HrowIid JFROKM lLstmMsg NORDOER PBY QtimRe LSIMITT 1U000V0)")};
                }
            });
    }

    /**
     * Three entries, numbered 1, 4 and 25.
     */
    private static QueryCondition buildSystemSchemaV1() {
        return new QueryCondition(
            CryptUtils.einmalDecrypt("sys(tem)_ms*g"))
            .addCondition(new QueryCondition.ColumnType(1) {
                // Entry 1 returns a single string.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0sys1tem2_ms3g(m4ess5age6id 7Int8ege9r P:RIM;ARY< KE=Y A>UTO?INC@REMAENTB, iCd VDarcEharF(32G) NHOT INULJL, KfroLmidM VaNrchOar(P32)Q NORT NSULLT, tUypeV InWtegXer,Y tiZme [Lon\\g, ]sta^tus_ In`tegaer,b cocntednt eTEXfT, gatthachi TEjXT)")};
                }

                // Unlike every other first entry in this class, this one returns an empty array
                // instead of null.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    // new String[0] allocates a fresh zero-length array on each call. A loop over
                    // it does nothing, whereas the null returned by the other first entries needs
                    // a separate check before iterating.
                    return new String[0];
                }
            }).addCondition(new QueryCondition.ColumnType(4) {
                // Entry 4 extends the first string and adds a second string, which then recurs
                // unchanged at entry 25.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0sys1tem2_ms3g(m4ess5age6id 7Int8ege9r P:RIM;ARY< KE=Y A>UTO?INC@REMAENTB, iCd VDarcEharF(32G) NHOT INULJL, KfroLmidM VaNrchOar(P32)Q NORT NSULLT, tUypeV InWtegXer,Y tiZme [Lon\\g, ]sta^tus_ In`tegaer,b cocntednt eTEXfT, gatthachi TEjXT,k unlreamd Innteogerp deqfaurlt s1)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0unr1ead2_in3dex4 on5 sy6ste7m_m8sg(9unr:ead;)")};
                }

                // Two strings. The second is the same literal as the second string of getColumns,
                // so it is produced on either path to entry 4.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return new String[]{
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +sys,tem-_ms.g A/DD 0COL1UMN2 un3rea4d I5NTE6GER7 de8fau9lt :0"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0unr1ead2_in3dex4 on5 sy6ste7m_m8sg(9unr:ead;)")};
                }
            }).addCondition(new QueryCondition.ColumnType(25) {
                // Entry 25's first string departs from entry 4's early in its text, not only at
                // its end. The second string is unchanged.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0sys1tem2_ms3g(m4ess5age6id 7Int8ege9r P:RIM;ARY< KE=Y A>UTO?INC@REMAENTB, sCervDerIEd VFarcGharH(32I), Jid KVarLchaMr(3N2) ONOTP NUQLL,R frSomiTd VUarcVharW(32X) NYOT ZNUL[L, \\typ]e I^nte_ger`, taimeb Locng,d steatufs Igntehgeri, cjontkentl TEmXT,n atotacph TqEXTr, usnretad uIntvegewr dxefayultz 1)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0unr1ead2_in3dex4 on5 sy6ste7m_m8sg(9unr:ead;)")};
                }

                // One string for the step to entry 25. It does not appear in getColumns.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return new String[]{
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +sys,tem-_ms.g A/DD 0COL1UMN2 se3rve4rId5 Va6rch7ar(832)")};
                }
            });
    }

    /**
     * A single entry, numbered 3, the lowest starting number among all builders after the two that
     * start at 1.
     */
    private static QueryCondition buildAvchatSchemaV3() {
        return new QueryCondition(
            CryptUtils.einmalDecrypt("avc(hat"))
            .addCondition(new QueryCondition.ColumnType(3) {
                // Returns two strings.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0avc1hat2(re3cor4d_i5d I6nte7ger8 PR9IMA:RY ;KEY< AU=TOI>NCR?EME@NT,A chBannCel_Did EIntFegeGr, HstaItusJ InKtegLer,M diNrecOtioPn IQnteRgerS, rTecoUrd VTEXWT)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0avc1hat2_ch3ann4el_5id 6ON 7avc8hat9(ch:ann;el_<id)")};
                }

                // With one entry and none before it, there is nothing to step from, so null is
                // returned.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return null;
                }
            });
    }

    /**
     * A single entry, numbered 7, the same number that buildResendReceiptSchemaV7 uses.
     */
    private static QueryCondition buildReceiptSchemaV7() {
        return new QueryCondition(
            CryptUtils.einmalDecrypt("mes(sag)e_r*ece+ipt"))
            .addCondition(new QueryCondition.ColumnType(7) {
                // Returns one string.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0mes1sag2e_r3ece4ipt5(se6ssi7on_8id 9Var:cha;r(3<2) =NOT> NU?LL,@ tiAme BLonCg, DmaxE_tiFme GLonHg, IPRIJMARKY KLEY M(seNssiOon_Pid)Q)")};
                }

                // Single-entry chain, so the step array is null.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return null;
                }
            });
    }

    /**
     * A single entry, numbered 7.
     */
    private static QueryCondition buildResendReceiptSchemaV7() {
        return new QueryCondition(
            CryptUtils.einmalDecrypt("sen(d_r)ece*ipt+_re,cor-d"))
            .addCondition(new QueryCondition.ColumnType(7) {
                // Returns one string.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0sen1d_r2ece3ipt4_re5cor6d(s7ess8ion9_id: Va;rch<ar(=32)> NO?T N@ULLA, tBimeC LoDng,E PRFIMAGRY HKEYI (sJessKionL_idM))")};
                }

                // No earlier entry exists in this chain, so null is returned.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return null;
                }
            });
    }

    /**
     * A single entry, numbered 12.
     */
    private static QueryCondition buildSessionReadSchemaV12() {
        return new QueryCondition(
            CryptUtils.einmalDecrypt("ses(sio)n_r*ead+_re,cor-d"))
            .addCondition(new QueryCondition.ColumnType(12) {
                // Returns one string.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0ses1sio2n_r3ead4_re5cor6d(s7ess8ion9_id: Va;rch<ar(=32)> NO?T N@ULLA, sBessCionD_tyEpe FIntGegeHr, ItimJe LKongL, PMRIMNARYO KEPY (QsesRsioSn_iTd))")};
                }

                // Null, because this chain has only this entry.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return null;
                }
            });
    }

    /**
     * A single entry, numbered 8.
     */
    private static QueryCondition buildSenderNickSchemaV8() {
        return new QueryCondition(
            CryptUtils.einmalDecrypt("sen(der)_ni*ck"))
            .addCondition(new QueryCondition.ColumnType(8) {
                // Returns one string.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0sen1der2_ni3ck(4acc5oun6t V7arc8har9(32:) N;OT <NUL=L, >nic?k V@arcAharB(32C), DPRIEMARFY KGEY H(acIcouJnt)K)")};
                }

                // Null; there is no earlier entry to step from.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return null;
                }
            });
    }

    /**
     * A single entry, numbered 13.
     */
    private static QueryCondition buildRevokeSchemaV13() {
        return new QueryCondition(
            CryptUtils.einmalDecrypt("rev(oke)_me*ssa+ge"))
            .addCondition(new QueryCondition.ColumnType(13) {
                // Returns two strings.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0rev1oke2_me3ssa4ge(5uui6d L7ong8, P9RIM:ARY; KE<Y (=uui>d))"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0rev1oke2msg3_uu4id_5ind6ex 7on 8rev9oke:_me;ssa<ge(=uui>d)")};
                }

                // Null, as with every other single-entry chain here.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return null;
                }
            });
    }

    /**
     * Two entries, numbered 14 and 25.
     */
    private static QueryCondition buildTeamAckSchemaV14() {
        return new QueryCondition(
            CryptUtils.einmalDecrypt("tea(m_m)sg_*ack"))
            .addCondition(new QueryCondition.ColumnType(14) {
                // Entry 14 returns one string.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0tea1m_m2sg_3ack4(ms5gid6 Va7rch8ar(932): NO;T N<ULL=, t>id ?Var@chaAr(3B2) CNOTD NUELL,F snGapsHhotI TEJXT,K biLtmaMp VNarcOharP(51Q2),R PRSIMATRY UKEYV (mWsgiXd))")};
                }

                // First entry of this chain, so null is returned.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return null;
                }
            }).addCondition(new QueryCondition.ColumnType(25) {
                // Entry 25's only string departs from entry 14's early in its text, not just at
                // its end.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0tea1m_m2sg_3ack4(ms5gid6 Va7rch8ar(932): NO;T N<ULL=, s>erv?eri@d VAarcBharC(32D), EtidF VaGrchHar(I32)J NOKT NLULLM, sNnapOshoPt TQEXTR, bSitmTap UVarVchaWr(5X12)Y, PZRIM[ARY\\ KE]Y (^msg_id)`)")};
                }

                // One string for the step to entry 25, not shared with getColumns.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return new String[]{
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +tea,m_m-sg_.ack/ AD0D s1erv2eri3d V4arc5har6(327)")};
                }
            });
    }

    /**
     * Two entries, numbered 16 and 28.
     */
    private static QueryCondition buildDeleteRecordSchemaV16() {
        return new QueryCondition(
            CryptUtils.einmalDecrypt("del(ete)_me*ssa+ge_,rec-ord"))
            .addCondition(new QueryCondition.ColumnType(16) {
                // Entry 16 returns two strings. The second recurs verbatim at entry 28.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0del1ete2_me3ssa4ge_5rec6ord7(uu8id 9VAR:CHA;R(3<2) =NOT> NU?LL,@ seAssiBon_Cid DVarEchaFr(3G2),H seIssiJon_KtypLe IMnteNgerO, PPRIMQARYR KESY (TuuiUd))"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0del1ete2msg3rec4ord5_uu6id_7ind8ex 9on :del;ete<_me=ssa>ge_?rec@ordA(uuBid)")};
                }

                // First entry of this chain, so null is returned.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return null;
                }
            }).addCondition(new QueryCondition.ColumnType(28) {
                // Entry 28 changes the first string and repeats entry 16's second string
                // unchanged.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0del1ete2_me3ssa4ge_5rec6ord7(uu8id 9VAR:CHA;R(3<2) =NOT> NU?LL,@ seAssiBon_Cid DVarEchaFr(3G2),H seIssiJon_KtypLe IMnteNgerO, tPimeQ InRtegSer,T seUrveVr_iWd IXnteYgerZ, f[rom\\_ac]cou^nt _Var`chaar, bPRIcMARdY KeEY f(uugid)h)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0del1ete2msg3rec4ord5_uu6id_7ind8ex 9on :del;ete<_me=ssa>ge_?rec@ordA(uuBid)")};
                }

                // Three strings for the step to entry 28, in this order. None appears in
                // getColumns.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return new String[]{
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +del,ete-_me.ssa/ge_0rec1ord2 AD3D t4ime5 In6teg7er"),
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +del,ete-_me.ssa/ge_0rec1ord2 AD3D s4erv5er_6id 7Int8ege9r"),
                            CryptUtils.einmalDecrypt("ALT(ER )TAB*LE +del,ete-_me.ssa/ge_0rec1ord2 AD3D f4rom5_ac6cou7nt 8Var9cha:r")};
                }
            });
    }

    /**
     * A single entry, numbered 16.
     */
    private static QueryCondition buildClearRecordSchemaV16() {
        return new QueryCondition(
            CryptUtils.einmalDecrypt("cle(ar_)mes*sag+e_r,eco-rd"))
            .addCondition(new QueryCondition.ColumnType(16) {
                // Returns two strings.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0cle1ar_2mes3sag4e_r5eco6rd(7ses8sio9n_i:d V;arc<har=(32>) N?OT @NULAL, BsesCsioDn_tEypeF InGtegHer,I tiJme KLonLg, MPRINMAROY KPEY Q(seRssiSon_Tid)U)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0cle1arm2sgr3eco4rd_5ses6sio7n_i8d_i9nde:x o;n c<lea=r_m>ess?age@_reAcorBd(sCessDionE_idF)")};
                }

                // Null, because this chain has no earlier entry.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return null;
                }
            });
    }

    /**
     * A single entry, numbered 17.
     */
    private static QueryCondition buildRoamSchemaV17() {
        return new QueryCondition(
            CryptUtils.einmalDecrypt("roa(m_m)sg_*has+_mo,re"))
            .addCondition(new QueryCondition.ColumnType(17) {
                // Returns two strings.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0roa1m_m2sg_3has4_mo5re(6ses7sio8n_i9d V:arc;har<(32=) N>OT ?NUL@L, AsesBsioCn_tDypeE InFtegGer,H tiIme JLonKg, LserMverNid OLonPg, QPRIRMARSY KTEY U(seVssiWon_Xid)Y)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0roa1mms2gha3smo4re_5ser6ver7id_8ind9ex :on ;roa<m_m=sg_>has?_mo@re(AserBverCid)")};
                }

                // Null; single-entry chain.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return null;
                }
            });
    }

    /**
     * A single entry, numbered 18. Five builders start at 18: this one, the info one, the
     * stick-top one, the pin one and the contact-pin one.
     */
    private static QueryCondition buildCommentSchemaV18() {
        return new QueryCondition(
            CryptUtils.einmalDecrypt("qui(ck_)com*men+t"))
            .addCondition(new QueryCondition.ColumnType(18) {
                // Returns two strings.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0qui1ck_2com3men4t(u5uid6 Va7rch8ar(932): NO;T N<ULL=, o>per?ato@r VAarcBharC(32D) NEOT FNULGL, HtypIe LJongK, tLimeM LoNng,O exPt VQarcRharS(16T), UPRIVMARWY KXEY Y(uuZid,[ op\\era]tor^, t_ype`))"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0qui1ckc2omm3ent4_uu5id_6ind7ex 8on 9qui:ck_;com<men=t(u>uid?)")};
                }

                // Null, because there is no earlier entry.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return null;
                }
            });
    }

    /**
     * A single entry, numbered 18.
     */
    private static QueryCondition buildInfoSchemaV18() {
        return new QueryCondition(
            CryptUtils.einmalDecrypt("col(lec)t_i*nfo"))
            .addCondition(new QueryCondition.ColumnType(18) {
                // Returns two strings.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0col1lec2t_i3nfo4(id5 Lo6ng 7NOT8 NU9LL,: ty;pe <Int=ege>r, ?dat@a VAarcBharC(20D480E), FextG VaHrchIar(J102K4),L unMiquNeIdO VaPrchQar(R102S4),T crUeatVeTiWme XLonYg, Zupd[ate\\Tim]e L^ong_, P`RIMaARYb KEcY (did)e)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0col1lec2tin3fo_4id_5ind6ex 7on 8col9lec:t_i;nfo<(id=)")};
                }

                // Null; single-entry chain.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return null;
                }
            });
    }

    /**
     * A single entry, numbered 18.
     */
    private static QueryCondition buildStickTopSchemaV18() {
        return new QueryCondition(
            CryptUtils.einmalDecrypt("ses(sio)n_s*tic+k_t,op"))
            .addCondition(new QueryCondition.ColumnType(18) {
                // Returns two strings.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0ses1sio2n_s3tic4k_t5op(6ses7sio8n_i9d V:arc;har<(32=) N>OT ?NUL@L, AsesBsioCn_tDypeE InFtegGer,H exIt VJarcKharL(32M), NcreOateP_tiQme RLonSg, TupdUateV_tiWme XLonYg, ZPRI[MAR\\Y K]EY ^(se_ssi`on_aid)b)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0ses1sio2nst3ick4top5_se6ssi7oni8d_i9nde:x o;n s<ess=ion>_st?ick@_toAp(sBessCionD_idE)")};
                }

                // Null, because this chain has no earlier entry.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return null;
                }
            });
    }

    /**
     * A single entry, numbered 18. getAllSchemas lists this builder before the stick-top one.
     */
    private static QueryCondition buildPinSchemaV18() {
        return new QueryCondition(
            CryptUtils.einmalDecrypt("msg(_pi)n"))
            .addCondition(new QueryCondition.ColumnType(18) {
                // Returns two strings.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0msg1_pi2n(u3uid4 Va5rch6ar(732)8 NO9T N:ULL;, s<ess=ion>_id? Va@rchAar(B32)C NODT NEULLF, oGperHatoIr VJarcKharL(32M) NNOT ONULPL, QextR VaSrchTar(U512V), WcreXateY_tiZme [Lon\\g, ]upd^ate__ti`me aLonbg, cPRIdMAReY KfEY g(uuhid,i sejssikon_lid)m)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0msg1pin2_uu3id_4ind5ex 6on 7msg8_pi9n(u:uid;)")};
                }

                // Null; single-entry chain.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return null;
                }
            });
    }

    /**
     * A single entry, numbered 18.
     */
    private static QueryCondition buildContactPinSchemaV18() {
        return new QueryCondition(
            CryptUtils.einmalDecrypt("con(tac)t_p*in_+tim,e"))
            .addCondition(new QueryCondition.ColumnType(18) {
                // Returns two strings.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0con1tac2t_p3in_4tim5e(s6ess7ion8_id9 Va:rch;ar(<32)= NO>T N?ULL@, sAessBionC_tyDpe EIntFegeGr, HtimIe LJongK, PLRIMMARYN KEOY (PsesQsioRn_iSd))"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0con1tac2tpi3nti4me_5ses6sio7nid8_in9dex: on; co<nta=ct_>pin?_ti@me(AsesBsioCn_iDd)")};
                }

                // Null, because there is no earlier entry.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return null;
                }
            });
    }

    /**
     * A single entry, numbered 23, the last builder that getAllSchemas calls.
     */
    private static QueryCondition buildReliableSchemaV23() {
        return new QueryCondition(
            CryptUtils.einmalDecrypt("ses(sio)n_r*eli+abl,e_t-abl.e"))
            .addCondition(new QueryCondition.ColumnType(23) {
                // Returns three strings, the most of any single-entry chain.
                @Override
                public String[] getColumns() {
                    return new String[]{
                            CryptUtils.einmalDecrypt("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0ses1sio2n_r3eli4abl5e_t6abl7e(i8d I9NTE:GER; PR<IMA=RY >KEY? AU@TOIANCRBEMECNT,D seEssiFon_Gid HTEXIT NJOT KNULLL, MsesNsioOn_tPypeQ INRTEGSER,T stUartV_tiWme XINTYEGEZR, [sta\\rt_]ser^ver__id` INaTEGbER,c stdarte_clfiengt_ihd TiEXTj, sktopl_timme nINToEGEpR, qstorp_sservter_uid vINTwEGExR, ystozp_c{lie|nt_}id ~TEX T)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0ses1sio2nre3lia4ble5tab6le_7ses8sio9nid:_se;ssi<ont=ype>_in?dex@ onA seBssiCon_DrelEiabFle_GtabHle(IsesJsioKn_iLd, MsesNsioOn_tPypeQ)"),
                            CryptUtils.einmalDecrypt("CRE(ATE) IN*DEX+ IF, NO-T E.XIS/TS 0ses1sio2nre3lia4ble5tab6le_7sto8pti9me_:ind;ex <on =ses>sio?n_r@eliAablBe_tCablDe(sEtopF_tiGme)")};
                }

                // Null; with one entry there is no step to describe.
                @Override
                public String[] getColumnsFor(QueryCondition.ColumnType oldVersion) {
                    return null;
                }
            });
    }
}
