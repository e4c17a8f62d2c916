package app.api3;

import com.alnera.video.vibe.lib_commons.model.MeetMatchAnchorData;
import com.alnera.video.vibe.lib_commons.model.MeetMatchData;

import app.net4.BaseResponse;
import app.net4.ServiceBinding;
import app.net4.ServiceType;
import okhttp3.FormBody;

@ServiceBinding(service = ServiceType.MeetMatch)
public interface MeetMatchApi {
    /**
     * Sends the tag as a single named argument, while getMeetMatchInfo expects a form body built
     * by the caller.
     */
    @k8s.SH("meet_match/get_anchor_by_tag")
    @k8s.n0
    Object getAnchorByTag(@k8s.iq("tag") String tag, gSL.is_2<? super BaseResponse<MeetMatchAnchorData>> continuation);

    @k8s.SH("meet_match/info")
    Object getMeetMatchInfo(@k8s.iZ FormBody body, gSL.is_2<? super BaseResponse<MeetMatchData>> continuation);
}
