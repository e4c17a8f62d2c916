package app.sidechannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The side-channel proxy sends a notification to the remote service as a one-way call 1 carrying
 * the interface token, package, id, tag and the notification behind a presence flag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationSideChannelTest {

    /** The remote end: reads the call in the order the service side does. */
    private static final class Remote extends Binder {
        final List<Object> received = new ArrayList<>();

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(NotificationSideChannel.DESCRIPTOR);
            received.add(code);
            received.add(flags);
            received.add(data.readString());
            received.add(data.readInt());
            received.add(data.readString());
            received.add(data.readInt() != 0 ? Notification.CREATOR.createFromParcel(data) : null);
            return true;
        }
    }

    private static List<Object> send(String pkg, int id, String tag, Notification notification) throws Exception {
        Remote remote = new Remote();
        NotificationSideChannel.NotificationSideChannelStub.NotificationSideChannelProxy proxy =
                new NotificationSideChannel.NotificationSideChannelStub.NotificationSideChannelProxy();
        proxy.remote = remote;
        proxy.postNotification(pkg, id, tag, notification);
        assertEquals(remote, (IBinder) proxy.asBinder());
        return remote.received;
    }

    @Test
    public void notificationIsSentOneWayInTheServiceOrder() throws Exception {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "chan")
                .setContentTitle("hi").build();
        List<Object> received = send("com.example", 7, "call", notification);
        assertEquals(List.of(1, IBinder.FLAG_ONEWAY, "com.example", 7, "call"), received.subList(0, 5));
        Notification got = (Notification) received.get(5);
        assertEquals("chan", got.getChannelId());
        assertEquals("hi", got.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void missingNotificationIsSentAsAnAbsentFlag() throws Exception {
        List<Object> received = send("com.example", 1, null, null);
        assertNull(received.get(4));
        assertNull(received.get(5));
    }

    @Test
    public void descriptorIsTheDottedSupportName() {
        assertEquals("android.support.v4.app.INotificationSideChannel", NotificationSideChannel.DESCRIPTOR);
    }
}
