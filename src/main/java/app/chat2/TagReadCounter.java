/*
 * Coroutine that adds one to the stored read count of each given tag. It does nothing once the
 * stored boolean flag is set or a last-show time is recorded. The map comes from
 * RebateRepository.loadTagCounts and is written back as JSON under the same key after every tag.
 */
package app.chat2;

import app.audio2.Logger;
import app.device5.KeyValueStore;
import app.json2.JsonUtil;
import Slx.UserConfigFileTask;
import app.text.StringDecoder;

import java.util.List;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class TagReadCounter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Each entry counts once, so duplicates add more: [a, a] raises a by 2.
     */
    public final List<String> tags;

    public TagReadCounter(List<String> list, Continuation<? super TagReadCounter> continuation) {
        super(2, (Continuation) continuation);
        this.tags = list;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new TagReadCounter(this.tags, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TagReadCounter) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        KeyValueStore currentTagMapStore = UserConfigFileTask.store;
        currentTagMapStore.getClass();
        boolean z = currentTagMapStore.getBoolean(StringDecoder.removeMarkers("key(_no)t_s*how+_do,ubl-e_t.ime/_di0alo1g"), false);
        long j = currentTagMapStore.getLong(StringDecoder.removeMarkers("key(_la)st_*sho+w_d,oub-le_.tim/e_t0ime"), 0L);
        // A last-show time above 0 stops counting, so the counts stay as they were at the first
        // showing.
        if (z || j > 0) {
            return Unit.INSTANCE;
        }
        Map loadTagCounts = RebateRepository.loadTagCounts(RebateRepository.INSTANCE);
        for (String str : this.tags) {
            Integer num = (Integer) loadTagCounts.get(str);
            // A tag not yet in the map starts from 0, so its first read stores 1.
            loadTagCounts.put(str, new Integer((num != null ? num.intValue() : 0) + 1));
            RebateRepository rebateRepository = RebateRepository.INSTANCE;
            rebateRepository.getClass();
            // The whole map is serialized on every iteration, so the stored JSON always matches
            // the counts applied so far.
            String json = JsonUtil.toJson2(loadTagCounts);
            KeyValueStore currentTagMapStore2 = UserConfigFileTask.store;
            currentTagMapStore2.getClass();
            // putValue takes the JSON first and the key second.
            currentTagMapStore2.putValue(json, StringDecoder.removeMarkers("key(_ta)g_r*ead+_co,unt"));
        }
        Logger.INSTANCE.debug(StringDecoder.removeMarkers("Dou(ble)Tim*eLo+cal,Sto-rag.e"), StringDecoder.removeMarkers("cur(ren)tMa*p ") + loadTagCounts);
        return Unit.INSTANCE;
    }
}
