/*
 * Builds a GetQuabeMexRequest from a RewardRequest's scene and asks QuabeMexApi for a flow of
 * PromoBanner responses. It then hands that flow to FetchQuabeMexContinuation, which runs on the
 * IO dispatcher and maps the first response to a RewardSetting result. The client is set once in
 * the constructor and is used for every call.
 */
package app.mall;

import okio.ByteString;

import app.quabemex.GetQuabeMexRequest;
import app.quabemex.GetQuabeMexScene;
import app.quabemex.QuabeMexApi;
import app.quabemex.PromoBanner;
import app.net3.ApiResponse;
import app.result.Result2;
import app.room.RewardRequest;
import app.room.RewardSetting;
import app.rpc.CachePolicy;
import app.text.StringDecoder.AppHelper;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.Continuation;

import com.alnera.lib.scommon.RPCReason;

import kotlinx.coroutines.flow.Flow;

// Mall info fetch implementation.
public final class QuabeMexFetcherImpl implements QuabeMexFetcher
{

    public final QuabeMexApi client;


    public QuabeMexFetcherImpl( QuabeMexApi client )
    {
        this.client = client;
    }


    // Fetch mall info.
    @Override
    public final Object fetchQuabeMex( RewardRequest request, Continuation<? super Result2<RewardSetting>> continuation )
    {
        QuabeMexApi dto = this.client;
        Object companion = GetQuabeMexRequest.Companion;
        GetQuabeMexScene.Companion companion2 = GetQuabeMexScene.Companion;
        int value = request.getScene();
        companion2.getClass();
        GetQuabeMexScene v;
        // Scene 0 maps to GET_MALL_INFO_SCENE_NONE and 1 maps to GET_MALL_INFO_SCENE_BS. Any other
        // number, such as 5, leaves v null for the fallback below.
        if( value != 0 )
        {
            if( value != 1 )
            {
                v = null;
            } else
            {
                v = GetQuabeMexScene.GET_MALL_INFO_SCENE_BS;
            }
        } else
        {
            v = GetQuabeMexScene.GET_MALL_INFO_SCENE_NONE;
        }
        if( v == null )
        {
            // An unknown scene falls back to the first declared GetQuabeMexScene constant instead
            // of failing.
            v = GetQuabeMexScene.values()[ 0 ];
        }
        // The request carries an empty ByteString, the user-action RPC reason, two null arguments
        // and CachePolicy.MIDDLE. The flow is built on the calling thread; only its collection
        // moves to the IO dispatcher.
        Flow<ApiResponse<PromoBanner>> flow = dto.fetchQuabeMex( new GetQuabeMexRequest( v, ByteString.EMPTY ), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers( "" ) );
        // The flow is collected inside the continuation on Dispatchers.getIO(). The return is either
        // the suspended marker or the mapped result.
        return BuildersKt.withContext( Dispatchers.getIO(), new FetchQuabeMexContinuation( flow, null ), continuation );
    }
}
