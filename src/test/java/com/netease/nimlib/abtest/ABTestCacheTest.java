package com.netease.nimlib.abtest;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.netease.nimlib.abtest.config.ExperimentConfig;
import com.netease.nimlib.local.LocalImServer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Loading the stored experiments keeps the newest row when two rows share a key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ABTestCacheTest {

    @Test
    public void newestRowWinsForTheSameKey() {
        LocalImServer.attachContext(RuntimeEnvironment.getApplication());
        ABTestCache cache = new ABTestCache();
        cache.save(Arrays.asList(config(100L), config(200L)));
        cache.load();
        assertEquals(200L, cache.getExperiment("exp", "scheme").getTimestamp());
    }

    private static ExperimentConfig config(long timestamp) {
        ExperimentConfig config = new ExperimentConfig();
        config.setExperimentKey("exp");
        config.setSchemeKey("scheme");
        config.setTimestamp(timestamp);
        return config;
    }
}
