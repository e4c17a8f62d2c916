// Stand-in for the NetEase IM SDK (NIM) class com.netease.nimlib.sdk.nos.model.NosThumbParam, which no registry serves;
// written from its caller nim.uikit BaseHeadImageView.makeAvatarThumbNosUrl, which asks for a square avatar thumbnail
// of type Crop.
package com.netease.nimlib.sdk.nos.model;

/** How a thumbnail of a stored image is to be cut. */
public class NosThumbParam {
    /** Crop: cut to the asked size, keeping the middle. */
    public enum ThumbType {
        Crop
    }
}
