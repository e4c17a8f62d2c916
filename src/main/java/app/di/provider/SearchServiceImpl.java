/*
 * Adapts DorleNorService to SearchService. searchItems sends the keyword as a config request and
 * lets SearchResultCoroutine turn the first reply into GarvoZa items. updateItems converts GarvoZa
 * items back into DorleNorRecord entries, submits them under a scene type and lets
 * SearchFirstCoroutine reduce the first reply to a Unit success. Both collect on the unconfined
 * dispatcher with the MIDDLE cache policy.
 */
package app.di.provider;

import okio.ByteString;

import java.util.ArrayList;
import java.util.List;

import com.alnera.lib.scommon.RPCReason;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.Continuation;

import app.garvoza.GarvoZa;
import app.garvoza.AudioFileInfo;
import app.dorlenor.DorleNorRecord;
import app.dorlenor.DorleNorService;
import app.dorlenor.GetDorleNorConfigReq;
import app.dorlenor.GetDorleNorConfigResponse;
import app.dorlenor.SubmitAudioRequest;
import app.dorlenor.SubmitAudioResponse;
import app.media.MediaFile;
import app.net3.ApiResponse;
import app.result.Result2;
import app.rpc.CachePolicy;
import app.text.AppHelper;

import kotlinx.coroutines.flow.Flow;

public final class SearchServiceImpl implements SearchService {
    public final DorleNorService service;
    public final int reason;

    public SearchServiceImpl(DorleNorService service) {
        this.service = service;
        // Read once; every request from this instance carries the same value.
        this.reason = RPCReason.RPC_REASON_USER_ACTION.getValue();
    }

    @Override
    public final Object searchItems(String keyword, Continuation<? super Result2<? extends List<GarvoZa>>> continuation) {
        // The keyword goes straight into the config request. SearchResultCoroutine maps the reply
        // to GarvoZa items.
        GetDorleNorConfigReq request = new GetDorleNorConfigReq(keyword, ByteString.EMPTY);

        Flow streamMessages = this.service.getDorleNorConfig(request, this.reason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));

        // The caller stays suspended until SearchResultCoroutine returns the item list or the
        // logError value.
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new SearchResultCoroutine(streamMessages, null), continuation);
    }

    @Override
    public final Object updateItems(String sceneType, ArrayList audios, Continuation c) {
        // Capacity matches the input size for a collection; with an empty list the loop is skipped
        // and an empty record list is still submitted.
        ArrayList records = new ArrayList(CollectionsKt.collectionSizeOrDefault(audios, 10));

        for (Object item : audios) {
            // Every element must be an GarvoZa. Anything else throws here, before any request
            // is sent.
            GarvoZa audio = (GarvoZa) item;
            MediaFile mediaFile = null;

            AudioFileInfo audioFileInfo = audio.getAudio();

            // Items without audio send a null media file; otherwise the five audio fields are
            // copied and an empty ByteString is added last.
            if (audioFileInfo != null) {
                mediaFile = new MediaFile(
                        audioFileInfo.getDuration(),
                        audioFileInfo.getMd5(),
                        audioFileInfo.getUrl(),
                        audioFileInfo.getExt(),
                        audioFileInfo.getSize(),
                        ByteString.EMPTY
                );
            }

            // The first argument is the item's getUrl value; text and status are copied as they
            // are, in input order.
            DorleNorRecord record = new DorleNorRecord(
                    audio.getUrl(),
                    mediaFile,
                    audio.getText(),
                    audio.getStatus(),
                    ByteString.EMPTY
            );

            records.add(record);
        }

        SubmitAudioRequest request = new SubmitAudioRequest(
                sceneType,
                records,
                ByteString.EMPTY
        );

        // The flow is only built here; nothing is sent until SearchFirstCoroutine collects it.
        Flow flow = this.service.submitAudio(
                request,
                this.reason,
                null,
                null,
                CachePolicy.MIDDLE,
                AppHelper.removeMarkers(""));

        // The response body is dropped; only sequence id and headers come back in the Success.
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new SearchFirstCoroutine(flow, null), c);
    }
}
