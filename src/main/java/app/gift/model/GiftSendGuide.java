package app.gift.model;

import com.alnera.video.vibe.data.model.gift.Gift;

/**
 * The send-gift guide the room asks the server for (RoomRepositoryImpl.fetchGuideTips, mapped by
 * RoomListCollector from the GuidePopup response, in its field order). giftId carries the popup's
 * show flag: LiveGuidePresenter's FindNextDialogContinuation shows a guide dialog only when it is 1.
 * gift is the free gift handed to that dialog, waitSeconds how long FetchGuideCoroutine waits
 * before posting it, guideContent the text the dialog shows.
 */
public final class GiftSendGuide {
    public final int giftId;
    public final Gift gift;
    public final int waitSeconds;
    public final String guideContent;

    public GiftSendGuide(int giftId, Gift gift, int waitSeconds, String guideContent) {
        this.giftId = giftId;
        this.gift = gift;
        this.waitSeconds = waitSeconds;
        this.guideContent = guideContent;
    }
}
