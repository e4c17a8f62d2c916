package com.base.paysdk.pay.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.base.paysdk.pay.model.PayChannelInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The payment channels a reply lists are cached by key as copies; an empty key caches nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheStoreTest {

    private static List<PayChannelInfo> channels(String json) {
        return new Gson().fromJson(json, new TypeToken<List<PayChannelInfo>>() { }.getType());
    }

    @Test
    public void channelsAreCachedAsCopiesUnderTheirKeyAndAnEmptyKeyIsIgnored() {
        List<PayChannelInfo> reply = channels("[{\"name\":\"Card\",\"code\":\"card\",\"enable\":1},"
                + "{\"name\":\"Wallet\",\"code\":\"wallet\",\"enable\":0}]");

        CacheStore.cacheItems("coins", reply);
        CacheStore.cacheItems("", channels("[{\"code\":\"other\",\"enable\":1}]"));

        List<PayChannelInfo> cached = CacheStore.itemsByKey.get("coins");
        assertEquals(2, cached.size());
        assertNotSame(reply.get(0), cached.get(0));
        assertEquals("card", cached.get(0).getCode());
        assertTrue(cached.get(0).isEnabled());
        assertFalse(cached.get(1).isEnabled());
        assertFalse(CacheStore.itemsByKey.containsKey(""));
        assertFalse(CacheStore.orderItemsByKey.containsKey("coins"));
    }
}
