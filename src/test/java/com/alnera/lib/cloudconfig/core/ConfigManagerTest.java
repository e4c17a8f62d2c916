package com.alnera.lib.cloudconfig.core;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * The rules the remote config's read side rests on: a fetched config replaces the held sections
 * and is read per section and key with typed getters (absent values give the caller's default);
 * text that is not an object of sections, or holds none, leaves the held config as it is; a
 * section value that is not an object is skipped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class ConfigManagerTest {

    @Test
    public void anAppliedConfigIsReadBySectionAndKey() {
        ConfigManager.applyConfig("{\"live\":{\"gift\":{\"max\":9,\"on\":true}},\"skip\":3}");
        assertEquals(9, ConfigManager.getEntry("live", "gift").getInt("max", 0));
        assertEquals(true, ConfigManager.getEntry("live", "gift").getBoolean("on", false));
        assertEquals(4, ConfigManager.getEntry("live", "gift").getInt("min", 4));
        assertEquals(7, ConfigManager.getEntry("live", "none").getInt("max", 7));
        assertFalse(ConfigManager.configCache.containsKey("skip"));

        ConfigManager.applyConfig("{\"live\":{\"gift\":{\"max\":2}}}");
        assertEquals(2, ConfigManager.getEntry("live", "gift").getInt("max", 0));
    }

    @Test
    public void textThatIsNoConfigLeavesTheHeldOne() {
        ConfigManager.applyConfig("{\"base\":{\"f\":{\"k\":1}}}");
        ConfigManager.applyConfig("[1,2]");
        ConfigManager.applyConfig("{}");
        assertNull(ConfigManager.parseConfig("not json {"));
        assertEquals(1, ConfigManager.getEntry("base", "f").getInt("k", 0));
    }
}
