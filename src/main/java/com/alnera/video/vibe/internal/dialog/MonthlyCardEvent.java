/*
 * Event-bus payload carrying a MonthlyCardList, posted by CreateCalendarCoroutine.
 */
package com.alnera.video.vibe.internal.dialog;

import com.alnera.video.vibe.lib_commons.model.MonthlyCardList;

public final class MonthlyCardEvent {
    public final MonthlyCardList cardList;

    public MonthlyCardEvent(MonthlyCardList monthlyCardListVar) {
        this.cardList = monthlyCardListVar;
    }
}
