/*
 * Pairs a GiftResultInfo with a string, both stored as-is in final fields by the constructor.
 */
package app.call2;

import com.alnera.video.vibe.lib_commons.model.GiftResultInfo;

public final class GiftResult
{
    public final GiftResultInfo giftResultInfo;
    public final String text;
    
    public GiftResult(final GiftResultInfo giftResultInfo, final String text) {
        this.giftResultInfo = giftResultInfo;
        this.text = text;
    }
}
