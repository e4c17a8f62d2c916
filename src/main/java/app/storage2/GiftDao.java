package app.storage2;

import com.alnera.video.vibe.lib_commons.model.GiftInfo;

import java.util.List;

/**
 * Every method takes a continuation as its last argument and returns Object.
 */
public interface GiftDao extends EntityDao<GiftInfo>{
    Object queryGifts(GiftQueryContinuation continuation);

    Object insertGifts(List<GiftInfo> giftInfos, gSL.is_2<? super gFD.ahz> continuation);

    Object clearGifts(gSL.is_2<? super gFD.ahz> continuation);
}
