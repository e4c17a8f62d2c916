/*
 * Suspend-style contract for gift records: each method takes a Kotlin Continuation and returns
 * Object, the form Kotlin gives suspend functions when seen from Java.
 */
package app.storage2;

import com.alnera.video.vibe.lib_commons.model.GiftInfo;

import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface GiftDao extends EntityDao<GiftInfo>{
    Object queryGifts(Continuation<? super List<GiftInfo>> continuation);

    Object insertGifts(List<GiftInfo> giftInfos, Continuation<? super Unit> continuation);

    Object clearGifts(Continuation<? super Unit> continuation);
}
