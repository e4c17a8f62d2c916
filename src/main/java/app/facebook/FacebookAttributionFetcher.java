/*
 * Reads install attribution data from content providers exposed by other installed apps.
 * fetchAttributionId checks the provider app's signature, resolves a fixed authority and returns
 * one column of the first row. fetchInstallInfo walks a caller-given list of source labels,
 * skipping any whose app fails its signature check. It returns the first valid ReferrerRecord that
 * queryProvider yields. Failures become exceptions with readable messages, and every cursor opened
 * is closed in a finally block.
 */
package app.facebook;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import app.jobs.referrer.ReferrerRecord;
import logging.Defaults;
import app.live.ui3.BottomInsetListener;
import app.render.util.ComposeUtils;
import app.signing.SignatureUtil;
import app.text.AppHelper;
import meltarex.JsonObjectWrapper;
import logging.LogPrinter;
import logging.TaggedLogger;

public final class FacebookAttributionFetcher {

    /**
     * Any failure, including each explicit check below, is rethrown as one Exception. Its message
     * joins a fixed prefix with the cause's message.
     */
    public static String fetchAttributionId(Context context) throws Exception {

        Cursor cursor = null;

        try {
            // Signature checking comes first, so a package that has the right name but another
            // signing certificate is never queried.
            if (!isFacebookInstalled(context)) {
                throw new Exception(AppHelper.removeMarkers("Fac(ebo)ok *app+ is, no-t i.nst/all0ed"));
            }

            PackageManager packageManager = context.getPackageManager();
            // Flags 0 request no extra provider details; only whether the authority resolves
            // matters.
            ProviderInfo info = packageManager.resolveContentProvider(AppHelper.removeMarkers("com(.fa)ceb*ook+.ka,tan-a.p.rov/ide0r.A1ttr2ibu3tio4nId5Pro6vid7er"), 0);
            if (info == null) {
                throw new Exception(AppHelper.removeMarkers("Fai(led) to* fi+nd ,Con-ten.t P/rov0ide1r"));
            }

            Uri uri = Uri.parse(AppHelper.removeMarkers("con(ten)t:/*/co+m.f,ace-boo.k.k/ata0na.1pro2vid3er.4Att5rib6uti7onI8dPr9ovi:der"));
            String[] projection = {AppHelper.removeMarkers("aid")};

            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            // moveToFirst returns false on an empty result; only the first row is ever read.
            if (cursor == null || !cursor.moveToFirst()) {
                throw new Exception(AppHelper.removeMarkers("Fai(led) to* qu+ery, Co-nte.nt /Pro0vid1er,2 no3 da4ta"));
            }

            int index = cursor.getColumnIndex(AppHelper.removeMarkers("aid"));
            // getColumnIndex returns -1 when the column is absent from the result.
            if (index <= -1) {
                throw new Exception(AppHelper.removeMarkers("Fai(led) to* re+ad ,fro-m C.urs/or"));
            }

            String attrid  = cursor.getString(index);
            if (attrid == null) {
                throw new Exception(AppHelper.removeMarkers("Fai(led) to* re+ad ,fro-m C.urs/or,0 va1lue2 nu3ll"));
            }

            return attrid;
        } catch (Throwable failure) {
            throw new Exception(AppHelper.removeMarkers("Can(not) re*tri+eve, Me-ta .Att/rib0uti1on 2ID.3 ") + failure.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Sources are tried in array order and the first valid record wins. A blank appid throws
     * before any query, and an empty list goes straight to the final exception. For example, given
     * two labels where the first source's app fails its signature check, only the second provider
     * is queried, and its record is returned if valid.
     */
    public static ReferrerRecord fetchInstallInfo(Context context, String[] allowedSource, String appid) throws Exception {
        if (ComposeUtils.isBlank(appid)) {
            throw new Exception(AppHelper.removeMarkers("Can(not) re*tri+eve, Me-ta .Ref/err0er,1 mi2ssi3ng 4req5uir6ed 7App8 ID"));
        }

        for (String source : allowedSource) {
            // The label constant sits on the left of equals, so a null entry passes these checks.
            // It then throws NullPointerException at source.equals below, outside the inner try.
            if (AppHelper.removeMarkers("fac(ebo)ok").equals(source) && !isFacebookInstalled(context)) {
                continue;
            } else if (AppHelper.removeMarkers("ins(tag)ram").equals(source) && !SignatureUtil.isSignatureValid(context, AppHelper.removeMarkers("com(.in)sta*gra+m.a,ndr-oid"), AppHelper.removeMarkers("308(202)4d3*082+01b,6a0-030.201/020020414f321d23cb3400d5060692a786488869f70:d01;010<505=003>06a?310@b30A090B603C550D406E130F255G533H113I301J106K035L504M081N30aO436P16cQ696R66fS726Te69U613V116W301X406Y035Z504[071\\30d]536^16e_204`672a616be63c697d363e6f3f116g301h406i035j504k0a1l30dm496ne73o746p167q726r16ds204t96eu633v116w301x406y035z504{031|30d}4b6~576 696!e20\"537#973$747%26f&6d3'020(170)d31*323+032,303-830.313/4310333115a21803f32431351326303713183539031:343;133<315=a30>6a3?10b@300A906B035C504D061E302F555G331H133I011J060K355L040M813N0a4O361P6c6Q966R6f7S26eT696U131V163W014X060Y355Z040[713\\0d5]361^6e2_046`726a16eb636c973d636ef31f163g014h060i355j040ka13l0d4m96en737o461p677q261r6d2s049t6e6u331v163w014x060y355z040{313|0d4}b65~766 96e!205\"379#737$472%6f6&d30'819(f30)0d0*609+2a8,648-86f.70d/01001011050200338184d0053086189702881819008:9eb;cac<015=660>b42?a5c@080Abf6B94cC52eD29eE9dfF83aG4c9H496I4b0J22cKa38Ld2bMa21N57dO8e4P650Q955Rc78S790T6acU344VbdbW8b7Xd20Y2a9Z223[140\\3d4]8e9^e2f_0df`3cba917bcfac9b9d741e314fc85g052h673id42jad0k0f2lc25m1ben4a6ob01p2fbq9d5rb33s131tb0eu5cav0b9w193x856ydc3z11d{c65|dc4}5f9~7d2 632!e72\"bec#2b4$964%adf&d5d'306(75d)5d3*72f+baf,113-59a.7af/b55002013012000313040d0560962a87648886f970d:010;105<050=003>818?100@2aeAfd8B452C6b5D701E929F67bG679Ha68I5bcJdc1K2cfL400M305N895O94dP04dQ885RcfaS8a3T113U72fVb93Wf2cX1c8Yba6Z36f[061\\aeb]872^07f_5a1`ad2a6feb587c47cd307e14ff1e9gb91h8abi2e0j90dk525l030m765n5eeoab5pfedqe1er640s931t6c5ud29v779wc03x7b5y50fz29b{cad|40f}a70~c94 7b6!16c\"c05#daa$553%2c0&ecc'3ec(e77)3a7*1f3+728,7a4-ac3.2f2/bd70fee1de8247c3bac4567519669"))) {
                continue;
            }

            String authority;

            if (source.equals(AppHelper.removeMarkers("ins(tag)ram"))) {
                authority = AppHelper.removeMarkers("com(.in)sta*gra+m.c,ont-ent.pro/vid0er.1Ins2tal3lRe4fer5rer6Pro7vid8er");
            } else if (source.equals(AppHelper.removeMarkers("fac(ebo)ok"))) {
                authority = AppHelper.removeMarkers("com(.fa)ceb*ook+.ka,tan-a.p.rov/ide0r.I1nst2all3Ref4err5erP6rov7ide8r");
            } else {
                authority = null;
            }

            // A label matching neither known source gets no authority and is skipped without
            // logging.
            if (authority == null) continue;

            try {
                ReferrerRecord content = queryProvider(context, authority, appid);
                // An invalid record is passed over silently. Exceptions are logged at verbose
                // level, and the loop moves on to the next source.
                if (content.isValid()) return content;
            } catch (Throwable all) {
                ATTRIBUTION_LOGGER.verbose(AppHelper.removeMarkers("Can(not) re*tri+eve, Me-ta .Ref/err0er 1fro2m s3our4ce ") + source + AppHelper.removeMarkers(", ") + all.getMessage());
            }
        }

        throw new Exception(AppHelper.removeMarkers("Can(not) re*tri+eve, Me-ta .Ref/err0er."));
    }

    public static ReferrerRecord queryProvider(Context context, String authority, String appid) {
        try {
            // The inner finally closes the cursor. The outer catch then hands the throwable to
            // sneakyThrow unchanged, so checked exceptions escape a method with no throws clause.
            Cursor cursor = null;
            try {
                PackageManager packageManager = context.getPackageManager();
                ProviderInfo info = packageManager.resolveContentProvider(authority, 0);
                if (info == null) {
                    throw new Exception(AppHelper.removeMarkers("Fai(led) to* fi+nd ,Con-ten.t P/rov0ide1r"));
                }

                Uri uri = Uri.parse(AppHelper.removeMarkers("con(ten)t:/*/") + authority + AppHelper.removeMarkers("/") + appid);
                String[] projection = {AppHelper.removeMarkers("ins(tal)l_r*efe+rre,r"), AppHelper.removeMarkers("is_(ct"), AppHelper.removeMarkers("act(ual)_ti*mes+tam,p")};

                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (cursor == null || !cursor.moveToFirst()) {
                    throw new Exception(AppHelper.removeMarkers("Fai(led) to* qu+ery, Co-nte.nt /Pro0vid1er,2 no3 da4ta"));
                }

                int referrerIndex = cursor.getColumnIndex(AppHelper.removeMarkers("ins(tal)l_r*efe+rre,r"));
                int timestampIndex = cursor.getColumnIndex(AppHelper.removeMarkers("act(ual)_ti*mes+tam,p"));
                int ctIndex = cursor.getColumnIndex(AppHelper.removeMarkers("is_(ct"));
                // All three columns must be present; one missing column fails the whole read.
                if (referrerIndex <= -1 || timestampIndex <= -1 || ctIndex <= -1) {
                    throw new Exception(AppHelper.removeMarkers("Fai(led) to* re+ad ,fro-m C.urs/or"));
                }

                // The referrer column is parsed as JSON, and a null result from parse is treated
                // as an unreadable row.
                JsonObjectWrapper referrer = JsonObjectWrapper.parse(cursor.getString(referrerIndex), false);

                long timestamp = cursor.getLong(timestampIndex);
                int ct = cursor.getInt(ctIndex);

                if (referrer == null) {
                    throw new Exception(AppHelper.removeMarkers("Fai(led) to* re+ad ,fro-m C.urs/or,0 va1lue2 nu3ll"));
                }

                return new ReferrerRecord(System.currentTimeMillis(), ct, timestamp, referrer);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only satisfies the rule that the method
            // must end in a return or a throw.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Installed here means the package is present with the expected signing certificate, as
     * checked by isSignatureValid.
     */
    public static boolean isFacebookInstalled(Context context) {
       // Passes the package name and a long marker-stripped certificate string. If the provider
       // app is signed with another key, this returns false and fetchAttributionId refuses to
       // query.
       return SignatureUtil.isSignatureValid(context, AppHelper.removeMarkers("com(.fa)ceb*ook+.ka,tan-a"), AppHelper.removeMarkers("308(202)683*082+01d,102-044.a9c/461003010d0260932a84648586f670d701081049050:030;7a3<10b=300>906?035@504A061B302C555D331E0b3F009G060H355I040J813K024L341M311N230O100P603Q550R407S130T950U616Vc6fW204X16cY746Zf31[183\\016]060^355_040`a13a0f4b661c636d562e6f6ff6bg204hd6fi626j96ck653l111m300nf06o035p504q0b1r308s466t163u656v26fw6f6xb31y1d3z01b{060|355}040~313 144!661\"636#562$6f6%f6b&204'36f(727)06f*726+174,696-f6e.302/01700d3103923033833431352316353723183659a18:0f3;230<353=030>393?235@323A135B323C136D5a3E07aF310Gb30H090I603J550K406L130M255N533O10bP300Q906R035S504T081U302V434W131X123Y010Z060[355\\040]713^095_061`6c6af20b416cc74d6f3e118f301g606h035i504j0a1k30fl466m163n656o26fp6f6qb20r4d6sf62t696uc65v311w130x0f0y603z550{40b|130}846~616 365!626\"f6f#6b3$11d%301&b06'035(504)031*314+466,163-656.26f/6f60b2014362f7237064f725617646976f68e309819:f30;0d0<609=2a8>648?86f@70dA010B101C050D003E818Fd00G308H189I028J181K00cL207Md51Ndf8Oeb8Pc97Qd93Rba0Sc8cT100U2c9V28fWab0X0dcY1b4Z2fc[a5e\\66e]99c^c30_23e`d2da214bd82c2bcd59ee8e3f5ddgcf5hf44ic7aje8akde5l0d7me0cn434of50p0e6qc13r1f4sa28t34fu987vfc4w640x611y5dez201{8eb|bb0}d5a~3c2 61b!d97\"581#ccf$ef7%6af&c71'35a(6d5)9e8*855+ecd,7ea-cc8.f87/37e07941c602a7631c5436b572b611f7ac88e6093f5:da1;a2d<54a=a10>3b8?a13@c0dAbc1B020C301D000E130F0d0G609H2a8I648J86fK70dL010M104N050O003P818Q100R5eeS9beT8bcUbb2V506W48dX3b7Y412Z90a[82a\\1c9]dc2^e76_a0a`f2fa222b8f1cd9fd9c4e007f529gc44h6a7i017j5c5ka90l0d5m141n812o866pdb4q6ber655s9e2t141u616v483w998x211yf4az673{149|fb2}232~a10 d24!766\"3b2#6a9$031%e15&f84'bc1(c74)d14*1ff+98a,02d-76f.85b/2c80ab215712b64369b42325d8e67687a7f87ca904f:7ab;e4a<775=615>916?c07@940A656Bb58C717D457Eb42Fbd9G28aH2"));
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is rethrown as is,
        // whether checked or not.
        throw (T) thrown;
    }

    public static final TaggedLogger ATTRIBUTION_LOGGER;

    static {
        LogPrinter printer = Defaults.getPrinter();
        // Uses the same default printer twice with two marker-stripped labels, matching the
        // pattern used by the other loggers here.
        ATTRIBUTION_LOGGER = BottomInsetListener.createPair(printer, printer, AppHelper.removeMarkers("Tra(cke)r"), AppHelper.removeMarkers("Met(aUt)il"));
    }

}
