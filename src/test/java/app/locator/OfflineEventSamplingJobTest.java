package app.locator;

import static org.junit.Assert.assertSame;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import services.OfflineConfig;

/**
 * Job "a game's offline project is looked up": ProjectLookupJob (GameViewHolder) misses the
 * repository cache and reports the miss through JsBridgeUtils, whose sampling reads the offline
 * config's log report percent (DatingApplication's OfflineManager.config), and returns Unit.
 * Setup the skipped start-up would do: the offline config.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class OfflineEventSamplingJobTest {

    @Test
    public void aMissedProjectIsReportedAndTheLookupEnds() {
        OfflineConfig config = new OfflineConfig();
        config.setConcurrency(2);
        OfflineManager.INSTANCE.setConfig(config);

        assertSame(Unit.INSTANCE, new ProjectLookupJob("no-such-project", null).invokeSuspend(Unit.INSTANCE));
    }
}
