package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.rtc2.RtcManager;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The engine-init completion step: callbacks waiting on the current request get its result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionRunnableTest {

    @Test
    public void initCompletionForTheCurrentRequestTellsTheWaitingCallback() {
        // RtcManager reads its stored device score when first loaded.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        List<Boolean> results = new ArrayList<>();
        RtcManager.INSTANCE.setInitRequestSeq(3);
        RtcManager.INSTANCE.getPendingInitCallbacks().add(ok -> {
            results.add(ok);
            return Unit.INSTANCE;
        });
        Ref.IntRef request = new Ref.IntRef();
        request.element = 3;

        new ActionRunnable(request, 6).run();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(false), results);
    }
}
