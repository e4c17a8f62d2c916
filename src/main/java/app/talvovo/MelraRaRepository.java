/*
 * Requests MelraRa action data for a live id through MomentService. FetchMelraRaContinuation then
 * maps the first response to MelraRaInfo on the IO dispatcher.
 */
package app.talvovo;

import okio.ByteString;

import app.moment.MelraRaAction;
import app.moment.MomentService;
import app.moment.MelraRaActionRequest;
import app.moment.MelraRaActionResponse;
import app.net3.ApiResponse;
import app.result.Result2;
import app.rpc.CachePolicy;
import app.text.StringDecoder.AppHelper;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.Continuation;

import com.alnera.lib.scommon.RPCReason;
import com.alnera.video.vibe.data.model.melrara.MelraRaInfo;

import kotlinx.coroutines.flow.Flow;

public final class MelraRaRepository
{

    public final MomentService client;

    /**
     * RPC reason sent with every request, fixed to the user-action value when the repository is
     * built.
     */
    public final int reason;


    public MelraRaRepository( MomentService client )
    {
        this.client = client;
        this. reason = RPCReason.RPC_REASON_USER_ACTION.getValue();
    }

    public final Object fetchMelraRa( String liveId, MelraRaAction alarm, Continuation<? super Result2<MelraRaInfo>> continuation )
    {
        // The request combines the live id and the action with an empty ByteString. The flow is
        // built here on the calling thread; only its collection moves to the IO dispatcher.
        MelraRaActionRequest request = new MelraRaActionRequest( liveId, alarm, ByteString.EMPTY );
        Flow<ApiResponse<MelraRaActionResponse>> flow = this.client.fetchRecords( request, this.reason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers( "" ) );
        // The flow is collected on Dispatchers.getIO() inside the continuation. The return is either
        // the suspended marker or the mapped result.
        return BuildersKt.withContext( Dispatchers.getIO(), new FetchMelraRaContinuation( flow, null ), continuation );
    }
}
