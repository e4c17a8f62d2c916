/*
 * Converts a moment record content into PreviewMediaData. Video content gets its own type string
 * and every other type keeps the default. The id and url come from the first info entry when infos
 * is non-empty, otherwise the fallback values remain. The last two constructor arguments are
 * passed as 0.
 */
package com.alnera.video.vibe.lib_commons.model;

import app.text.AppHelper;

import kotlin.collections.CollectionsKt;

import app.moment.MomentRecordContent;
import app.moment.MomentRecordContentType;
import app.moment.MomentRecordInfo;

import java.util.Collection;

public final class ContentDataKt {
    public static final PreviewMediaData toPreviewMediaData(MomentRecordContent content) {
        String defaultType = AppHelper.removeMarkers("");
        String contentType = content.getType() == MomentRecordContentType.MOMENT_RECORD_CONTENT_TYPE_VIDEO ? AppHelper.removeMarkers("") : defaultType;
        String itemUrl = AppHelper.removeMarkers("");
        String itemId = AppHelper.removeMarkers("");
        if (!((Collection<?>) content.getInfos()).isEmpty()) {
            MomentRecordInfo info = CollectionsKt.first(content.getInfos());
            itemId = String.valueOf(info.getId());
            itemUrl = info.getItem_url();
        }
        return new PreviewMediaData(AppHelper.removeMarkers(""), contentType, itemUrl, content.getCover_url(), itemId, 0, 0);
    }
}
