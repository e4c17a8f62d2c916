package app.lifecycle7;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The wrapper's destroy callback unregisters its observer from the owner it was built with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LifecycleObserverWrapperTest {

    @Test
    public void releaseRemovesTheObserverFromItsOwner() {
        LifecycleOwnerBase owner = new LifecycleOwnerBase(false);
        LifecycleObserver observer = new LifecycleObserver() {
            @Override
            public void onActive() {
            }

            @Override
            public void onInactive() {
            }
        };
        owner.addObserver(observer);
        assertTrue(owner.observers.containsKey(observer));

        new LifecycleObserverWrapper(observer, owner).release();

        assertFalse(owner.observers.containsKey(observer));
    }
}
