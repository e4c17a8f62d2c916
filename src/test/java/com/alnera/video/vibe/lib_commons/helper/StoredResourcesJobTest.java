package com.alnera.video.vibe.lib_commons.helper;

import com.alnera.video.vibe.data.model.privat.PrivateRoomThemeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import app.gift.GiftSpecieType;
import app.gift.model.GiftSpecieEntry;
import app.json2.JsonUtil;
import app.model.ThemeType;
import app.privateroom.PrivateRoomViewModel;
import app.storage.KvStore;
import app.text.AppHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The job "screens read the app resources from the store": the resource list that
 * app.home.ResourceListLoader stores in KvStore (the gift currency icons and the private room
 * themes, as JSON under their keys) is what AppResourceUtils hands the gift panels
 * (getAppResourceById, by currency type) and PrivateRoomViewModel (its theme list), read from
 * the MMKV-backed store on first use and then kept in memory.
 * Setup: ResourceListLoader's fetch goes through the RPC gateway, which is not served
 * (app.resource.RemoteResourceSource, NetClient), so the test stores the list's JSON itself, by
 * the loader's own calls (JsonUtil.toJson, KvStore.putValue under the loader's keys).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class StoredResourcesJobTest {

    @Test
    public void theGiftIconsAndRoomThemesComeFromTheStore() {
        KvStore.putValue(JsonUtil.toJson(Arrays.asList(
                        new GiftSpecieEntry(GiftSpecieType.GIFT_SPECIE_TYPE_GOLD_BEANS, "http://127.0.0.1/gold.png"),
                        new GiftSpecieEntry(GiftSpecieType.GIFT_SPECIE_TYPE_SILVER_BEANS, "http://127.0.0.1/silver.png"))),
                AppHelper.removeMarkers("app(_re)sou*rce"));
        KvStore.putValue(JsonUtil.toJson(Collections.singletonList(new PrivateRoomThemeInfo(
                        ThemeType.PRIVATE_ROOM_THEME_NONE, "icon", "Night", "title", "info", "desc"))),
                AppHelper.removeMarkers("pri(vat)e_r*oom+_th,eme-_re.sou/rce"));

        assertEquals("http://127.0.0.1/silver.png", AppResourceUtils.getAppResourceById(2).getText());
        // A type of 0 or less is read as type 1.
        assertEquals("http://127.0.0.1/gold.png", AppResourceUtils.getAppResourceById(0).getText());
        assertNull(AppResourceUtils.getAppResourceById(3));

        PrivateRoomViewModel viewModel = new PrivateRoomViewModel();
        assertEquals(1, viewModel.cachedTitles.size());
        assertEquals("Night", viewModel.cachedTitles.get(0).getThemeName());
    }
}
