// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

/** A team (group chat). */
public interface Team extends Serializable {
    String getId();

    String getName();

    String getIcon();

    String getCreator();

    int getMemberCount();

    String getAnnouncement();

    String getIntroduce();

    String getExtension();

    boolean isMyTeam();

    boolean isAllMute();
}
