/*
 * Binder interface for posting a Notification to another process. The proxy writes DESCRIPTOR as
 * the interface token, then two strings, an int and the notification into a Parcel. The receiving
 * side must read them back in exactly that order.
 */
package app.sidechannel;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface NotificationSideChannel extends IInterface {
    void postNotification(String str, int i, String str2, Notification notification) throws RemoteException;

    abstract class NotificationSideChannelStub extends Binder implements NotificationSideChannel {
        public static final int RESERVED;

        static {
            RESERVED = 0;
        }
        public static final class NotificationSideChannelProxy implements NotificationSideChannel {
            public IBinder remote;

            @Override
            public final void postNotification(String str, int i, String str2, Notification notification) throws RemoteException {
                // Parcels come from a shared pool; the finally block returns this one even if
                // transact throws.
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(NotificationSideChannel.DESCRIPTOR);
                    obtain.writeString(str);
                    obtain.writeInt(i);
                    obtain.writeString(str2);
                    // A leading 1 or 0 flag tells the reader whether a Notification parcel
                    // follows, which lets null be sent.
                    if (notification != null) {
                        obtain.writeInt(1);
                        notification.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // one-way call, transaction code 1
                    this.remote.transact(1, obtain, (Parcel) null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
        }
    }
    /**
     * Replacing '$' with '.' yields a dotted interface name, and Binder requires it to equal the
     * token the receiving side checks.
     */
    static final String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$', '.');
}
