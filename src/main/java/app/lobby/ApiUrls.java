package app.lobby;

import app.audio2.ResourceUtils;
import app.constants.BooleanConstants;
import app.text.AppHelper;
import com.alnera.video.vibe.R;
import profile2.ProfileDataSource;

/**
 * Every getter rebuilds its value on each call: marked text goes through AppHelper.removeMarkers
 * and resource text through ResourceUtils.getString3. Nothing is cached, and the class has no
 * fields.
 */
public final class ApiUrls implements ProfileDataSource {
    @Override
    public final String getEmptyString() {
        // Even the empty string goes through removeMarkers, so every string here passes the same
        // cleaning step.
        return AppHelper.removeMarkers("");
    }

    @Override
    public final boolean isDefaultTrue() {
        return BooleanConstants.DEFAULT_TRUE;
    }

    @Override
    public final String getFeedUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d/");
    }

    @Override
    public final String getShareUrl() {
        return AppHelper.removeMarkers("htt(ps:)//l*.li+vyr,ali-ve..clo/ud/");
    }

    @Override
    public final String getTitleString() {
        return ResourceUtils.getString3(R.string.vam);
    }

    @Override
    public final boolean hasConfigString() {
        String config = ResourceUtils.getString3(R.string.f3p);
        // Both parts must hold. An empty f3p resource turns this off whatever ENABLED says.
        return config.length() > 0 && BooleanConstants.ENABLED;
    }

    @Override
    public final String getSubtitleString() {
        return ResourceUtils.getString3(R.string.ijg);
    }

    @Override
    public final String getNameString() {
        return ResourceUtils.getString3(R.string.f_a);
    }

    @Override
    public final boolean isDisabledFlag() {
        return BooleanConstants.FALSE_VALUE;
    }

    @Override
    public final String getWwwUrl() {
        return AppHelper.removeMarkers("htt(ps:)//w*ww.+liv,yra-liv.e.c/lou0d");
    }

    @Override
    public final boolean isFeatureEnabled() {
        // This is true only when hasConfigString is true and isDisabledFlag is false.
        return hasConfigString() && !isDisabledFlag();
    }

    @Override
    public final String getAssetsUrl() {
        // getTrackerUrl, getReleaseUrl, getServiceUrl, getPrivacyUrl, getUploadUrl, getNotifyUrl
        // and getCallbackUrl use this same literal. Each is a separate copy, so editing one leaves
        // the others unchanged.
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d/a1pp/2liv3yra4_hc5hat6/");
    }

    @Override
    public final String getTrackerUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d/a1pp/2liv3yra4_hc5hat6/");
    }

    @Override
    public final String getApiHostUrl() {
        return AppHelper.removeMarkers("api(.li)vyr*ali+ve.,clo-ud");
    }

    @Override
    public final String getReleaseUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d/a1pp/2liv3yra4_hc5hat6/");
    }

    /**
     * The class holds no state, so reset and clear change nothing.
     */
    @Override
    public final void reset() {
    }

    @Override
    public final String getServiceUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d/a1pp/2liv3yra4_hc5hat6/");
    }

    @Override
    public final String getLegacyApiUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d/a1pi/");
    }

    @Override
    public final void clear() {
    }

    @Override
    public final String getHostUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d");
    }

    @Override
    public final String getLabelString() {
        return ResourceUtils.getString3(R.string.f_s);
    }

    @Override
    public final String getCdnUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d/a1pi/2fcm3/");
    }

    @Override
    public final String getLivUrl() {
        return AppHelper.removeMarkers("liv(yra");
    }

    @Override
    public final String getRootUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d");
    }

    @Override
    public final String getResUrl() {
        return AppHelper.removeMarkers("htt(p:/)/re*s.l+ivy,ral-ive..cl/oud");
    }

    @Override
    public final String getHostBase() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d");
    }

    @Override
    public final String getCountsUrl() {
        // Each half is cleaned on its own before joining. The result is the getHostBase text
        // followed by the cleaned suffix.
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d").concat(AppHelper.removeMarkers("/ap(p/l)ivy*ra_+hac,cou-nts./"));
    }

    @Override
    public final String getKeyUrl() {
        return AppHelper.removeMarkers("hii(u");
    }

    @Override
    public final String getPrivacyUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d/a1pp/2liv3yra4_hc5hat6/");
    }

    @Override
    public final String getLiveUrl() {
        return AppHelper.removeMarkers("liv(yra)liv*e.c+lou,d");
    }

    @Override
    public final String getUploadUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d/a1pp/2liv3yra4_hc5hat6/");
    }

    @Override
    public final String getDevUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d/a1pi/2dev3/");
    }

    @Override
    public final String getAccountsUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d/a1pp/2liv3yra4_ha5cco6unt7s/");
    }

    @Override
    public final String getAgreementUrl() {
        return AppHelper.removeMarkers("htt(ps:)//w*ww.+liv,yra-liv.e.c/lou0d/a1gre2eme3nt");
    }

    @Override
    public final String getSignatureUrl() {
        // This is built the same way as getCountsUrl: the base and the suffix are cleaned
        // separately, then joined.
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d").concat(AppHelper.removeMarkers("/ap(p/l)ivy*ra_+hch,at/"));
    }

    @Override
    public final String getMediaUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d/a1pi/2med3ia/");
    }

    @Override
    public final String getHintString() {
        return ResourceUtils.getString3(R.string.fcv);
    }

    @Override
    public final String getPrivacyPath() {
        return AppHelper.removeMarkers("htt(ps:)//w*ww.+liv,yra-liv.e.c/lou0d/p1riv2acy");
    }

    @Override
    public final String getNotifyUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d/a1pp/2liv3yra4_hc5hat6/");
    }

    @Override
    public final String getCallbackUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d/a1pp/2liv3yra4_hc5hat6/");
    }
}
