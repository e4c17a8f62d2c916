package com.alnera.video.vibe.lib_commons.model;

import java.util.List;

/**
 * Which main tabs the server turns on (1 = shown) and which tab opens first.
 *
 * Gson maps it by field name; the server's own key names are not in the tree.
 */
public final class TabConfig {
    private int liveTab;
    private int gameTab;
    private int momentTab;
    private int partyTab;
    private int privateRoomTab;
    private int videoUploadTab;
    private int photoWallTab;
    private int videoPictureTab;
    private int imTab;
    private int followTab;
    private int defaultTab;
    private boolean isShowNewGameLobby;
    private List<LiveThemeSubTab> partySubTabList;
    private List<LiveThemeSubTab> liveSubTagList;
    private List<HotAndLiveSubTag> hotSubTagList;
    private int momentPublishEntrance;
    private int gameLobbyShow;
    private int newTabFrame;

    public int getLiveTab() {
        return liveTab;
    }

    public int getGameTab() {
        return gameTab;
    }

    public int getMomentTab() {
        return momentTab;
    }

    public int getPartyTab() {
        return partyTab;
    }

    public int getPrivateRoomTab() {
        return privateRoomTab;
    }

    public boolean showLiveTab() {
        return liveTab == 1;
    }

    public boolean showGameTab() {
        return gameTab == 1;
    }

    public boolean showMomentTab() {
        return momentTab == 1;
    }

    /** Photo wall tab flag: 1 shows it, as for the other tabs (TabLoadCoroutine's VisibilityConfig.showPhotoWall). */
    public boolean showPhotoWallTab() {
        return photoWallTab == 1;
    }

    public boolean showPartyTab() {
        return partyTab == 1;
    }

    public boolean showPrivateTab() {
        return privateRoomTab == 1;
    }

    /** Video picture tab flag: 1 shows it, as for the other tabs (TabLoadCoroutine's VisibilityConfig.showVideoPic). */
    public boolean showVideoPictureTab() {
        return videoPictureTab == 1;
    }

    public boolean showVideoUploadTab() {
        return videoUploadTab == 1;
    }

    public boolean showImTab() {
        return imTab == 1;
    }

    public boolean showFollowTab() {
        return followTab == 1;
    }

    public int getDefaultTab() {
        return defaultTab;
    }

    /** Whether the new game lobby entry is shown. */
    public boolean isShowNewGameLobby() {
        return isShowNewGameLobby;
    }

    /** The party wall's sub tabs; ConfigLoader stores them as JSON. */
    public List<LiveThemeSubTab> getPartySubTabList() {
        return partySubTabList;
    }

    /** The live wall's sub tabs; LiveWallFragment reads them back from the stored JSON. */
    public List<LiveThemeSubTab> getLiveSubTagList() {
        return liveSubTagList;
    }

    /** The photo wall's hot tags; HotLiveFilterPopup reads them back from the stored JSON. */
    public List<HotAndLiveSubTag> getHotSubTagList() {
        return hotSubTagList;
    }

    public int getMomentPublishEntrance() {
        return momentPublishEntrance;
    }

    public int getGameLobbyShow() {
        return gameLobbyShow;
    }

    public int getNewTabFrame() {
        return newTabFrame;
    }
}
