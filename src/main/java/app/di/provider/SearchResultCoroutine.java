/*
 * withContext obtains a fresh copy through create, and invokeSuspend waits on the flow's first
 * element through the label states. It then builds an ArrayList of GarvoZa in source order and
 * returns it in a Success with the response's sequence id and headers. Every exception after the
 * initial result check, including failed casts and null lists, goes to LogUtil.logError, whose
 * return value is returned.
 */
package app.di.provider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.collections.CollectionsKt;

import app.garvoza.GarvoZa;
import app.garvoza.AudioFileInfo;
import app.dorlenor.DorleNorConfig;
import app.dorlenor.DorleNorRecord;
import app.dorlenor.GetDorleNorConfigResponse;
import app.net3.ApiResponse;
import app.result.Success;
import app.text.AppHelper;
import app.chat.api.LogUtil;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Fetches the first template config response and maps it to GarvoZa items. Submitted records
 * are used when present, otherwise the template config list.
 */
public final class SearchResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before collecting starts, 1 after first has been started; other values reach the
     * IllegalStateException branch.
     */
    public int label;
    public final Flow flow;

    public SearchResultCoroutine(Flow flow, Continuation continuation) {
        super(2, continuation);
        this.flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object data, Continuation<?> continuation) {
        // A new instance per start, label reset to 0, sharing the flow; data is unused.
        return (Continuation<Unit>) (Continuation) new SearchResultCoroutine(this.flow, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a CoroutineScope; the new instance runs with Unit as its first result.
        return ((SearchResultCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Exception error;
        String markers;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Label 0 starts waiting for the first emission; label 1 resumes after it arrived.
        switch (this.label) {
            case 0:
                // Not inside the try: a failed starting result propagates instead of being logged.
                ResultKt.throwOnFailure($result);

                try {
                    Flow flow = this.flow;
                    this.label = 1;
                    // If first returns a value without suspending, break goes straight to the
                    // mapping; an empty flow makes first throw, which is logged.
                    $result = FlowKt.first(flow, this);
                    if ($result == coroutine_suspended) {
                        return coroutine_suspended;
                    }
                    break;
                } catch (Exception error2) {
                    error = error2;
                    markers = AppHelper.removeMarkers("zyl(-su)spe*nd");
                    return LogUtil.logError("err(or=", new StringBuilder(), error, markers, error);
                }
            case 1:
                try {
                    // A failure delivered on resume is rethrown here and logged.
                    ResultKt.throwOnFailure($result);
                    break;
                } catch (Exception error3) {
                    error = error3;
                    markers = AppHelper.removeMarkers("zyl(-su)spe*nd");
                    return LogUtil.logError("err(or=", new StringBuilder(), error, markers, error);
                }
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        try {
            ApiResponse response = (ApiResponse) $result;

            // Throws ClassCastException unless the response body is a GetDorleNorConfigResponse.
            GetDorleNorConfigResponse body = (GetDorleNorConfigResponse) response.body;
            Collection<DorleNorRecord> record = body.getRecord();
            ArrayList audioList;

            int size;
            ArrayList arrayList;
            Iterator iterator;
            GarvoZa garvoZa;

            // Without submitted records, fall back to the template configuration.
            if (record == null || record.isEmpty()) {
                Iterable<DorleNorConfig> config = body.getConfig_list();
                // collectionSizeOrDefault presizes to the list's size when it is a Collection,
                // else to 10. A null config list ends in a NullPointerException, at the latest on
                // iterator(), caught below. Example: an empty record list and two config entries
                // give two items, each with null audio and status -1.
                size = CollectionsKt.collectionSizeOrDefault(config, 10);
                arrayList = new ArrayList(size);
                iterator = config.iterator();

                while (iterator.hasNext()) {
                    DorleNorConfig configs = (DorleNorConfig) iterator.next();
                    // Config entries carry no audio file, so these items are built from type and
                    // text only; audio and status keep GarvoZa's defaults (null, -1).
                    garvoZa = new GarvoZa(
                            configs.getType(),
                            null,
                            configs.getText(),
                            -1
                    );
                    arrayList.add(garvoZa);
                }

                // Both branches leave their result in audioList so one return serves both.
                audioList = arrayList;
            } else {
                // The record list is read through the getter a second time; the emptiness check
                // above used the first read.
                Iterable<DorleNorRecord> records = body.getRecord();

                // Example: three records, one without audio, give three items in the same order,
                // the one without audio holding null file info.
                size = CollectionsKt.collectionSizeOrDefault(records, 10);
                arrayList = new ArrayList(size);
                iterator = records.iterator();
                while (iterator.hasNext()) {
                    DorleNorRecord record2 = (DorleNorRecord) iterator.next();
                    // A record without audio maps to null file info. AudioFileInfo takes url and
                    // ext before size.
                    garvoZa = new GarvoZa(
                            record2.getType(),
                            record2.getAudio() != null ? new AudioFileInfo(
                                    record2.getAudio().getDur(),
                                    record2.getAudio().getMd5(),
                                    record2.getAudio().getUrl(),
                                    record2.getAudio().getExt(),
                                    record2.getAudio().getSize()) : null,
                            record2.getText(),
                            record2.getStatus()
                    );
                    arrayList.add(garvoZa);
                }

                audioList = arrayList;
            }

            long sequenceId = response.sequenceId;

            Map headers = response.headers;

            // Sequence id and headers are copied from the response unchanged.
            return new Success(audioList, sequenceId, headers);
        } catch (Exception error4) {
            error = error4;
            markers = AppHelper.removeMarkers("zyl(-su)spe*nd");
            // Exceptions thrown while mapping end here too, so a bad entry yields the logError
            // result for the whole response, not a partial list.
            return LogUtil.logError("err(or=", new StringBuilder(), error, markers, error);
        }
    }
}
