package app.agora.rtc;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import static org.junit.Assert.assertNull;

/** The interview audio pick: when the copy job added no file, no file is picked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterviewAudioTest {

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void pickRandomItemGivesNullWhenTheCopyJobAddedNoFile() throws Exception {
        InterviewAudio.items.clear();
        Object picked = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> {
            InterviewAudio.loadJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (s, c) -> Unit.INSTANCE);
            return InterviewAudio.INSTANCE.pickRandomItem((Continuation) continuation);
        });
        assertNull(picked);
    }
}
