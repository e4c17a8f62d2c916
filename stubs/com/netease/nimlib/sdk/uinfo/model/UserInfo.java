// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

/** A user's display data for the IM SDK. */
public interface UserInfo extends Serializable {
    String getAccount();

    String getName();

    String getAvatar();
}
