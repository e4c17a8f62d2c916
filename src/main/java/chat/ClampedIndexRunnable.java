/*
 * Runnable that selects a gift in a GiftPanelView, clamping its stored index to the adapter's last
 * item.
 */
package chat;

import java.util.List;

public final class ClampedIndexRunnable implements Runnable {
    public final int index;
    public final GiftPanelView holder;

    public ClampedIndexRunnable(GiftPanelView giftPanelFragment, int i) {
        this.holder = giftPanelFragment;
        this.index = i;
    }

    @Override
    public final void run() {
        GiftPanelView giftPanelFragment = this.holder;
        List list = giftPanelFragment.getGiftAdapter().items;
        int size = list != null ? list.size() : 0;
        int lastIndex = size - 1;
        int i = this.index;
        int min = Math.min(i, lastIndex);
        // Example: index 7 with 5 items gives min(7, 4) = 4, which is selected; with no items
        // lastIndex is -1, so nothing is selected, as with any negative index.
        if (min >= 0 && min < size) {
            giftPanelFragment.selectGift(min);
        }
    }
}
