package webgame;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

import app.text.StringDecoder;

/**
 * The main process's bridge service as the game (web view) process sees it. Worked out from its
 * callers: ServiceRouter (through BaseRouter) implements it as the Stub the main process binds,
 * MainServiceConnection gets it from the bound binder (queryLocalInterface, else Stub.asInterface),
 * and ServiceRouter.dispatchWithMode forwards calls to it from other processes. The descriptor is
 * the one ServiceRouter attaches.
 */
public interface CallService extends IInterface {

    /** Runs the named bridge handler with params; true when a handler exists for the name. */
    boolean dispatch(String serviceName, Map<?, ?> params, ServiceCallback callback) throws RemoteException;

    /** Replaces the attributes kept by the service. */
    void setAttributes(HashMap map) throws RemoteException;

    /** The main-process side: turns incoming transactions into calls on this object. */
    abstract class Stub extends Binder implements CallService {
        static final int TRANSACTION_dispatch = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_setAttributes = IBinder.FIRST_CALL_TRANSACTION + 1;

        static String descriptor() {
            return StringDecoder.removeMarkers("com(.li)vyr*a.l+ib.,gam-e.e.ngi/ne.0web1.IW2ebv3iew4ToM5ain");
        }

        /** The local object when the binder lives in this process, otherwise a proxy to it. */
        public static CallService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(descriptor());
            if (local instanceof CallService) {
                return (CallService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = descriptor();
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_dispatch: {
                    data.enforceInterface(descriptor);
                    String serviceName = data.readString();
                    HashMap params = data.readHashMap(getClass().getClassLoader());
                    ServiceCallback callback = ServiceCallback.Stub.asInterface(data.readStrongBinder());
                    boolean handled = dispatch(serviceName, params, callback);
                    reply.writeNoException();
                    reply.writeInt(handled ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setAttributes: {
                    data.enforceInterface(descriptor);
                    HashMap map = data.readHashMap(getClass().getClassLoader());
                    setAttributes(map);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /** Forwards the calls to the service in the main process and waits for each answer. */
        static final class Proxy implements CallService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean dispatch(String serviceName, Map<?, ?> params, ServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor());
                    data.writeString(serviceName);
                    data.writeMap(params);
                    data.writeStrongBinder(callback == null ? null : callback.asBinder());
                    remote.transact(TRANSACTION_dispatch, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setAttributes(HashMap map) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor());
                    data.writeMap(map);
                    remote.transact(TRANSACTION_setAttributes, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
