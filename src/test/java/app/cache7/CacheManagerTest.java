package app.cache7;

import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import com.alnera.lib.downloader.db.DownloadDatabase;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A cache removed through remove no longer counts toward the global size limit. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class CacheManagerTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void removedCacheStopsCountingTowardTheGlobalLimit() {
        File root = dir.getRoot();
        CacheManager.config = new CacheConfig(root, 100, 100, null);
        CacheManager.database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), DownloadDatabase.class)
                .allowMainThreadQueries().build();

        CacheManager.getOrCreate("a").addSpan(span(root, "a"));
        CacheManager.remove("a");
        CacheManager.getOrCreate("b").addSpan(span(root, "b"));

        assertTrue(CacheManager.entries.containsKey("b"));
    }

    private static CacheSpan span(File root, String key) {
        return new CacheSpan(key, CacheSpan.SPAN_TYPE_CACHE, new File(root, key + ".0.1.dat"), 0, 0, 60, 1, true);
    }
}
