/*
 * An immutable record of one install-referrer collection attempt. It holds when the attempt was
 * gathered, the attempt count and duration, a ReferrerStatus, and optional referrer details.
 * fromBundle rebuilds a record from a JsonObjectApi, using defaults for absent keys. toBundle
 * writes the record back with the same keys and skips null optional fields, so a round trip keeps
 * every set value. toBundleCompact writes everything except the gather timestamp. The status alone
 * drives isSuccessful, isSupported and isGathered, and createWithStatus builds a record with no
 * details for attempts that ended without a referrer.
 */
package app.referrer2;

import app.text.AppHelper;
import meltarex.JsonObjectApi;
import meltarex.JsonObjectWrapper;

public final class InstallReferrerData implements GoogleReferrerResult{

    /**
     * Wall-clock millis, either stamped by createWithStatus or read back from storage; it is 0
     * when the key is missing.
     */
    public final long timestamp;

    public final int attemptCount;

    /**
     * Stored and serialized as given, with no unit conversion anywhere in this class.
     */
    public final double duration;

    public final ReferrerStatus status;

    public final String referrer;

    /**
     * In the boxed Long fields and in googlePlayInstant, null means the value was not provided.
     * The serializers omit the key in that case, and fromBundle restores null.
     */
    public final Long installBeginTimestamp;

    public final Long installBeginServerTimestamp;

    public final Long referrerClickTimestamp;

    public final Long referrerClickServerTimestamp;

    public final Boolean googlePlayInstant;

    public final String installVersion;

    public InstallReferrerData(
            final long timestamp,
            final int attemptCount,
            final double duration,

            final ReferrerStatus status,
            final String referrer,
            final Long installBeginTimestamp,
            final Long installBeginServerTimestamp,
            final Long referrerClickTimestamp,
            final Long referrerClickServerTimestamp,
            final Boolean googlePlayInstant,
            final String installVersion
            ) {

        this.timestamp = timestamp;

        this.attemptCount = attemptCount;

        this.duration = duration;

        this.status = status;

        this.referrer = referrer;
        this.installBeginTimestamp = installBeginTimestamp;
        this.installBeginServerTimestamp = installBeginServerTimestamp;
        this.referrerClickTimestamp = referrerClickTimestamp;
        this.referrerClickServerTimestamp = referrerClickServerTimestamp;
        this.googlePlayInstant = googlePlayInstant;
        this.installVersion = installVersion;
    }

    public static InstallReferrerData fromBundle(JsonObjectApi args) {

        long timestamp = args.getLongOr(
                AppHelper.removeMarkers("gat(her)_ti*me_+mil,lis"),
                0l
        );

        int attemptCount = args.getIntegerOr(
                AppHelper.removeMarkers("att(emp)t_c*oun+t"),
                0
        );

        // getDoubleOr takes the default first and the key second, the reverse of the getLongOr and
        // getIntegerOr calls above.
        double duration = args.getDoubleOr(.0d, AppHelper.removeMarkers("dur(ati)on"));

        // NotGathered stays in place when the status key is absent or matches no constant's key.
        ReferrerStatus status = ReferrerStatus.NotGathered;

        String statusKey = args.getString(
                AppHelper.removeMarkers("sta(tus"),
                AppHelper.removeMarkers("")
        );

        // A linear scan using equals. The first matching constant wins, so if two constants ever
        // shared a key, the earlier one would be chosen.
        for (ReferrerStatus v : ReferrerStatus.values()) {
            if (v.key.equals(statusKey)) {
                status = v;
                break;
            }
        }

        String referrer = args.getString(
                AppHelper.removeMarkers("ref(err)er"),
                null
        );

        Long installBeginTimestamp = args.getLongOr(
                AppHelper.removeMarkers("ins(tal)l_b*egi+n_t,ime"),
                null
        );

        Long installBeginServerTimestamp = args.getLongOr(
                AppHelper.removeMarkers("ins(tal)l_b*egi+n_s,erv-er_.tim/e"),
                null
        );

        Long referrerClickTimestamp = args.getLongOr(
                AppHelper.removeMarkers("ref(err)er_*cli+ck_,tim-e"),
                null
        );

        Long referrerClickServerTimestamp = args.getLongOr(
                AppHelper.removeMarkers("ref(err)er_*cli+ck_,ser-ver._ti/me"),
                null
        );

        Boolean googlePlayInstant = args.getBooleanOr(
                AppHelper.removeMarkers("goo(gle)_pl*ay_+ins,tan-t"),
                null
        );

        String installVersion = args.getString(
                AppHelper.removeMarkers("ins(tal)l_v*ers+ion"),
                null
        );

        return new InstallReferrerData(
                timestamp,
                attemptCount,
                duration,

                status,
                referrer,
                installBeginTimestamp,
                installBeginServerTimestamp,
                referrerClickTimestamp,
                referrerClickServerTimestamp,
                googlePlayInstant,
                installVersion
        );
    }

