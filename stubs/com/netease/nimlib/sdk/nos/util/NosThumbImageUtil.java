// Stand-in for the NetEase IM SDK (NIM) class com.netease.nimlib.sdk.nos.util.NosThumbImageUtil, which no registry
// serves; written from its caller nim.uikit BaseHeadImageView.makeAvatarThumbNosUrl. The SDK asks its file store (NOS)
// for a smaller copy of an image through the url; no such store is reached from this build (the IM service is the
// in-process local.LocalImServer), so the url stays as it is and the image view scales the full image to the size
// it asked for (Glide's override in BaseHeadImageView).
package com.netease.nimlib.sdk.nos.util;

import com.netease.nimlib.sdk.nos.model.NosThumbParam;

/** Builds the url of a thumbnail of a stored image. */
public class NosThumbImageUtil {
    private NosThumbImageUtil() {
    }

    /** The url of a width-by-height thumbnail of the image at url: the image's own url, as no thumbnail store is reached. */
    public static String makeImageThumbUrl(String url, NosThumbParam.ThumbType type, int width, int height) {
        return url;
    }
}
