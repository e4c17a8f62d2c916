/*
 * Keeps process-wide static caches of payment channel data: a card list and two maps from an order
 * key to channel lists. Each writer builds new objects from the input and replaces the old
 * contents while holding the lock of the collection it writes, so readers wanting a consistent
 * view should lock the same object.
 */
package com.base.paysdk.pay.util;

import android.text.TextUtils;

import com.base.paysdk.pay.model.PayChannelInfo;
import com.base.paysdk.pay.model.PayChannelItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CacheStore {

    public final static ArrayList<PayChannelItem> cards = new ArrayList<>();
    public final static ArrayList<PayChannelItem> pendingCards = new ArrayList<>();

    public final static HashMap<String, List<PayChannelInfo>> itemsByKey = new HashMap<>();

    public final static HashMap<String, List<PayChannelInfo>> orderItemsByKey = new HashMap<>();

    /**
     * Replaces every entry, so passing an empty list leaves the card cache empty.
     */
    public static void cacheCards(List<PayChannelItem> list) {
        synchronized (cards) {
            cards.clear();
            for (PayChannelItem temp : list) {

                cards.add(new PayChannelItem(temp));
            }
        }
    }

    /**
     * A null or empty key is ignored; otherwise the new list fully replaces any earlier list under
     * that key, so a second call for the same order drops the first result.
     */
    public static void cacheItems(String key, List<PayChannelInfo> channelItems) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        synchronized (itemsByKey) {
            List<PayChannelInfo> list = new ArrayList<>();
            for (PayChannelInfo temp : channelItems) {
                list.add(new PayChannelInfo(temp));
            }
            itemsByKey.put(key, list);
        }
    }


    public static void cacheOrderItems(String key, List<PayChannelInfo> channelItems) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        synchronized (orderItemsByKey) {
            List<PayChannelInfo> list = new ArrayList<>();
            for (PayChannelInfo temp : channelItems) {
                list.add(new PayChannelInfo(temp));
            }
            orderItemsByKey.put(key, list);
        }
    }

}
