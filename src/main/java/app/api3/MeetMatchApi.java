/*
 * Declares two Retrofit suspend calls for match data: getAnchorByTag sends one form field, tag,
 * while getMeetMatchInfo posts whatever FormBody the caller builds and decodes the reply as
 * MeetMatchData.
 */
package app.api3;

import com.alnera.video.vibe.lib_commons.model.MeetMatchAnchorData;
import com.alnera.video.vibe.lib_commons.model.MeetMatchData;

import app.net4.BaseResponse;
import app.net4.ServiceBinding;
import app.net4.ServiceType;
import okhttp3.FormBody;
import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@ServiceBinding(service = ServiceType.MeetMatch)
public interface MeetMatchApi {
    @POST("meet_match/get_anchor_by_tag")
    @FormUrlEncoded
    Object getAnchorByTag(@Field("tag") String tag, Continuation<? super BaseResponse<MeetMatchAnchorData>> continuation);

    @POST("meet_match/info")
    Object getMeetMatchInfo(@Body FormBody body, Continuation<? super BaseResponse<MeetMatchData>> continuation);
}