    @Override
    public JsonObjectWrapper toBundle() {
        JsonObjectWrapper bundle = JsonObjectWrapper.empty();

        String str = AppHelper.removeMarkers("gat(her)_ti*me_+mil,lis");
        // putLong, putInt and putDouble take the value first and the key second, while putString
        // and putBoolean take the key first.
        bundle.putLong(timestamp, str);


        String str2 = AppHelper.removeMarkers("att(emp)t_c*oun+t");
        bundle.putInt(attemptCount, str2);


        String str3 = AppHelper.removeMarkers("dur(ati)on");
        bundle.putDouble(duration, str3);


        String str4 = AppHelper.removeMarkers("sta(tus");
        // The status key is always written, so fromBundle reads the same status back whenever that
        // key belongs to a constant.
        String str5 = status.key;
        bundle.putString(str4, str5);

        if (referrer != null) {

            String str9 = AppHelper.removeMarkers("ref(err)er");
            String str10 = referrer;
            bundle.putString(str9, str10);
        }

        if (installBeginTimestamp != null) {

            String str11 = AppHelper.removeMarkers("ins(tal)l_b*egi+n_t,ime");
            Long str12 = installBeginTimestamp;
            bundle.putLong(str12, str11);
        }

        if (installBeginServerTimestamp != null) {

            String str13 = AppHelper.removeMarkers("ins(tal)l_b*egi+n_s,erv-er_.tim/e");
            Long str14 = installBeginServerTimestamp;
            bundle.putLong(str14, str13);
        }

        if (referrerClickTimestamp != null) {

            String str15 = AppHelper.removeMarkers("ref(err)er_*cli+ck_,tim-e");
            Long str16 = referrerClickTimestamp;
            bundle.putLong(str16, str15);
        }

        if (referrerClickServerTimestamp != null) {

            String str17 = AppHelper.removeMarkers("ref(err)er_*cli+ck_,ser-ver._ti/me");
            Long str18 = referrerClickServerTimestamp;
            bundle.putLong(str18, str17);
        }

        if (googlePlayInstant != null) {

            String str19 = AppHelper.removeMarkers("goo(gle)_pl*ay_+ins,tan-t");
            Boolean str20 = googlePlayInstant;
            bundle.putBoolean(str19, str20);
        }

        if (installVersion != null) {

            String str21 = AppHelper.removeMarkers("ins(tal)l_v*ers+ion");
            String str22 = installVersion;
            bundle.putString(str21, str22);
        }

        return bundle;
    }


    @Override
    public JsonObjectWrapper toBundleCompact() {
        // The gather timestamp is left out, so passing this output to fromBundle yields a
        // timestamp of 0.
        JsonObjectWrapper args = JsonObjectWrapper.empty();

        String str2 = AppHelper.removeMarkers("att(emp)t_c*oun+t");
        args.putInt(attemptCount, str2);


        String str3 = AppHelper.removeMarkers("dur(ati)on");
        args.putDouble(duration, str3);


        String str4 = AppHelper.removeMarkers("sta(tus");
        String str5 = status.key;
        args.putString(str4, str5);

        if (referrer != null) {

            String str9 = AppHelper.removeMarkers("ref(err)er");
            String str10 = referrer;
            args.putString(str9, str10);
        }

        if (installBeginTimestamp != null) {

            String str11 = AppHelper.removeMarkers("ins(tal)l_b*egi+n_t,ime");
            Long str12 = installBeginTimestamp;
            args.putLong(str12, str11);
        }

        if (installBeginServerTimestamp != null) {

            String str13 = AppHelper.removeMarkers("ins(tal)l_b*egi+n_s,erv-er_.tim/e");
            Long str14 = installBeginServerTimestamp;
            args.putLong(str14, str13);
        }

        if (referrerClickTimestamp != null) {

            String str15 = AppHelper.removeMarkers("ref(err)er_*cli+ck_,tim-e");
            Long str16 = referrerClickTimestamp;
            args.putLong(str16, str15);
        }

        if (referrerClickServerTimestamp != null) {

            String str17 = AppHelper.removeMarkers("ref(err)er_*cli+ck_,ser-ver._ti/me");
            Long str18 = referrerClickServerTimestamp;
            args.putLong(str18, str17);
        }

        if (googlePlayInstant != null) {

            String str19 = AppHelper.removeMarkers("goo(gle)_pl*ay_+ins,tan-t");
            Boolean str20 = googlePlayInstant;
            args.putBoolean(str19, str20);
        }

        if (installVersion != null) {

            String str21 = AppHelper.removeMarkers("ins(tal)l_v*ers+ion");
            String str22 = installVersion;
            args.putString(str21, str22);
        }

        return args;
    }

    @Override
    public boolean isSuccessful() {
        // True only for Ok. Every error status and NotGathered give false.
        return
                status == ReferrerStatus.Ok;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }


    @Override
    public boolean isSupported() {
        // False for exactly three statuses: FeatureNotSupported, MissingDependency and
        // PermissionError. Every other status, including NotGathered and OtherError, counts as
        // supported.
        return
                status != ReferrerStatus.FeatureNotSupported &&
                status != ReferrerStatus.MissingDependency &&
                status != ReferrerStatus.PermissionError;
    }

    @Override
    public boolean isGathered() {
        return status != ReferrerStatus.NotGathered;
    }

    /**
     * Stamps the current time and leaves all seven referrer details null, so toBundle emits only
     * the four base keys.
     */
    public static InstallReferrerData createWithStatus(int attemptCount, double duration, ReferrerStatus status) {
        return new InstallReferrerData(
                System.currentTimeMillis(),
                attemptCount,
                duration,
                status,

                null,
                null,
                null,
                null,
                null,
                null,
                null
        );
    }
}
